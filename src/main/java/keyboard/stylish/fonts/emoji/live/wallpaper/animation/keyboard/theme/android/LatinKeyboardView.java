/*
 * Relabels the keyboard's own Key objects: every key whose first code is a space gets the stored
 * subtypeName, which stays null until a subtype is given. setSubtypeOnSpaceKey only takes effect
 * through a second setKeyboard pass, so a keyboard must already be set when it is called.
 */
package keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.android;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodSubtype;

/**
 * The keyboard view that every input layout inflates.
 */
public class LatinKeyboardView extends KeyboardView {

    public CharSequence subtypeName;

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the subtype's name on the space key, of this keyboard and of those set after it.
     */
    public void setSubtypeOnSpaceKey(InputMethodSubtype subtype) {
        Context context = getContext();
        subtypeName = subtype.getDisplayName(context, context.getPackageName(), context.getApplicationInfo());
        setKeyboard(getKeyboard());
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes[0] == ' ') {
                key.label = subtypeName;
            }
        }
        super.setKeyboard(keyboard);
    }
}

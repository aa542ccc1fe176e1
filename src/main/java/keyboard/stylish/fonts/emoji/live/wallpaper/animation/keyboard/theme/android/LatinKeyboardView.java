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

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the subtype's name on the space key of the keyboard now shown.
     */
    public void setSubtypeOnSpaceKey(InputMethodSubtype subtype) {
        Context context = getContext();
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            if (key.codes[0] == ' ') {
                key.label = subtype.getDisplayName(context, context.getPackageName(), context.getApplicationInfo());
            }
        }
        invalidateAllKeys();
    }
}

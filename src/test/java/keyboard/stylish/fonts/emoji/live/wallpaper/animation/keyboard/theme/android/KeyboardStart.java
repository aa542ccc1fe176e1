/*
 * Runs the real input method service under Robolectric without a device. start stores the
 * preferences and the current subtype before the service exists, then bind gives the service a new
 * activity and EditText. bind connects the field through the service's InputMethod interface and
 * shows the window. type feeds key codes to onKey and drains the main looper after each token. The
 * run test doubles as a command-line tool driven by the locale and keys system properties.
 */
package keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Starts the keyboard with Robolectric as its host: the service in the subtype of -Dlocale
 * (en_US by default) with suggestions on, a plain text field bound to it, the keys of -Dkeys
 * sent to onKey (a number is a key code, anything else is typed character by character), then
 * prints the field's text and the candidate strip's entries:
 * mvn -q test -Dtest=KeyboardStart -Dlocale=en_US -Dkeys=hello,32,wor,-5,32
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardStart {

    public SoftKeyboard service;
    public EditText field;

    /**
     * Creates the service in the subtype of the given locale and binds a new field of the given
     * input type and IME options to it.
     */
    public static KeyboardStart start(String locale, int inputType, int imeOptions) {
        Context context = RuntimeEnvironment.getApplication();
        // Background work (the suggestion queries) runs as it is queued; its results wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Stored with apply before setupService, so the setting is already in the preferences when
        // the service starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("suggestion", true).apply();
        // Set before the service is created, so the first bind already sees this locale.
        subtype(locale);
        KeyboardStart start = new KeyboardStart();
        start.service = Robolectric.setupService(SoftKeyboard.class);
        // The token the system would attach; Robolectric has no display area for attachToken.
        ReflectionHelpers.callInstanceMethod(start.service.getWindow(), "setToken", ClassParameter.from(IBinder.class, new Binder()));
        start.bind(inputType, imeOptions);
        return start;
    }

    /**
     * Makes a subtype of the given locale the current one, as the system does when the user picks it.
     */
    public static InputMethodSubtype subtype(String locale) {
        // Only the locale is set; the display name of such a subtype is what the space key later
        // shows.
        InputMethodSubtype subtype = new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeLocale(locale).build();
        Context context = RuntimeEnvironment.getApplication();
        // Takes effect for a running service at its next bind, which is why SoftKeyboardTest calls
        // bind after subtype.
        shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).setCurrentInputMethodSubtype(subtype);
        return subtype;
    }

    /**
     * Binds a new field to the service and shows the keyboard for it, as Android does when a field
     * takes focus.
     */
    public void bind(int inputType, int imeOptions) {
        // A new activity on each call, so every bind starts from a field with no text in its own
        // window.
        Activity activity = Robolectric.setupActivity(Activity.class);
        field = new EditText(activity);
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        activity.setContentView(field);
        field.requestFocus();
        // onCreateInputConnection fills info with the field's input type and IME options, and
        // startInput then hands both to the service.
        EditorInfo info = new EditorInfo();
        InputMethod inputMethod = (InputMethod) service.onCreateInputMethodInterface();
        inputMethod.startInput(field.onCreateInputConnection(info), info);
        // What the system's showSoftInput leads to; a call from here would be refused.
        service.showWindow(true);
        // Runs the work that showWindow posted before the window focus change below.
        shadowOf(Looper.getMainLooper()).idle();
        // An input method's window takes no focus on a device, so the field's window keeps it.
        ((ShadowViewRootImpl) Shadow.extract(field.getViewRootImpl())).callWindowFocusChanged(true);
    }

    public void type(String keys) {
        for (String key : keys.split(",")) {
            // A token made of an optional minus and digits is a key code, so 55 sends the code of
            // '7' while 7 would send code 7. A comma can only be sent as 44, since commas split
            // the tokens.
            if (key.matches("-?\\d+")) {
                service.onKey(Integer.parseInt(key), null);
            } else {
                for (char c : key.toCharArray()) {
                    service.onKey(c, null);
                }
            }
            // Draining after every token lets posted work from one token, such as suggestion
            // results, finish before the next token is sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() {
        KeyboardStart start = start(System.getProperty("locale", "en_US"), InputType.TYPE_CLASS_TEXT, 0);
        start.type(System.getProperty("keys", ""));
        System.out.println("field: " + start.field.getText());
        System.out.println("candidates: " + start.service.candidateView.suggestions);
    }
}

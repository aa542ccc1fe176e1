/*
 * Robolectric tests of SoftKeyboard driven through KeyboardStart. Each test starts the service on
 * a plain or special field, sends key codes or hardware KeyEvents, and checks the layout shown,
 * the composing buffer, the field's text, the enter key or the sounds. Preferences are written
 * with commit, so they are stored before the next bind reads them. Subtype and setting changes are
 * checked after a new bind.
 */
package keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;

import b5.LatinKeyboard;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {

    private static final int TEXT = InputType.TYPE_CLASS_TEXT;

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    private static int color(int layout, Context context) {
        // Inflates the layout and returns its background colour, so themes are compared by colour
        // rather than by drawable instance.
        return ((ColorDrawable) LayoutInflater.from(context).inflate(layout, null).getBackground()).getColor();
    }

    @Test
    public void startsInTheThemeTheSettingsName() {
        KeyboardStart start = KeyboardStart.start("en_US", TEXT, 0);
        SoftKeyboard service = start.service;
        // With neither key nor theme_key saved, the view takes the colour of background_1.
        assertEquals(color(R.layout.background_1, context), ((ColorDrawable) service.keyboardView.getBackground()).getColor());
        assertNotNull(service.candidateView);
        // Every layout can be switched to: each has the shift and mode keys switchKeyboard copies.
        for (LatinKeyboard keyboard : new LatinKeyboard[]{service.qwertyKeyboard, service.farsiKeyboard, service.pashtoKeyboard,
                service.pashtoLatinKeyboard, service.pashtoLatinShiftKeyboard, service.numbersKeyboard, service.symbolsKeyboard,
                service.symbolsShiftKeyboard, service.symbolsAfKeyboard, service.symbolsShiftAfKeyboard, service.phoneKeyboard}) {
            // Each switch must leave exactly that layout in the view.
            service.switchKeyboard(keyboard);
            assertSame(keyboard, service.keyboardView.getKeyboard());
        }
        // key picks the layout set, theme_key the layout in it; the view is built again for each field.
        int[][] settings = {{1, 4, R.layout.background_5}, {2, -1, R.layout.input_2}, {3, 7, R.layout.color_input_h}, {9, 4, R.layout.background_1}};
        for (int[] setting : settings) {
            // theme_key is removed first, so a value from the previous row cannot carry over into
            // a row that sets none.
            SharedPreferences.Editor editor = preferences.edit().putInt("key", setting[0]).remove("theme_key");
            if (setting[1] >= 0) {
                editor.putInt("theme_key", setting[1]);
            }
            editor.commit();
            start.bind(TEXT, 0);
            assertEquals(color(setting[2], context), ((ColorDrawable) service.keyboardView.getBackground()).getColor());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Key 5 takes a Base64 PNG from image_data; a 4 by 4 bitmap is enough to check that the
        // keyboard's background becomes a BitmapDrawable.
        preferences.edit().putInt("key", 5).putString("image_data", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)).commit();
        start.bind(TEXT, 0);
        assertTrue(service.keyboardView.findViewById(R.id.keyboard).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void aFieldGetsTheLayoutOfItsClassAndSubtype() {
        KeyboardStart start = KeyboardStart.start("en_US", InputType.TYPE_CLASS_NUMBER, 0);
        SoftKeyboard service = start.service;
        // A number field gets the numbers layout even though the subtype is en_US.
        assertSame(service.numbersKeyboard, service.keyboardView.getKeyboard());
        start.bind(InputType.TYPE_CLASS_PHONE, 0);
        assertSame(service.phoneKeyboard, service.keyboardView.getKeyboard());
        start.bind(InputType.TYPE_CLASS_DATETIME, 0);
        assertSame(service.symbolsKeyboard, service.keyboardView.getKeyboard());
        // de_DE has no layout of its own and falls back to qwerty.
        String[] locales = {"fa_AF", "ps_AF", "ps_latin_AF", "de_DE"};
        LatinKeyboard[] keyboards = {service.farsiKeyboard, service.pashtoKeyboard, service.pashtoLatinKeyboard, service.qwertyKeyboard};
        for (int i = 0; i < locales.length; i++) {
            KeyboardStart.subtype(locales[i]);
            start.bind(TEXT, 0);
            assertSame(keyboards[i], service.keyboardView.getKeyboard());
            // Pashto-Latin has no word table.
            assertEquals(i != 2, service.suggestionsEnabled);
        }
        KeyboardStart.subtype("fa_AF");
        // An email field switches to qwerty and en_US even under a Farsi subtype and turns
        // suggestions off, as a password field does too.
        start.bind(TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0);
        assertSame(service.qwertyKeyboard, service.keyboardView.getKeyboard());
        assertEquals("en_US", SoftKeyboard.currentLocale);
        assertFalse(service.suggestionsEnabled);
        start.bind(TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0);
        assertFalse(service.suggestionsEnabled);
        start.bind(TEXT, 0);
        assertTrue(service.suggestionsEnabled);
    }

    @Test
    public void theEnterKeyFollowsTheFieldsAction() {
        // The enter key is the same Key object across binds, so each bind relabels it in place.
        KeyboardStart start = KeyboardStart.start("en_US", TEXT, EditorInfo.IME_ACTION_GO);
        Keyboard.Key enter = start.service.qwertyKeyboard.enterKey;
        assertEquals("Go", enter.label);
        assertNull(enter.icon);
        start.bind(TEXT, EditorInfo.IME_ACTION_SEND);
        assertEquals("Send", enter.label);
        start.bind(TEXT, EditorInfo.IME_ACTION_NEXT);
        assertEquals("Next", enter.label);
        start.bind(TEXT, EditorInfo.IME_ACTION_SEARCH);
        // Search shows an icon instead of a label; IME_FLAG_NO_ENTER_ACTION overrides the Go
        // action with the check icon.
        assertNull(enter.label);
        assertEquals(R.drawable.ic_search_45dp, shadowOf(enter.icon).getCreatedFromResId());
        start.bind(TEXT, EditorInfo.IME_ACTION_GO | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        assertNull(enter.label);
        assertEquals(R.drawable.ic_check_circle_45dp, shadowOf(enter.icon).getCreatedFromResId());
    }

    @Test
    public void typingComposesAndSeparatorsCommit() {
        KeyboardStart start = KeyboardStart.start("en_US", TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 0);
        // -1 is shift, which capitalises only the next letter, so ab composes as Ab.
        start.type("-1,ab");
        assertEquals("Ab", start.service.composing.toString());
        // 44, 32, 55 and 10 are the codes of comma, space, '7' and newline, and the multi-line
        // field keeps the newline. The separators end the composing word, while c stays composing
        // and already shows in the field.
        start.type("44,-10002,-10003,1567,-10001,32,55,10,c");
        assertEquals("Ab,ẋẊ؟\u200c 7\nc", start.field.getText().toString());
        assertEquals("c", start.service.composing.toString());
        // Words and inserted text typed before existing text leave the cursor right after them.
        start.bind(TEXT, 0);
        start.field.setText("xy");
        start.field.setSelection(0);
        // Typing at position 0 of xy inserts before it; the committed word and space leave the
        // cursor at 3.
        start.type("ab,32");
        assertEquals("ab xy", start.field.getText().toString());
        start.service.onText(":)");
        start.service.onText("!");
        // Each onText inserts at the cursor and moves it past the inserted text, so the two
        // strings keep their order.
        assertEquals("ab :)!xy", start.field.getText().toString());
    }

    @Test
    public void deleteTrimsComposingOrTheField() {
        KeyboardStart start = KeyboardStart.start("en_US", TEXT, 0);
        SoftKeyboard service = start.service;
        // -5 is delete: it removes the last composing letter, so cd becomes c while the field
        // shows ab c.
        start.type("ab,32,cd,-5");
        assertEquals("ab c", start.field.getText().toString());
        // swipeLeft empties the composing buffer, and one more delete afterwards leaves ab in the
        // field.
        service.swipeLeft();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", service.composing.toString());
        start.type("-5");
        assertEquals("ab", start.field.getText().toString());
        start.type("xy");
        // The hardware DEL goes through onKeyDown, is consumed, and trims the composing xy to x.
        assertTrue(service.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        assertEquals("x", service.composing.toString());
    }

    @Test
    public void shiftCapsLockAndShiftedLayouts() {
        KeyboardStart start = KeyboardStart.start("en_US", TEXT, 0);
        SoftKeyboard service = start.service;
        // Two shifts lock caps: every letter is capitalised and the shift key shows the caps-lock
        // icon; two more shifts unlock it.
        start.type("-1,-1,ab");
        assertTrue(service.capsLock);
        assertEquals("AB", service.composing.toString());
        assertEquals(R.drawable.ic_keyboard_capslock_on_24dp, shadowOf(service.qwertyKeyboard.shiftKey.icon).getCreatedFromResId());
        start.type("-1,-1");
        assertFalse(service.capsLock);
        // -2 switches to symbols, where shift toggles between symbols and symbolsShift.
        start.type("-2,-1");
        assertSame(service.symbolsShiftKeyboard, service.keyboardView.getKeyboard());
        start.type("-1");
        assertSame(service.symbolsKeyboard, service.keyboardView.getKeyboard());
        KeyboardStart.subtype("ps_latin_AF");
        start.bind(TEXT, 0);
        start.type("-1");
        assertSame(service.pashtoLatinShiftKeyboard, service.keyboardView.getKeyboard());
        // In Pashto-Latin, shift switches to a layout of its own and appends _Shift to
        // currentLocale; a second press restores both.
        assertEquals("ps_latin_AF_Shift", SoftKeyboard.currentLocale);
        start.type("-1");
        assertSame(service.pashtoLatinKeyboard, service.keyboardView.getKeyboard());
        assertEquals("ps_latin_AF", SoftKeyboard.currentLocale);
    }

    @Test
    public void modeChangeGoesToTheSymbolsOfTheScriptAndBack() {
        KeyboardStart start = KeyboardStart.start("fa_AF", TEXT, 0);
        SoftKeyboard service = start.service;
        // From Farsi the mode key opens the Afghan symbols; shift and then -2 return to Farsi
        // rather than staying in the symbols.
        start.type("-2");
        assertSame(service.symbolsAfKeyboard, service.keyboardView.getKeyboard());
        start.type("-1,-2");
        assertSame(service.farsiKeyboard, service.keyboardView.getKeyboard());
        KeyboardStart.subtype("ps_AF");
        start.bind(TEXT, 0);
        start.type("-2,-2");
        assertSame(service.pashtoKeyboard, service.keyboardView.getKeyboard());
        KeyboardStart.subtype("ps_latin_AF");
        start.bind(TEXT, 0);
        // Pashto-Latin uses the Latin symbols layout and returns to its own layout.
        start.type("-2");
        assertSame(service.symbolsKeyboard, service.keyboardView.getKeyboard());
        start.type("-2");
        assertSame(service.pashtoLatinKeyboard, service.keyboardView.getKeyboard());
    }

    @Test
    public void switchingTheSubtypeChangesLayoutAndLocale() {
        KeyboardStart start = KeyboardStart.start("en_US", TEXT, 0);
        SoftKeyboard service = start.service;
        // The subtype change takes effect at once, without a new bind.
        service.onCurrentInputMethodSubtypeChanged(KeyboardStart.subtype("ps_AF"));
        assertSame(service.pashtoKeyboard, service.keyboardView.getKeyboard());
        assertEquals("ps_AF", SoftKeyboard.currentLocale);
        Keyboard.Key space = service.pashtoKeyboard.getKeys().stream().filter(key -> key.codes[0] == ' ').findFirst().get();
        // The space key carries the subtype's display name.
        assertEquals(KeyboardStart.subtype("ps_AF").getDisplayName(service, service.getPackageName(), service.getApplicationInfo()),
                space.label);
        // After a and then -101, the field holds only a.
        start.type("a,-101");
        assertEquals("a", start.field.getText().toString());
    }

    @Test
    public void cancelAndSwipeDownCommitBeforeHiding() {
        KeyboardStart start = KeyboardStart.start("en_US", TEXT, 0);
        // -3, KEYCODE_CANCEL, commits the composing ab, which leaves composing empty.
        start.type("ab,-3");
        assertEquals(0, start.service.composing.length());
        start.type("cd");
        // swipeDown also commits: the composing cd joins ab in the field.
        start.service.swipeDown();
        assertEquals("abcd", start.field.getText().toString());
        // The service consumes BACK.
        assertTrue(start.service.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void hardwareKeysTypeAndroidAndComposeDeadKeys() {
        KeyboardStart start = KeyboardStart.start("en_US", TEXT, 0);
        SoftKeyboard service = start.service;
        // The acute accent starts a dead key; the next hardware E composes é.
        service.onKey('\u00b4', null);
        assertTrue(service.onKeyDown(KeyEvent.KEYCODE_E, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_E)));
        assertEquals("é", service.composing.toString());
        start.type("32");
        // After space commits é, hardware Alt+Space types android; idle runs the posted work
        // before the check.
        service.onKeyDown(KeyEvent.KEYCODE_SPACE,
                new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, 0, KeyEvent.META_ALT_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("é android", start.field.getText().toString());
    }

    @Test
    public void cursorMovesDropComposingAndFinishingClosesTheDatabase() {
        KeyboardStart start = KeyboardStart.start("en_US", TEXT, 0);
        SoftKeyboard service = start.service;
        start.type("ab");
        // The arguments are old selection 2-2, new selection 0-0 and composing span 0-2: moving
        // the cursor away drops composing but keeps the text.
        service.onUpdateSelection(2, 2, 0, 0, 0, 2);
        assertEquals(0, service.composing.length());
        assertEquals("ab", start.field.getText().toString());
        start.type("c");
        // onFinishInput both clears composing and closes the word database.
        service.onFinishInput();
        assertEquals(0, service.composing.length());
        assertFalse(service.wordDb.database.isOpen());
    }

    @Test
    public void keySoundsAndPreviews() {
        List<Integer> effects = new ArrayList<>();
        // The stub AudioManager records each effect instead of playing it.
        shadowOf(RuntimeEnvironment.getApplication()).setSystemService(Context.AUDIO_SERVICE, new AudioManager(context) {
            @Override
            public void playSoundEffect(int effectType) {
                effects.add(effectType);
            }
        });
        KeyboardStart start = KeyboardStart.start("en_US", TEXT, 0);
        start.type("a,32,-5,10");
        // Sound stays off until the sound preference is set.
        assertTrue(effects.isEmpty());
        preferences.edit().putBoolean("sound", true).commit();
        // The new setting takes effect at the bind.
        start.bind(TEXT, 0);
        start.type("a,32,-5,10,-3");
        // Letter, space, delete and enter each have their own effect; -3 plays none, so five keys
        // give four effects.
        assertEquals(List.of(AudioManager.FX_KEYPRESS_STANDARD, AudioManager.FX_KEYPRESS_SPACEBAR,
                AudioManager.FX_KEYPRESS_DELETE, AudioManager.FX_KEYPRESS_RETURN), effects);
        for (int code : new int[]{-1, -5, -2, -10000, -101, 32}) {
            start.service.onPress(code);
            // Previews are off for shift, delete, mode, the emoji key, -101 and space, and on for
            // a letter.
            assertFalse(start.service.keyboardView.isPreviewEnabled());
        }
        start.service.onPress('a');
        assertTrue(start.service.keyboardView.isPreviewEnabled());
    }
}

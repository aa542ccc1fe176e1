package keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.android;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import b5.CandidateView;
import b5.EmojiDismissListener;
import b5.EmojiSelectListener;
import b5.EmojiTabListener;
import b5.LatinKeyboard;

import g5.Settings;

import java.util.ArrayList;
import java.util.List;

import keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.R;

import u0.WordDatabase;

import u4.EmojiLayoutListener;
import u4.EmojiPopup;

public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    public static String currentLocale;
    public LatinKeyboard currentKeyboard;
    public LatinKeyboard qwertyKeyboard, farsiKeyboard, pashtoKeyboard, pashtoLatinKeyboard, pashtoLatinShiftKeyboard,
            numbersKeyboard, symbolsKeyboard, symbolsShiftKeyboard, symbolsAfKeyboard, symbolsShiftAfKeyboard, phoneKeyboard;
    public InputMethodManager inputMethodManager;
    public WordDatabase wordDb;

    public long lastShiftTime;

    public boolean soundEnabled, suggestionsEnabled;

    public boolean fullscreenMode;

    public LatinKeyboardView keyboardView;

    public int lastMaxWidth;
    public boolean capsLock;

    public long metaState;

    public String wordSeparators;
    public CandidateView candidateView;
    public CompletionInfo[] completions;
    public ArrayList<String> suggestions;
    public StringBuilder composing = new StringBuilder();
    public MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        wordSeparators = getResources().getString(R.string.word_separators);
        Settings.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        mediaPlayer = MediaPlayer.create(this, R.raw.keyboard_sound);
    }

    @Override
    public void onDestroy() {
        // The player made in onCreate holds native resources until it is released.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onInitializeInterface() {
        if (qwertyKeyboard != null) {
            int displayWidth = getMaxWidth();
            if (displayWidth == lastMaxWidth) {
                return;
            }
            lastMaxWidth = displayWidth;
        }
        qwertyKeyboard = new LatinKeyboard(this, R.xml.qwerty);
        symbolsKeyboard = new LatinKeyboard(this, R.xml.symbols);
        symbolsShiftKeyboard = new LatinKeyboard(this, R.xml.symbols_shift);
        farsiKeyboard = new LatinKeyboard(this, R.xml.farsi);
        pashtoKeyboard = new LatinKeyboard(this, R.xml.pashto);
        pashtoLatinKeyboard = new LatinKeyboard(this, R.xml.pashto_latin);
        pashtoLatinShiftKeyboard = new LatinKeyboard(this, R.xml.pashto_latin_shift);
        numbersKeyboard = new LatinKeyboard(this, R.xml.numbers);
        symbolsAfKeyboard = new LatinKeyboard(this, R.xml.symbols_af);
        symbolsShiftAfKeyboard = new LatinKeyboard(this, R.xml.symbols_shift_af);
        phoneKeyboard = new LatinKeyboard(this, R.xml.phone);
    }

    @Override
    public View onCreateInputView() {
        int value = Settings.getInt(0, "key");
        if (value == 1) {
            keyboardView = (LatinKeyboardView) getLayoutInflater().inflate(backgroundLayouts[Settings.getInt(0, "theme_key")], null);
        } else if (value == 2) {
            keyboardView = (LatinKeyboardView) getLayoutInflater().inflate(inputLayouts[Settings.getInt(1, "theme_key")], null);
        } else if (value == 3) {
            keyboardView = (LatinKeyboardView) getLayoutInflater().inflate(colorInputLayouts[Settings.getInt(0, "theme_key")], null);
        } else if (value == 5) {
            keyboardView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.change_image_input, null);
            String encoded = Settings.preferences.getString("image_data", "");
            if (!encoded.equalsIgnoreCase("")) {
                byte[] imageBytes = Base64.decode(encoded, Base64.DEFAULT);
                Bitmap image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                Drawable d = new BitmapDrawable(getResources(), image);
                View keyboardView = this.keyboardView.findViewById(R.id.keyboard);
                keyboardView.setBackground(d);
            }
        } else {
            keyboardView = (LatinKeyboardView) getLayoutInflater().inflate(backgroundLayouts[0], null);
        }
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    keyboardView.closing();
                }
                return false;
            }
        });
        currentKeyboard = updateKeyboardForLocale();
        switchKeyboard(currentKeyboard);
        return keyboardView;
    }

    public final void switchKeyboard(LatinKeyboard keyboard) {
        keyboard.shiftKey.width = keyboard.shiftSourceKey.width;
        keyboard.shiftKey.x = keyboard.shiftSourceKey.x;

        keyboard.modeKey.width = keyboard.modeSourceKey.width;
        keyboard.modeKey.icon = keyboard.modeSourceKey.icon;
        keyboard.modeKey.iconPreview = keyboard.modeSourceKey.iconPreview;
        keyboardView.setKeyboard(keyboard);
    }

    @Override
    public View onCreateCandidatesView() {
        candidateView = new CandidateView(this);
        candidateView.setService(this);
        return candidateView;
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        if (popup != null) {
            popup.dismiss();
        }
        keyboardView.closing();
        InputMethodSubtype currentSubtype = inputMethodManager.getCurrentInputMethodSubtype();
        keyboardView.setSubtypeOnSpaceKey(currentSubtype);
    }

    public EmojiPopup popup = null;

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {

        if (wordSeparators.contains(String.valueOf((char) primaryCode))) {
            if (composing.length() > 0) {
                // Committing before the word is read puts the typed word into the editor text, so
                // getCurrentWord sees it. The space itself is committed only after the lookup; if
                // it went first, the text after the last space would be empty.
                commitComposing(getCurrentInputConnection());
            }
            if (primaryCode == ' ') {
                if (suggestions != null)
                    suggestions.clear();

                String currentWord = getCurrentWord();
                if (!currentWord.isEmpty() && wordDb != null) {
                    // Look up how often the word was typed before
                    String word = getCurrentWord();
                    // Only en_US, fa_AF and ps_AF have a table. Any other locale yields "", and
                    // the word is not recorded.
                    String table = tableName(wordDb, currentLocale);
                    int frequency = 0;
                    if (!table.equals("")) {
                        try {
                            Cursor cursor = wordDb.database.rawQuery("SELECT " + wordDb.frequencyColumn()
                                    + " FROM " + table + " WHERE " + wordDb.wordColumn() + " = ?", new String[]{word});
                            // The cursor is kept on wordDb so that onFinishInput can close it. The
                            // one it replaces is closed here.
                            if (wordDb.cursor != null) {
                                wordDb.cursor.close();
                            }
                            wordDb.cursor = cursor;
                            cursor.moveToFirst();
                            if (!wordDb.cursor.isAfterLast()) {
                                // If several rows match, the last row's frequency wins. If no row
                                // matches, frequency stays 0 and the insert branch runs.
                                do {
                                    frequency = wordDb.cursor.getInt(0);
                                } while (wordDb.cursor.moveToNext());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("DB ERROR", e.toString());
                        }
                    }
                    // A word seen before gets its stored count raised by one. A new word is
                    // inserted with count 1.
                    if (frequency > 0) {
                        String updateWord = getCurrentWord();
                        String updateTable = tableName(wordDb, currentLocale);
                        if (!updateTable.equals("")) {
                            wordDb.helper.getWritableDatabase().execSQL("UPDATE " + updateTable
                                    + " SET " + wordDb.frequencyColumn() + "= " + (frequency + 1)
                                    + " WHERE word = ?", new Object[]{updateWord});
                        }
                    } else {
                        String newWord = getCurrentWord();
                        String insertTable = tableName(wordDb, currentLocale);
                        if (!insertTable.equals("")) {
                            wordDb.helper.getWritableDatabase().execSQL("INSERT INTO " + insertTable
                                    + "(" + wordDb.frequencyColumn() + ", " + wordDb.wordColumn()
                                    + ") VALUES ('1', ?)", new Object[]{newWord});
                        }
                    }
                }
            }

            if (primaryCode == 10) {
                sendKeyCode(KeyEvent.KEYCODE_ENTER);
            } else if (primaryCode < '0' || primaryCode > '9') {
                // Open key to commit char to edit field
                getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1);
            } else {
                // Directly send key code if input is numeric
                sendKeyCode(primaryCode - '0' + KeyEvent.KEYCODE_0);
            }
            updateShiftState(getCurrentInputEditorInfo());
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleDelete();
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            if (keyboardView != null) {
                Keyboard currentKeyboard = keyboardView.getKeyboard();
                if (qwertyKeyboard == currentKeyboard) {
                    long now = System.currentTimeMillis();
                    // A second tap within 800 ms of the first toggles caps lock. Resetting
                    // lastShiftTime to 0 means a third quick tap starts a new pair instead of
                    // toggling again.
                    if (lastShiftTime + 800 > now) {
                        capsLock = !capsLock;
                        lastShiftTime = 0;
                    } else {
                        lastShiftTime = now;
                    }
                    // Set shifted in keyboardview and update keys to uppercase according
                    keyboardView.setShifted(capsLock || !keyboardView.isShifted());
                } else if (currentKeyboard == symbolsKeyboard) {
                    symbolsKeyboard.setShifted(true);
                    switchKeyboard(symbolsShiftKeyboard);
                    symbolsShiftKeyboard.setShifted(true);
                } else if (currentKeyboard == symbolsAfKeyboard) {
                    symbolsAfKeyboard.setShifted(true);
                    switchKeyboard(symbolsShiftAfKeyboard);
                    symbolsShiftAfKeyboard.setShifted(true);
                } else if (currentKeyboard == symbolsShiftAfKeyboard) {
                    symbolsShiftAfKeyboard.setShifted(false);
                    switchKeyboard(symbolsAfKeyboard);
                    symbolsAfKeyboard.setShifted(false);
                } else if (currentKeyboard == symbolsShiftKeyboard) {
                    symbolsShiftKeyboard.setShifted(false);
                    switchKeyboard(symbolsKeyboard);
                    symbolsKeyboard.setShifted(false);
                } else if (pashtoLatinKeyboard == currentKeyboard) {
                    switchKeyboard(pashtoLatinShiftKeyboard);
                    // The shifted Pashto Latin layout gets its own locale name. tableName does not
                    // map it, so no words are recorded there.
                    currentLocale = "ps_latin_AF_Shift";
                    pashtoLatinKeyboard.setShifted(false);
                } else if (pashtoLatinShiftKeyboard == currentKeyboard) {
                    switchKeyboard(pashtoLatinKeyboard);
                    currentLocale = "ps_latin_AF";
                    pashtoLatinShiftKeyboard.setShifted(false);
                }

                updateShiftKeyIcon();
            }
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            commitComposing(getCurrentInputConnection());
            // Returns before the key sound is played.
            requestHideSelf(0);
            keyboardView.closing();
            return;
        } else if (primaryCode == -101) {
            Dialog dialog = getWindow();
            Window window = dialog == null ? null : dialog.getWindow();
            // With no IME window the token is null. Returns before the key sound is played.
            inputMethodManager.switchToNextInputMethod(window == null ? null : window.getAttributes().token, true);
            return;
        } else if (primaryCode == -100) {
            // No action for this key
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            if (keyboardView != null) {
                Keyboard currentKeyboard = keyboardView.getKeyboard();
                // The Afghan symbol layouts go back to Farsi or Pashto, whichever the current
                // subtype selects. The other symbol layouts go back to Pashto Latin or qwerty. Any
                // other keyboard goes to a symbol layout.
                if ((currentKeyboard == symbolsAfKeyboard || currentKeyboard == symbolsShiftAfKeyboard) && (updateKeyboardForLocale() == farsiKeyboard)) {
                    switchKeyboard(farsiKeyboard);
                    updateShiftKeyIcon();
                } else if ((currentKeyboard == symbolsAfKeyboard || currentKeyboard == symbolsShiftAfKeyboard) && (updateKeyboardForLocale() == pashtoKeyboard)) {
                    switchKeyboard(pashtoKeyboard);
                    updateShiftKeyIcon();
                } else if (currentKeyboard == farsiKeyboard || currentKeyboard == pashtoKeyboard) {
                    switchKeyboard(symbolsAfKeyboard);
                    // Bypass the keyboard view method and change the symbol keyboard shifted state
                    // without changing the keyboard view
                    symbolsAfKeyboard.setShifted(false);
                } else if ((currentKeyboard == symbolsKeyboard || currentKeyboard == symbolsShiftKeyboard) && (updateKeyboardForLocale() == pashtoLatinKeyboard)) {
                    switchKeyboard(pashtoLatinKeyboard);
                    updateShiftKeyIcon();
                } else if (currentKeyboard == symbolsKeyboard || currentKeyboard == symbolsShiftKeyboard) {
                    switchKeyboard(qwertyKeyboard);
                    updateShiftKeyIcon();
                } else {
                    switchKeyboard(symbolsKeyboard);
                    // Bypass the keyboard view method and change the symbol keyboard shifted state
                    // without changing the keyboard view
                    symbolsKeyboard.setShifted(false);
                }
            }
        } else if (primaryCode == -10000) {//Start Emoji Here

            LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                View popupView = layoutInflater.inflate(R.layout.emoji_listview_layout, null);

                popup = new EmojiPopup(SoftKeyboard.this, popupView);
                // The layout listener gets the popup, so it can react once the content has been
                // laid out.
                popup.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new EmojiLayoutListener(popup));
                popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // The popup is anchored to the bottom of the keyboard's root view. It stays open
                // until dismissed, including by onStartInputView.
                popup.showAtLocation(keyboardView.getRootView(), Gravity.BOTTOM, 0, 0);
                popup.selectListener = new EmojiSelectListener(SoftKeyboard.this);
                popup.tabListener = new EmojiTabListener(SoftKeyboard.this);
                popup.dismissListener = new EmojiDismissListener(SoftKeyboard.this);
            }

        } else if (primaryCode == -10001) {
            // These codes add a fixed character to the composing text instead of committing it.
            // The character is then committed with the next separator or suggestion.
            composing.append("\u200c");
            getCurrentInputConnection().setComposingText(composing, 1);
        } else if (primaryCode == -10002) {
            composing.append("\u1e8b");
            getCurrentInputConnection().setComposingText(composing, 1);
        } else if (primaryCode == -10003) {
            composing.append("\u1e8a");
            getCurrentInputConnection().setComposingText(composing, 1);
        } else if (primaryCode == 1567) {
            // 1567 is 0x061F, so this key's code is the same as the character it inserts.
            composing.append("\u061f");
            getCurrentInputConnection().setComposingText(composing, 1);
        } else {//Start Normal Latin Letters

            // Uppercasing happens only while the input view is shown and shifted. Hardware key
            // input routed here otherwise keeps its case.
            if (isInputViewShown()) {
                if (keyboardView.isShifted()) {
                    primaryCode = Character.toUpperCase(primaryCode);
                }
            }

            // Only letters with suggestions on update shift and query the word database. Every
            // other character is appended to the composing text.
            if (Character.isLetter(primaryCode) && suggestionsEnabled) {
                composing.append((char) primaryCode);
                getCurrentInputConnection().setComposingText(composing, 1);
                updateShiftState(getCurrentInputEditorInfo());
                fetchSuggestions();
            } else {
                composing.append((char) primaryCode);
                getCurrentInputConnection().setComposingText(composing, 1);
            }
        }

        if (soundEnabled) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // 10 and 32 are the newline and space character codes that the soft keys send.
                switch (primaryCode) {
                    case Keyboard.KEYCODE_DELETE:
                        audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                        break;
                    case Keyboard.KEYCODE_DONE:
                    case 10:
                        audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                        break;
                    case 32:
                        audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                        break;
                    default:
                        audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                        break;
                }
            }
        }
    }

    /**
     * Maps the active locale to its word table. An empty result means no table exists, and callers
     * must skip the query.
     */
    private String tableName(WordDatabase db, String locale) {
        switch (locale) {
            case "en_US":
                return db.englishTable();
            case "fa_AF":
                return db.farsiTable();
            case "ps_AF":
                return db.pashtoTable();
            default:
                return "";
        }
    }

    @Override
    public void onPress(int primaryCode) {
        keyboardView.setPreviewEnabled(true);
        // No key preview is shown for shift, delete, mode change, emoji, switch-input-method or
        // space.
        if (primaryCode == Keyboard.KEYCODE_SHIFT || primaryCode == Keyboard.KEYCODE_DELETE
                || primaryCode == Keyboard.KEYCODE_MODE_CHANGE
                || primaryCode == -10000 || primaryCode == -101 || primaryCode == 32) {
            keyboardView.setPreviewEnabled(false);
        }
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first, non-repeated Back press is offered to the keyboard view. It is
                // consumed only if the view handled it, for example by closing a popup.
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                break;

            case KeyEvent.KEYCODE_DEL:
                // Hardware delete is taken over only while there is composing text. Otherwise the
                // editor handles it.
                if (composing.length() > 0) {
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_ENTER:
                // Let the underlying text editor always handle these.
                return false;

            case KeyEvent.KEYCODE_SPACE:
                // Alt+Space types "android"
                if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        sendKeyCode(KeyEvent.KEYCODE_A);
                        sendKeyCode(KeyEvent.KEYCODE_N);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        sendKeyCode(KeyEvent.KEYCODE_R);
                        sendKeyCode(KeyEvent.KEYCODE_O);
                        sendKeyCode(KeyEvent.KEYCODE_I);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                // fall through

            default:
                // For all other keys, if we want to do transformations on
                // text being entered with a hard keyboard, we need to process
                // it and do the appropriate action.
                if (suggestionsEnabled && keyCode != KeyEvent.KEYCODE_ENTER) {
                    boolean consumed = false;
                    // Meta keys such as Shift and Alt are tracked across events, so the character
                    // reflects any pressed or locked modifiers.
                    metaState = MetaKeyKeyListener.handleKeyDown(metaState, keyCode, event);
                    int character = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(metaState));

                    metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaState);
                    InputConnection ic = getCurrentInputConnection();
                    if (character != 0 && ic != null) {
                        consumed = true;
                        // A dead key reports its accent with the COMBINING_ACCENT bit set. Masking
                        // leaves the plain accent, which is then appended to the composing text.
                        if ((character & KeyCharacterMap.COMBINING_ACCENT) != 0) {
                            character = character & KeyCharacterMap.COMBINING_ACCENT_MASK;
                        }

                        // If the last composing character is an accent that combines with this
                        // key, the pair is replaced by the composed character.
                        if (composing.length() > 0) {
                            char accent = composing.charAt(composing.length() - 1);
                            int composed = KeyEvent.getDeadChar(accent, character);

                            if (composed != 0) {
                                character = composed;
                                composing.setLength(composing.length() - 1);
                            }
                        }
                        onKey(character, null);
                    }
                    // The key is consumed only when it produced a character and an input
                    // connection exists.
                    if (consumed) {
                        return true;
                    }
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (suggestionsEnabled) {
            // Meta state is updated on key up only when suggestions are on, matching the tracking
            // in onKeyDown.
            metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        // The input view is rebuilt for every field, so a theme change takes effect on the next
        // field.
        setInputView(onCreateInputView());
        composing.setLength(0);
        fetchSuggestions();
        if (!restarting) {
            // A restart in the same field keeps the pending meta-key state.
            metaState = 0;
        }
        // These flags are reset for every field. Only a text field can turn suggestions back on.
        suggestionsEnabled = false;
        fullscreenMode = false;
        completions = null;

        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
                currentKeyboard = numbersKeyboard;
                break;

            case InputType.TYPE_CLASS_DATETIME:
                currentKeyboard = symbolsKeyboard;
                break;

            case InputType.TYPE_CLASS_PHONE:
                currentKeyboard = phoneKeyboard;
                break;

            case InputType.TYPE_CLASS_TEXT:
                // Text
                currentKeyboard = updateKeyboardForLocale();
                suggestionsEnabled = Settings.getBoolean("suggestion");
                int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;

                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    // Password text
                    suggestionsEnabled = false;
                }

                // Email, URI and filter fields always switch to English qwerty, whatever the
                // subtype, and turn suggestions off.
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                        variation == InputType.TYPE_TEXT_VARIATION_URI ||
                        variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    // E-mail, URI and filter fields use English without suggestions
                    suggestionsEnabled = false;
                    currentLocale = "en_US";
                    currentKeyboard = qwertyKeyboard;
                }
                // Fields that provide their own completions turn off local suggestions. Editor
                // completions are shown only in fullscreen mode.
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    suggestionsEnabled = false;
                    fullscreenMode = isFullscreenMode();
                }
                updateShiftState(attribute);

                break;

            default:
                currentKeyboard = updateKeyboardForLocale();
                updateShiftState(attribute);
                break;
        }
        // The Pashto Latin layouts have no word table, so suggestions stay off there.
        if (currentKeyboard == pashtoLatinKeyboard || currentKeyboard == pashtoLatinShiftKeyboard) {
            suggestionsEnabled = false;
        }
        if (suggestionsEnabled) {
            // The word database is opened only when suggestions are on. Otherwise wordDb is null,
            // so no word typed in the field is recorded.
            wordDb = new WordDatabase(this);
        } else {
            wordDb = null;
        }
        // Label or icon of the enter key follows the editor's action
        Resources resources = getResources();
        int imeOptions = attribute.imeOptions;
        Keyboard.Key enterKey = currentKeyboard.enterKey;
        if (enterKey != null) {
            // IME_FLAG_NO_ENTER_ACTION is part of the mask. When it is set, no action case matches
            // and the default check icon is shown.
            switch (imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    // Text labels also clear the icon and preview, so that a label and an icon are
                    // never left together on the key.
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = resources.getText(R.string.label_go_key);
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    enterKey.icon = resources.getDrawable(R.drawable.ic_search_45dp);
                    enterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = resources.getText(R.string.label_send_key);
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = resources.getText(R.string.label_next_key);
                    break;
                default:
                    enterKey.icon = resources.getDrawable(R.drawable.ic_check_circle_45dp);
                    enterKey.label = null;
                    break;
            }
        }
        // Fetches the boolean preference to get whether sound is enabled
        soundEnabled = Settings.getBoolean("sound");
        // switchKeyboard runs last, so the enter key changes made above are in place when the
        // keyboard is set on the view.
        switchKeyboard(currentKeyboard);
    }

    public void commitComposing(InputConnection ic) {
        // With nothing composing this does nothing and does not touch the connection.
        if (composing.length() > 0) {
            ic.commitText(composing, 1);
            composing.setLength(0);
            fetchSuggestions();
        }
    }

    /**
     * Retrieves the word on the left of the cursor to search for suggestion
     *
     * @return the word left of the cursor
     */
    public String getCurrentWord() {
        InputConnection ic = getCurrentInputConnection();
        String wordSep = " ";
        // Only the last 50 characters before the cursor are read. With no space among them,
        // lastIndexOf gives -1 and the whole text is returned.
        String text = String.valueOf(ic.getTextBeforeCursor(50, 0));
        int lastSeparator = text.lastIndexOf(wordSep);
        return text.substring(lastSeparator + 1);
    }

    public LatinKeyboard updateKeyboardForLocale() {
        // Sets currentLocale and currentKeyboard as side effects. Unknown subtypes fall back to
        // English qwerty.
        switch (inputMethodManager.getCurrentInputMethodSubtype().getLocale()) {
            case "en_US":
                currentLocale = "en_US";
                currentKeyboard = qwertyKeyboard;
                break;
            case "fa_AF":
                currentLocale = "fa_AF";
                currentKeyboard = farsiKeyboard;
                break;
            case "ps_AF":
                currentLocale = "ps_AF";
                currentKeyboard = pashtoKeyboard;
                break;
            case "ps_latin_AF":
                currentLocale = "ps_latin_AF";
                currentKeyboard = pashtoLatinKeyboard;
                break;
            default:
                currentLocale = "en_US";
                currentKeyboard = qwertyKeyboard;
        }
        return currentKeyboard;
    }

    public void fetchSuggestions() {
        // Nothing happens in fullscreen mode or with suggestions off. There, editor completions or
        // nothing fill the strip.
        if (!fullscreenMode) {
            if (suggestionsEnabled) {
                if (composing.length() > 0) {
                    SuggestionTask task = new SuggestionTask();
                    suggestions = new ArrayList<>();
                    // The typed text is shown as the first entry until the database results
                    // replace the list.
                    suggestions.add(composing.toString());
                    // Any keyboard other than qwerty or Pashto queries the Farsi words.
                    task.locale = (currentKeyboard == qwertyKeyboard) ? "english" : (currentKeyboard == pashtoKeyboard) ? "pashto" : "farsi";
                    task.execute(composing.toString());
                } else {
                    setSuggestions(null, false);
                }
            }
        }
    }

    /**
     * Queries word suggestions off the main thread, then publishes them to the candidate strip.
     */
    public final class SuggestionTask extends AsyncTask<String, Void, ArrayList<String>> {
        public String locale;

        @Override
        public ArrayList<String> doInBackground(String... params) {
            ArrayList<String> list = new ArrayList<>();
            try {
                // The cursor stays local, since the main thread replaces and closes wordDb.cursor.
                Cursor cursor = wordDb.querySuggestions(params[0], locale);
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    do {
                        // Stored words pass through Html.fromHtml, so markup or entities in a
                        // stored word are rendered as text.
                        list.add(String.valueOf(Html.fromHtml(String.valueOf(cursor.getString(0)))));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("DB ERROR", e.toString());
            }
            // suggestions belongs to the main thread; onPostExecute sets it.
            return list;
        }

        @Override
        public void onPostExecute(ArrayList<String> suggestions) {
            SoftKeyboard.this.suggestions = suggestions;
            setSuggestions(suggestions, true);

        }
    }

    public void setSuggestions(List<String> suggestions, boolean typedSuggestions) {

        // This only shows the candidate strip and never hides it. An empty result leaves the strip
        // visible.
        if (suggestions != null && suggestions.size() > 0 || isExtractViewShown()) {
            setCandidatesViewShown(true);
        }
        if (candidateView != null) {
            // Selection and scroll are reset before the new list is installed, so no old index
            // points past the new list.
            candidateView.suggestions = CandidateView.EMPTY;
            candidateView.selectedIndex = -1;
            candidateView.pressedIndex = -1;
            candidateView.invalidate();

            if (suggestions != null) {
                // The list is copied, so later changes to the caller's list do not change what is
                // shown.
                candidateView.suggestions = new ArrayList<>(suggestions);
            }
            candidateView.typed = typedSuggestions;
            candidateView.scrollTo(0, 0);
            candidateView.scrollOffset = 0;
            candidateView.onDraw(null);
            candidateView.invalidate();
            candidateView.requestLayout();
        }
    }


    @Override
    public void swipeRight() {
        // Swipe right picks the first entry only in fullscreen mode.
        if (fullscreenMode) {
            pickSuggestion(0);
        }
    }

    @Override
    public void swipeLeft() {
        handleDelete();
    }

    @Override
    public void swipeDown() {
        commitComposing(getCurrentInputConnection());
        requestHideSelf(0);
        keyboardView.closing();
    }

    @Override
    public void swipeUp() {
    }

    public void pickSuggestion(int index) {
        if (fullscreenMode) {
            // In fullscreen mode the pick commits one of the editor's own completions and returns.
            // An index out of range falls through to the local path.
            if (completions != null && index >= 0 && index < completions.length) {
                CompletionInfo completionInfo = completions[index];
                getCurrentInputConnection().commitCompletion(completionInfo);
                if (candidateView != null) {
                    candidateView.suggestions = CandidateView.EMPTY;
                    candidateView.selectedIndex = -1;
                    candidateView.pressedIndex = -1;
                    candidateView.invalidate();
                }
                updateShiftState(getCurrentInputEditorInfo());
                return;
            }
        }
        if (composing.length() > 0) {
            composing.setLength(index);
            // The chosen suggestion replaces the composing text and is committed with a trailing
            // space.
            composing = new StringBuilder(suggestions.get(index) + " ");
            commitComposing(getCurrentInputConnection());
        }
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        if (suggestions != null) {
            suggestions.clear();
        }
        composing.setLength(0);
        fetchSuggestions();
        setCandidatesViewShown(false);
        // The next field starts from qwerty until onStartInput picks its keyboard.
        currentKeyboard = qwertyKeyboard;
        if (keyboardView != null) {
            keyboardView.closing();
        }

        // The query cursor and database opened for this field are closed when input ends.
        if (wordDb != null) {
            Cursor cursor = wordDb.cursor;
            if (cursor != null) {
                cursor.close();
            }
            SQLiteDatabase database = wordDb.database;
            if (database != null) {
                database.close();
            }
        }
    }


    public void updateShiftKeyIcon() {
        // Only the qwerty layout's shift key icon is changed. The search stops at the first shift
        // key found.
        List<Keyboard.Key> keys = qwertyKeyboard.getKeys();
        for (int i = 0; i < keys.size() - 1; i++) {
            Keyboard.Key key = keys.get(i);
            keyboardView.invalidateAllKeys();
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                key.label = null;
                if (keyboardView.isShifted() || capsLock) {
                    key.icon = getResources().getDrawable(R.drawable.ic_keyboard_capslock_on_24dp);
                } else {
                    key.icon = getResources().getDrawable(R.drawable.ic_keyboard_capslock_24dp);
                }
                break;
            }
        }
    }

    public void updateShiftState(EditorInfo attribute) {
        // The automatic shift follows the editor's caps mode only on qwerty. Caps lock keeps it
        // shifted.
        if (attribute != null && keyboardView != null && qwertyKeyboard == keyboardView.getKeyboard()) {
            int caps = 0;
            EditorInfo ei = getCurrentInputEditorInfo();
            if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                caps = getCurrentInputConnection().getCursorCapsMode(attribute.inputType);
            }
            keyboardView.setShifted(capsLock || caps != 0);
            updateShiftKeyIcon();
        }
    }


    public void handleDelete() {
        int length = composing.length();
        // More than one character trims the last one. An empty buffer sends a real delete to the
        // editor. A single character clears the composing region.
        if (length > 1) {
            composing.delete(length - 1, length);
            getCurrentInputConnection().setComposingText(composing, 1);
            fetchSuggestions();
        } else if (length <= 0) {
            sendKeyCode(KeyEvent.KEYCODE_DEL);
        } else {
            composing.setLength(0);
            getCurrentInputConnection().commitText("", 0);
            fetchSuggestions();
        }
        updateShiftState(getCurrentInputEditorInfo());
    }

    public void sendKeyCode(int keyEventCode) {
        // A full press needs both a down and an up event. Editors may ignore a lone down event.
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
    }

    @Override
    public void onText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        // The batch makes the composing commit and the inserted text reach the editor as one
        // update.
        ic.beginBatchEdit();
        if (composing.length() > 0) {
            commitComposing(ic);
        }
        ic.commitText(text, 1);
        ic.endBatchEdit();
        updateShiftState(getCurrentInputEditorInfo());
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        // Editor completions are used only in fullscreen mode. A null array clears the strip, and
        // null entries are skipped.
        if (fullscreenMode) {
            this.completions = completions;
            if (completions == null) {
                setSuggestions(null, false);
                return;
            }

            ArrayList<String> list = new ArrayList<>();
            for (CompletionInfo ci : completions) {
                if (ci != null) list.add(ci.getText().toString());
            }
            setSuggestions(list, true);
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        // When the cursor leaves the end of the composing region, the composing text is dropped.
        // finishComposingText keeps the text already in the editor.
        if (composing.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            composing.setLength(0);
            fetchSuggestions();
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }

    @Override
    public void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype) {
        keyboardView.setSubtypeOnSpaceKey(subtype);
        // Same mapping as updateKeyboardForLocale, applied at once to the subtype the user
        // switched to.
        switch (subtype.getLocale()) {
            case "en_US":
                currentLocale = "en_US";
                currentKeyboard = qwertyKeyboard;
                break;
            case "fa_AF":
                currentLocale = "fa_AF";
                currentKeyboard = farsiKeyboard;
                break;
            case "ps_AF":
                currentLocale = "ps_AF";
                currentKeyboard = pashtoKeyboard;
                break;
            case "ps_latin_AF":
                currentLocale = "ps_latin_AF";
                currentKeyboard = pashtoLatinKeyboard;
                break;
            default:
                currentLocale = "en_US";
                currentKeyboard = qwertyKeyboard;
        }
        switchKeyboard(currentKeyboard);

    }

    /**
     * onCreateInputView indexes this array with the saved theme, so the saved index must stay
     * below 18.
     */
    public int[] backgroundLayouts = {R.layout.background_1, R.layout.background_2, R.layout.background_3, R.layout.background_4,
            R.layout.background_5, R.layout.background_6, R.layout.background_7, R.layout.background_8, R.layout.background_9,
            R.layout.background_10, R.layout.background_11, R.layout.background_12, R.layout.background_13,
            R.layout.background_14, R.layout.background_15, R.layout.background_16, R.layout.background_17, R.layout.background_18};

    /**
     * Indexed with the saved theme when the style setting is 2, so the index must stay below 9.
     */
    public int[] inputLayouts = {R.layout.input_1, R.layout.input_2, R.layout.input_3, R.layout.input_4, R.layout.input_5,
            R.layout.input_6, R.layout.input_7, R.layout.input_8, R.layout.input_9};

    /**
     * Indexed with the saved theme when the style setting is 3, so the index must stay below 8.
     */
    public int[] colorInputLayouts = {R.layout.color_input_a, R.layout.color_input_b, R.layout.color_input_c, R.layout.color_input_d,
            R.layout.color_input_e, R.layout.color_input_f, R.layout.color_input_g, R.layout.color_input_h};
}

package keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;

import b5.CandidateView;

import d5.DatabaseHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WordLearningTest {

    private static final int TEXT = InputType.TYPE_CLASS_TEXT;

    private static int count(SoftKeyboard service, String table, String word) {
        try (DatabaseHelper helper = new DatabaseHelper(service); Cursor cursor = helper.getReadableDatabase()
                .rawQuery("SELECT frequency FROM " + table + " WHERE word = ?", new String[]{word})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private static void touch(CandidateView view, int action, float x) {
        view.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0));
    }

    @Test
    public void aSpaceRecordsTheWordInTheLocalesTable() {
        KeyboardStart start = KeyboardStart.start("en_US", TEXT, 0);
        SoftKeyboard service = start.service;
        start.type("hello,32");
        assertEquals(1, count(service, "english", "hello"));
        start.type("hello,32");
        assertEquals(2, count(service, "english", "hello"));
        assertEquals(0, count(service, "farsi", "hello"));
        // A password field records nothing, even after a field that had suggestions on.
        start.bind(TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0);
        start.type("secret,32");
        assertEquals(0, count(service, "english", "secret"));
        KeyboardStart.subtype("fa_AF");
        start.bind(TEXT, 0);
        start.type("سلام,32");
        assertEquals(1, count(service, "farsi", "سلام"));
        KeyboardStart.subtype("ps_AF");
        start.bind(TEXT, 0);
        start.type("ښه,32");
        assertEquals(1, count(service, "pashto", "ښه"));
        // Pashto-Latin has no table: suggestions stay off and nothing is recorded.
        KeyboardStart.subtype("ps_latin_AF");
        start.bind(TEXT, 0);
        start.type("ab,32");
        assertEquals(0, count(service, "english", "ab"));
    }

    @Test
    public void storedWordsAreSuggestedMostFrequentFirstAndPicked() {
        KeyboardStart start = KeyboardStart.start("en_US", TEXT, 0);
        SoftKeyboard service = start.service;
        start.type("hello,32,help,32,help,32,world,32,he");
        CandidateView strip = service.candidateView;
        assertEquals(List.of("help", "hello"), strip.suggestions);
        assertEquals(View.VISIBLE, ((View) strip.getParent()).getVisibility());
        // The first entry starts at 0; a touch inside the second picks it.
        touch(strip, MotionEvent.ACTION_DOWN, strip.entryStarts[1] + 1);
        touch(strip, MotionEvent.ACTION_UP, strip.entryStarts[1] + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello help help world hello ", start.field.getText().toString());
        assertEquals(CandidateView.EMPTY, strip.suggestions);
    }

    @Test
    @Config(qualifiers = "land")
    public void fullscreenShowsAndPicksTheEditorsCompletions() {
        KeyboardStart start = KeyboardStart.start("en_US", TEXT, 0);
        SoftKeyboard service = start.service;
        // Fullscreen is known once the window has been laid out in landscape, from the next field on.
        start.bind(TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE, 0);
        assertTrue(service.fullscreenMode);
        service.onDisplayCompletions(new CompletionInfo[]{new CompletionInfo(1, 0, "alpha"), null, new CompletionInfo(2, 1, "beta")});
        assertEquals(List.of("alpha", "beta"), service.candidateView.suggestions);
        service.pickSuggestion(1);
        assertEquals(CandidateView.EMPTY, service.candidateView.suggestions);
        service.onDisplayCompletions(null);
        assertEquals(CandidateView.EMPTY, service.candidateView.suggestions);
    }
}

/*
 * Robolectric tests of emoji rendering and of the popup. The first test sets text on
 * EmojiconTextView and reads back the EmojiSpans it added, checking which UTF-16 ranges became
 * images and at what size, also with a limited start and length. The second test drives the
 * keyboard through KeyboardStart and taps tabs and cells in the popup. It checks the committed
 * text and that closing the popup clears service.popup.
 */
package github.ankushsachdeva.emojicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.text.Spanned;
import android.view.ViewGroup;

import emoji.EmojiSpan;

import keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.R;
import keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.android.KeyboardStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import u4.EmojiPopup;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {

    /**
     * Each span as "start-end:drawable", in order.
     */
    private static String spans(EmojiconTextView view) {
        Spanned text = (Spanned) view.getText();
        StringBuilder out = new StringBuilder();
        for (EmojiSpan span : text.getSpans(0, text.length(), EmojiSpan.class)) {
            // Offsets are in UTF-16 units, so a supplementary emoji spans 2 and a flag pair spans
            // 4.
            out.append(text.getSpanStart(span)).append('-').append(text.getSpanEnd(span)).append(':').append(span.resourceId).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void emojiCharactersShowAsImageSpans() {
        EmojiconTextView view = new EmojiconTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.emojiconSize, "20px").build());
        // U+1F600, private-use U+E001, keycap 1, the US flag, an unknown flag pair, plain text.
        view.setText("\uD83D\uDE00\uE0011\u20E3\uD83C\uDDFA\uD83C\uDDF8\uD83C\uDDFA\uD83C\uDDE6a");
        // The first emoji's surrogate pair takes 0-2, the private-use char 2-3, the digit with its
        // combining mark 3-5, and the known flag 5-9. The unknown pair at 9-13 and the trailing
        // letter get no span.
        assertEquals("0-2:" + R.drawable.emoji_1f600 + " 2-3:" + R.drawable.emoji_e001 + " 3-5:" + R.drawable.emoji_0031
                + " 5-9:" + R.drawable.emoji_1f1fa_1f1f8, spans(view));
        EmojiSpan first = ((Spanned) view.getText()).getSpans(0, 2, EmojiSpan.class)[0];
        // emojiconSize 20px reaches the span's size, so the drawable's bounds are 20 px wide.
        assertEquals(20, first.getDrawable().getBounds().width());

        // Start 2, length 3: only the private-use emoji and the keycap are replaced.
        EmojiconTextView range = new EmojiconTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.emojiconTextStart, "2").addAttribute(R.attr.emojiconTextLength, "3").build());
        range.setText("\uD83D\uDE00\uE0011\u20E3\uD83D\uDE00");
        // The emoji at 0-2 and 5-7 lie outside the range 2 to 5 and stay as text.
        assertEquals("2-3:" + R.drawable.emoji_e001 + " 3-5:" + R.drawable.emoji_0031, spans(range));
        // Null clears the text, as it does on a plain text view.
        range.setText(null);
        assertEquals("", range.getText().toString());
    }

    @Test
    public void theEmojiKeyOpensThePopupThatTypesEmoji() {
        KeyboardStart start = KeyboardStart.start("en_US", InputType.TYPE_CLASS_TEXT, 0);
        // "ab" composes, then -10000 opens the popup; later emoji land after ab.
        start.type("ab,-10000");
        EmojiPopup popup = start.service.popup;
        assertTrue(popup.isShowing());
        // shownGroup 0 shows that the grid was filled with the faces before any tab was touched.
        assertEquals(0, popup.shownGroup);
        ViewGroup tabs = popup.contentView.findViewById(R.id.emoji_tabs);
        tabs.getChildAt(2).performClick();
        assertEquals(2, popup.shownGroup);
        popup.grid.getChildAt(0).performClick();
        tabs.getChildAt(0).performClick();
        popup.grid.getChildAt(1).performClick();
        // Group 2 cell 0 is U+E001 and group 0 cell 1 is U+1F602, because EmojiPopup orders each
        // group by ascending code point.
        assertEquals("ab\uE001\uD83D\uDE02", start.field.getText().toString());
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        assertFalse(popup.isShowing());
        assertNull(start.service.popup);
        // Closing the popup leaves the letter layout that was showing before it opened.
        assertEquals(start.service.qwertyKeyboard, start.service.keyboardView.getKeyboard());
    }
}

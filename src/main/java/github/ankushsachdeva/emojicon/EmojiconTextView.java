/*
 * Scans a range of the view's text for emoji and covers each match with an EmojiSpan that draws a
 * resource image at emojiSize pixels. Text given to setText goes through the final override: it
 * copies the text into a SpannableStringBuilder, strips old EmojiSpans and walks the range one
 * code point or sequence at a time. Each position is tried against the private-use map, then the
 * supplementary map, then keycap sequences, then regional-indicator pairs. The constructor reads
 * the size and range from XML attributes and then sets the text again.
 */
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import emoji.EmojiMap;
import emoji.EmojiSpan;

import keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.R;

/**
 * TextView that replaces emoji characters in its text with image spans.
 */
public class EmojiconTextView extends TextView {

    /**
     * Height in pixels given to each new EmojiSpan; it defaults to the view's text size.
     */
    public int emojiSize;
    /**
     * Index where scanning begins; text before it never gets spans.
     */
    public int emojiStart = 0;
    /**
     * Number of chars to scan after emojiStart, read from the length attribute; a negative value,
     * or one reaching past the text, means scan to the end.
     */
    public int emojiEnd = -1;

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            emojiSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EmojiconTextView);
            emojiSize = (int) a.getDimension(R.styleable.EmojiconTextView_emojiconSize, getTextSize());
            emojiStart = a.getInteger(R.styleable.EmojiconTextView_emojiconTextStart, 0);
            emojiEnd = a.getInteger(R.styleable.EmojiconTextView_emojiconTextLength, -1);
            a.recycle();
        }
        // TextView's constructor already called the setText override, but at that point these
        // fields still held Java defaults (size 0, end 0), so the text is run through again with
        // the values set above.
        setText(getText());
    }

    /**
     * Only stores the size; spans already in the text keep their old size until setText runs
     * again.
     */
    public void setEmojiconSize(int pixels) {
        emojiSize = pixels;
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        // Null clears the text, as on a plain TextView.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // Turns emojiEnd from a length into an end index. Example: with 10 chars of text and
        // emojiStart 2, emojiEnd 5 gives end 7, while emojiEnd 8 or -1 gives end 10.
        int end = emojiEnd;
        int length = builder.length();
        if (end < 0 || end >= length - emojiStart) {
            end = length;
        } else {
            end += emojiStart;
        }
        // Remove any local spans, ie override emoji
        for (EmojiSpan span : builder.getSpans(0, length, EmojiSpan.class)) {
            // Spans copied in from a Spanned input, such as getText() passed back from the
            // constructor, are removed so that setting the same text again does not stack a second
            // span on each emoji.
            builder.removeSpan(span);
        }
        // If emojiStart is at or past end, the loop body never runs and the text gets no new
        // spans.
        int i = emojiStart;
        while (i < end) {
            int res = 0;
            int step = 0;
            char first = builder.charAt(i);
            // Shifting right by 12 leaves 14 (0xE) exactly for chars 0xE000 to 0xEFFF; a hit here
            // covers one char.
            if (first >> 12 == 14) {
                // private use area U+E000..U+EFFF
                res = EmojiMap.bmp.get(first);
                step = 1;
            }
            // A result of 0 means no image, so a private-use char missing from the map falls
            // through to the code-point checks, as every other char does.
            if (res == 0) {
                int codePoint = Character.codePointAt(builder, i);
                // Step is 2 for a surrogate pair and 1 otherwise, so it is at least 1 and the loop
                // always advances.
                step = Character.charCount(codePoint);
                // Code points 0 to 255 skip the map lookup, so ASCII digits and '#' can only match
                // as keycap bases below.
                if (codePoint > 255) {
                    res = EmojiMap.supplementary.get(codePoint);
                }
                if (res == 0) {
                    int j = i + step;
                    // The following code point is read only if it starts inside the scanned range,
                    // so a sequence whose second half lies past end gets no span.
                    if (j < end) { // surrogate pair boundary check
                        int nextCodePoint = Character.codePointAt(builder, j);
                        // Example: '5' followed by U+20E3 gives emoji_0035 and step 1 + 1 = 2, so
                        // one span covers both chars.
                        if (nextCodePoint == 0x20E3) {
                            // keycap sequence: digit or '#' followed by U+20E3
                            int keycapLength = Character.charCount(nextCodePoint);
                            switch (codePoint) {
                                case '0':
                                    res = R.drawable.emoji_0030;
                                    break;
                                case '1':
                                    res = R.drawable.emoji_0031;
                                    break;
                                case '2':
                                    res = R.drawable.emoji_0032;
                                    break;
                                case '3':
                                    res = R.drawable.emoji_0033;
                                    break;
                                case '4':
                                    res = R.drawable.emoji_0034;
                                    break;
                                case '5':
                                    res = R.drawable.emoji_0035;
                                    break;
                                case '6':
                                    res = R.drawable.emoji_0036;
                                    break;
                                case '7':
                                    res = R.drawable.emoji_0037;
                                    break;
                                case '8':
                                    res = R.drawable.emoji_0038;
                                    break;
                                case '9':
                                    res = R.drawable.emoji_0039;
                                    break;
                                case '#':
                                    res = R.drawable.emoji_0023;
                                    break;
                                default:
                                    // Any other base followed by U+20E3 gets no span and keeps
                                    // step at the base's own length, so the U+20E3 is examined on
                                    // the next pass.
                                    keycapLength = 0;
                            }
                            step += keycapLength;
                        } else {
                            // regional indicator pairs (flags); a known first indicator always consumes the next one
                            int modLength = Character.charCount(nextCodePoint);
                            switch (codePoint) {
                                case 0x1F1E8:
                                    if (nextCodePoint == 0x1F1F3) {
                                        res = R.drawable.emoji_1f1e8_1f1f3;
                                    }
                                    break;
                                case 0x1F1E9:
                                    if (nextCodePoint == 0x1F1EA) {
                                        res = R.drawable.emoji_1f1e9_1f1ea;
                                    }
                                    break;
                                case 0x1F1EA:
                                    if (nextCodePoint == 0x1F1F8) {
                                        res = R.drawable.emoji_1f1ea_1f1f8;
                                    }
                                    break;
                                case 0x1F1EB:
                                    if (nextCodePoint == 0x1F1F7) {
                                        res = R.drawable.emoji_1f1eb_1f1f7;
                                    }
                                    break;
                                case 0x1F1EC:
                                    if (nextCodePoint == 0x1F1E7) {
                                        res = R.drawable.emoji_1f1ec_1f1e7;
                                    }
                                    break;
                                case 0x1F1EE:
                                    if (nextCodePoint == 0x1F1F9) {
                                        res = R.drawable.emoji_1f1ee_1f1f9;
                                    }
                                    break;
                                case 0x1F1EF:
                                    if (nextCodePoint == 0x1F1F5) {
                                        res = R.drawable.emoji_1f1ef_1f1f5;
                                    }
                                    break;
                                case 0x1F1F0:
                                    if (nextCodePoint == 0x1F1F7) {
                                        res = R.drawable.emoji_1f1f0_1f1f7;
                                    }
                                    break;
                                case 0x1F1F7:
                                    if (nextCodePoint == 0x1F1FA) {
                                        res = R.drawable.emoji_1f1f7_1f1fa;
                                    }
                                    break;
                                case 0x1F1FA:
                                    if (nextCodePoint == 0x1F1F8) {
                                        res = R.drawable.emoji_1f1fa_1f1f8;
                                    }
                                    break;
                                default:
                                    modLength = 0;
                            }
                            step += modLength;
                        }
                    }
                }
            }
            // EXCLUSIVE_EXCLUSIVE keeps text inserted right at either edge of an emoji out of its
            // span.
            if (res > 0) {
                builder.setSpan(new EmojiSpan(getContext(), res, emojiSize), i, i + step, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += step;
        }
        super.setText(builder, type);
    }
}

/*
 * Maps emoji code points to drawable resource ids, filled once by the static initializer. bmp keys
 * are private-use characters that fit in a single char. supplementary holds every other code
 * point, including 0x2764, which lies below 0x10000, so the name does not mean outside the BMP.
 * EmojiPopup builds its groups from both maps in ascending key order.
 */
package emoji;

import android.util.SparseIntArray;

import keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.R;

/**
 * The emoji the app draws itself, by character: private-use characters in bmp, other code points
 * in supplementary.
 */
public final class EmojiMap {

    public static final SparseIntArray bmp = new SparseIntArray();
    public static final SparseIntArray supplementary = new SparseIntArray();

    static {
        bmp.put(0xE001, R.drawable.emoji_e001);
        bmp.put(0xE04A, R.drawable.emoji_e04a);
        bmp.put(0xE057, R.drawable.emoji_e057);
        bmp.put(0xE112, R.drawable.emoji_e112);
        supplementary.put(0x1F600, R.drawable.emoji_1f600);
        supplementary.put(0x1F602, R.drawable.emoji_1f602);
        supplementary.put(0x1F60D, R.drawable.emoji_1f60d);
        supplementary.put(0x1F622, R.drawable.emoji_1f622);
        supplementary.put(0x1F436, R.drawable.emoji_1f436);
        supplementary.put(0x1F34E, R.drawable.emoji_1f34e);
        supplementary.put(0x1F44D, R.drawable.emoji_1f44d);
        supplementary.put(0x2764, R.drawable.emoji_2764);
    }
}

package res;

import keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.R;

public final class Styleable {

    /**
     * EmojiconTextView's attributes in ascending id order: 0 emojiconSize, 1 emojiconTextLength,
     * 2 emojiconTextStart.
     */
    public static final int[] EmojiconTextView = R.styleable.EmojiconTextView;
}

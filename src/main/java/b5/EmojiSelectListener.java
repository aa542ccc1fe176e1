/*
 * Passes each tapped emoji string from the popup to the service's onText, the same entry point
 * that inserted text such as the emoticons in the typing test goes through.
 */
package b5;

import keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.android.SoftKeyboard;

import u4.EmojiPopup;

/**
 * Puts the chosen emoji into the field, after any composing text.
 */
public class EmojiSelectListener implements EmojiPopup.SelectListener {

    public final SoftKeyboard service;

    public EmojiSelectListener(SoftKeyboard service) {
        this.service = service;
    }

    @Override
    public void onEmojiSelected(String emoji) {
        service.onText(emoji);
    }
}

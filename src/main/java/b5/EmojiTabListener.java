/*
 * Passes a tab tap to showGroup on the service's current popup, so service.popup must still refer
 * to the open popup whenever one of its tabs is tapped.
 */
package b5;

import keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.android.SoftKeyboard;

import u4.EmojiPopup;

/**
 * Shows the emoji of the touched tab in the service's popup.
 */
public class EmojiTabListener implements EmojiPopup.TabListener {

    public final SoftKeyboard service;

    public EmojiTabListener(SoftKeyboard service) {
        this.service = service;
    }

    @Override
    public void onTabSelected(int tab) {
        service.popup.showGroup(tab);
    }
}

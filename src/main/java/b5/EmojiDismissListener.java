/*
 * Set as the emoji popup's dismissListener, so onDismiss runs however the popup closes; afterwards
 * service.popup is null, as the emoji test asserts.
 */
package b5;

import android.widget.PopupWindow;

import keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.android.SoftKeyboard;

/**
 * Forgets the service's popup once it is dismissed; the keyboard stays as it was.
 */
public class EmojiDismissListener implements PopupWindow.OnDismissListener {

    public final SoftKeyboard service;

    public EmojiDismissListener(SoftKeyboard service) {
        this.service = service;
    }

    @Override
    public void onDismiss() {
        service.popup = null;
    }
}

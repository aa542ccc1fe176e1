/*
 * Removes itself before calling showGroup(0), because filling the grid causes another layout pass
 * that would otherwise rebuild the grid again.
 */
package u4;

import android.view.ViewTreeObserver;

/**
 * Fills the popup with its first group once the popup's content has been laid out, then stops
 * listening.
 */
public class EmojiLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final EmojiPopup popup;

    public EmojiLayoutListener(EmojiPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        popup.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        popup.showGroup(0);
    }
}

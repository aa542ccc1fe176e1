/*
 * The constructor expects a content view that holds R.id.emoji_tabs and R.id.emoji_grid. It sorts
 * EmojiMap's code points into groups and builds the tab row, and it reads the listener fields only
 * when a click or dismissal happens. The listeners can therefore be assigned after construction,
 * but they must be set before the popup is used.
 */
package u4;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import emoji.EmojiMap;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

import keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.R;

/**
 * The emoji popup: a row of tabs, one for each group of EmojiMap's emoji, over the emoji of the
 * group shown. Touching an emoji hands it to selectListener, a tab to tabListener; dismissing
 * the popup calls dismissListener.
 */
public class EmojiPopup extends PopupWindow {

    public interface SelectListener {
        void onEmojiSelected(String emoji);
    }

    public interface TabListener {
        void onTabSelected(int tab);
    }

    public final View contentView;
    public SelectListener selectListener;
    public TabListener tabListener;
    public OnDismissListener dismissListener;

    /**
     * Faces, the other code points, then the private-use characters.
     */
    public final List<List<String>> groups = new ArrayList<>();
    public final LinearLayout grid;
    public int shownGroup = -1;

    public EmojiPopup(Context context, View contentView) {
        super(contentView);
        this.contentView = contentView;
        grid = contentView.findViewById(R.id.emoji_grid);
        List<String> faces = new ArrayList<>();
        List<String> others = new ArrayList<>();
        List<String> privateUse = new ArrayList<>();
        SparseIntArray supplementary = EmojiMap.supplementary;
        // SparseIntArray keeps its keys sorted, so faces come out as 1F600, 1F602, 1F60D, 1F622,
        // and others start with 2764. toChars gives a surrogate pair above 0xFFFF and a single
        // char below it.
        for (int i = 0; i < supplementary.size(); i++) {
            int codePoint = supplementary.keyAt(i);
            (codePoint >= 0x1F600 && codePoint <= 0x1F64F ? faces : others).add(new String(Character.toChars(codePoint)));
        }
        for (int i = 0; i < EmojiMap.bmp.size(); i++) {
            // A cast to char is enough here because every bmp key is below 0x10000.
            privateUse.add(String.valueOf((char) EmojiMap.bmp.keyAt(i)));
        }
        groups.add(faces);
        groups.add(others);
        groups.add(privateUse);

        LinearLayout tabs = contentView.findViewById(R.id.emoji_tabs);
        for (int i = 0; i < groups.size(); i++) {
            final int tab = i;
            // Each group needs at least one emoji, because get(0) labels its tab; tab copies i
            // since a lambda can only capture an effectively final local.
            addCell(tabs, groups.get(i).get(0)).setOnClickListener(v -> tabListener.onTabSelected(tab));
        }
        TextView close = new TextView(context);
        close.setText(R.string.label_close_emoji);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // The popup is light, whatever the input method's theme gives its text.
        close.setTextColor(Color.BLACK);
        // Added after the group tabs, so the close tab is always the last child of tabs, which the
        // emoji test relies on.
        tabs.addView(close);
        close.setOnClickListener(v -> dismiss());
        setOnDismissListener(() -> dismissListener.onDismiss());
    }

    /**
     * Fills the grid with the emoji of one group.
     */
    public void showGroup(int group) {
        // The old cells are removed first, so switching tabs replaces the grid rather than
        // appending to it.
        grid.removeAllViews();
        for (String emoji : groups.get(group)) {
            addCell(grid, emoji).setOnClickListener(v -> selectListener.onEmojiSelected(emoji));
        }
        shownGroup = group;
    }

    private EmojiconTextView addCell(LinearLayout parent, String emoji) {
        EmojiconTextView cell = new EmojiconTextView(parent.getContext(), null);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        // The image size follows the 32 sp text size converted to pixels, so the images match the
        // height of the text.
        cell.setEmojiconSize((int) cell.getTextSize());
        cell.setPadding(12, 12, 12, 12);
        cell.setText(emoji);
        parent.addView(cell);
        return cell;
    }
}

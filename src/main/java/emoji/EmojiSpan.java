/*
 * Supplies DynamicDrawableSpan with the emoji image. Each getDrawable call loads the resource
 * again and sets its bounds to size by size. The span measures and draws with those bounds, as the
 * emoji test checks with a width of 20.
 */
package emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Draws one emoji's image, size pixels square, in place of its characters.
 */
public class EmojiSpan extends DynamicDrawableSpan {

    public final Context context;
    public final int resourceId;
    public final int size;

    public EmojiSpan(Context context, int resourceId, int size) {
        this.context = context;
        this.resourceId = resourceId;
        this.size = size;
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = context.getResources().getDrawable(resourceId, null);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}

/*
 * Immutable holder for the drawable resource id that shows one style.
 */
package style;

/**
 * One entry of the style list: the drawable that shows the style.
 */
public final class StyleItem {

    public final int drawable;

    public StyleItem(int drawable) {
        this.drawable = drawable;
    }
}

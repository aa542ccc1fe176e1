/*
 * Records which keys carry code 10 (newline), KEYCODE_SHIFT and KEYCODE_MODE_CHANGE while
 * Keyboard's constructor parses the layout XML. For the shift and mode-change keys it parses the
 * same element a second time. This gives a separate Key that keeps the layout's own label and icon
 * and is never added to the keyboard's key list.
 */
package b5;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

/**
 * A keyboard layout that keeps the keys the service changes: enter, shift and mode change. The
 * source keys are second copies of the shift and mode keys as the layout gives them.
 */
public class LatinKeyboard extends Keyboard {

    // No initializers: the keys are set while the super constructor reads the layout.
    public Key enterKey;
    public Key shiftKey;
    public Key shiftSourceKey;
    public Key modeKey;
    public Key modeSourceKey;

    public LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = super.createKeyFromXml(res, parent, x, y, parser);
        // When a layout has several keys with one of these codes, the last one parsed is kept.
        if (key.codes[0] == 10) {
            enterKey = key;
        } else if (key.codes[0] == KEYCODE_SHIFT) {
            shiftKey = key;
            shiftSourceKey = super.createKeyFromXml(res, parent, x, y, parser);
        } else if (key.codes[0] == KEYCODE_MODE_CHANGE) {
            modeKey = key;
            modeSourceKey = super.createKeyFromXml(res, parent, x, y, parser);
        }
        return key;
    }
}

/*
 * Draws the suggestion list as one horizontal row and turns touches on it back into picks. onDraw
 * measures every entry and stores the boundaries in entryStarts. onTouchEvent searches those
 * boundaries, so touches hit entries as laid out by the latest draw. A press stores the touched
 * entry in pressedIndex, and a release on that same entry passes its index to the service's
 * pickSuggestion. Both actions redraw, so the pressed entry shows in blue while held.
 */
package b5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.List;

import keyboard.stylish.fonts.emoji.live.wallpaper.animation.keyboard.theme.android.SoftKeyboard;

/**
 * The candidate strip: the suggestions in a row; touching one picks it.
 */
public class CandidateView extends View {

    /**
     * Shared immutable empty list, so suggestions is never null before the service sets one.
     */
    public static final List<String> EMPTY = Collections.emptyList();

    public SoftKeyboard service;
    public List<String> suggestions = EMPTY;
    public int selectedIndex = -1;
    public int pressedIndex = -1;
    public boolean typed;
    /**
     * Added to the touch x to turn view coordinates into row coordinates; onDraw itself always
     * lays out from 0.
     */
    public int scrollOffset;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int padding;
    /**
     * Where each entry starts, from the last onDraw; the last element is where the row ends.
     */
    public int[] entryStarts = {0};

    public CandidateView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(18 * density);
        padding = (int) (10 * density);
        setBackgroundColor(Color.rgb(236, 239, 241));
    }

    public void setService(SoftKeyboard service) {
        this.service = service;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height leaves twice the padding above and below the text: at density 2 the text is
        // 36 px and the padding 20, giving 36 + 80 = 116 px. The width comes from the spec alone,
        // since 0 is passed as the wanted size.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), (int) (paint.getTextSize() + 4 * padding));
    }

    /**
     * Lays the entries out in a row and draws them; with a null canvas only the layout is done.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Has one more slot than there are entries: starts[i] is where entry i begins,
        // starts[size] is where the row ends, and starts[0] stays 0.
        int[] starts = new int[suggestions.size() + 1];
        float baseline = 2 * padding - paint.ascent();
        for (int i = 0; i < suggestions.size(); i++) {
            String word = suggestions.get(i);
            // Each entry is its text width plus padding on both sides; a 50 px word with padding
            // 20 spans 90 px, so the next entry starts 90 further on.
            int width = (int) paint.measureText(word) + 2 * padding;
            starts[i + 1] = starts[i] + width;
            if (canvas != null) {
                paint.setColor(i == pressedIndex || i == selectedIndex ? Color.rgb(21, 101, 192) : Color.BLACK);
                canvas.drawText(word, starts[i] + padding, baseline, paint);
            }
        }
        // Replaced even when no canvas is given, so a layout-only call still keeps hit-testing in
        // step with the current suggestions.
        entryStarts = starts;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX() + scrollOffset;
        int index = -1;
        // Entries are half-open from their start to the next start: with starts {0, 90, 170}, x =
        // 120 gives index 1. A touch outside every entry, or any touch before the first draw while
        // entryStarts is {0}, leaves index at -1.
        for (int i = 0; i + 1 < entryStarts.length; i++) {
            if (x >= entryStarts[i] && x < entryStarts[i + 1]) {
                index = i;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedIndex = index;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A pick needs the release to land on the entry that was pressed; sliding to another
            // entry before lifting picks nothing.
            if (index >= 0 && index == pressedIndex) {
                service.pickSuggestion(index);
            }
            pressedIndex = -1;
        }
        // Other actions, such as moves, only redraw; the event is always consumed, so the view
        // keeps receiving the rest of the gesture.
        invalidate();
        return true;
    }
}

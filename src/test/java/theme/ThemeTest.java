package theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.animation.PathInterpolator;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import s1.wc;

import style.StyleItem;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    private static final float DELTA = 1e-5f;

    @Test
    public void theInterpolatorWorksWithinEachSegment() {
        PathInterpolator easeIn = new PathInterpolator(0.4f, 0f, 1f, 1f);
        SegmentedInterpolator segmented = new SegmentedInterpolator(easeIn, 0f, 0.5f, 1f);
        assertEquals(0.5f + easeIn.getInterpolation(0.5f) * 0.5f, segmented.getInterpolation(0.75f), DELTA);
        // A shared boundary belongs to the lower segment, where it is the segment's end.
        assertEquals(0.5f, segmented.getInterpolation(0.5f), DELTA);
        // Outside every segment, and with a single point, the whole range is interpolated.
        assertEquals(easeIn.getInterpolation(0.1f), new SegmentedInterpolator(easeIn, 0.2f, 0.6f).getInterpolation(0.1f), DELTA);
        assertEquals(easeIn.getInterpolation(0.75f), new SegmentedInterpolator(easeIn, 0.5f).getInterpolation(0.75f), DELTA);
    }

    @Test
    public void themeDataNamesImagesColoursFontsAndStyles() {
        Context context = RuntimeEnvironment.getApplication();
        for (int image : ThemeData.getThemeImages()) {
            assertNotNull(context.getDrawable(image));
        }
        assertEquals(10, Arrays.stream(ThemeData.getThemeImages()).distinct().count());
        assertEquals(8, Arrays.stream(ThemeData.getColors()).map(context::getColor).distinct().count());
        assertEquals(45, ThemeData.getFontFiles().length);
        assertEquals(18, ThemeData.getStyles().stream().mapToInt(item -> item.drawable).distinct().count());
        for (StyleItem item : ThemeData.getStyles()) {
            assertNotNull(context.getDrawable(item.drawable));
        }
    }

    @Test
    public void interleaveAndStyleIndexRules() {
        assertEquals("abcde", ThemeData.interleave("ace", "bd"));
        assertEquals("abcd", ThemeData.interleave("ac", "bd"));
        assertThrows(IllegalArgumentException.class, () -> ThemeData.interleave("a", "bc"));
        assertThrows(IllegalArgumentException.class, () -> ThemeData.interleave("ace", "b"));
        assertEquals(1, ThemeData.indexFromOffset(0));
        assertEquals(3, ThemeData.indexFromOffset(2));
        assertEquals(1, ThemeData.indexFromOffset(3));
    }

    @Test
    public void zzaReadsTheFlag() {
        wc.d.value = 7;
        assertEquals(7, ThemeData.INSTANCE.zza());
    }
}

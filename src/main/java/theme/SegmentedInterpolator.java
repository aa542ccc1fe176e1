package theme;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * An interpolator that applies the given TimeInterpolator separately within each segment between key points.
 */
public final class SegmentedInterpolator implements Interpolator {

    public TimeInterpolator interpolator;
    /**
     * Segments are taken in array order, so points are expected ascending. With fewer than two
     * points the whole range is interpolated at once.
     */
    public float[] keyPoints;

    /**
     * Construct a SegmentedInterpolator.
     *
     * @param interpolator the interpolator to segment
     * @param keyPoints    the key points at which to apply the interpolation function
     */
    public SegmentedInterpolator(PathInterpolator interpolator, float... keyPoints) {
        this.interpolator = interpolator;
        this.keyPoints = keyPoints;
    }

    @Override
    public float getInterpolation(float input) {
        // are we operating in segments?
        if (keyPoints.length > 1) {
            // The first matching segment wins, so an input on a shared boundary uses the lower
            // segment. With keyPoints {0, 0.5, 1} and input 0.75, the result is 0.5 + f(0.5) *
            // 0.5.
            for (int i = 0; i < keyPoints.length - 1; i++) {
                float s = keyPoints[i];
                float e = keyPoints[i + 1];
                float d = e - s;
                // find out which segment we're in and calculate final tweened value
                if (input >= s && input <= e) {
                    return s + (interpolator.getInterpolation((input - s) / d) * d);
                }
            }
        }
        // Inputs outside every segment fall back to interpolating the whole range.
        return interpolator.getInterpolation(input);
    }
}

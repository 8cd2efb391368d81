package unnamed;

import android.view.animation.Interpolator;

/**
 * Eases a pulse in and out: slow at both ends, fastest in the middle.
 */
public class PulseInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
    }
}

/*
 * Animates a float array by linear interpolation of each element between start and end. A given
 * result array is filled and returned every frame; otherwise each call makes a new array sized to
 * the start array.
 */
package unnamed;

import android.animation.TypeEvaluator;

/**
 * @desc: float array
 */
public final class FloatArrayEvaluator implements TypeEvaluator {

    private float[] result;

    public FloatArrayEvaluator(float[] result) {
        this.result = result;
    }

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {

        float[] startMatrix = (float[]) startValue;
        float[] endMatrix = (float[]) endValue;


        float[] localResult = (float[]) this.result;

        if (localResult == null) {
            localResult = new float[startMatrix.length];
        }

        for (int i = 0; i < localResult.length; ++i) {
            float start = startMatrix[i];
            float diff = endMatrix[i] - start;
            // t = 0.25 from 0 to 10 gives 0 + 10 × 0.25 = 2.5.
            localResult[i] = start + diff * t;
        }

        return localResult;
    }
}

/*
 * A dimension strategy that returns a sixth of its argument; 90 gives 15.0.
 */
package unnamed;

public final class SixthDimensionProvider extends ScaleStrategy {
    @Override
    protected final float computeDimension(int i) {
        return ((float) i) / 6.0f;
    }
}

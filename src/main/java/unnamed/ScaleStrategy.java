package unnamed;

/**
 * Gives a dimension (in pixels) for a size: fixed, or scaled from the size.
 */
public abstract class ScaleStrategy {

    protected abstract float computeDimension(int size);

    public float getDimension(int size) {
        return computeDimension(size);
    }
}

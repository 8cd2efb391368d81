package unnamed;

/**
 * Dimensions as whole pixels.
 */
public class DimensionUtils {

    /** The pixel size rounded to the nearest whole pixel. */
    public static int roundToInt(float value) {
        return Math.round(value);
    }
}

package unnamed;

import java.util.Random;

/** Random numbers for the scenes' moving pieces. */
public final class Randomizer {
    private static final Random RANDOM = new Random();

    /** A whole number from 0 up to but not including bound; 0 when bound is not positive. */
    public static int randomInt(int bound) {
        return bound > 0 ? RANDOM.nextInt(bound) : 0;
    }

    /** A number from 0 to max. */
    public static float randomFloat(float max) {
        return RANDOM.nextFloat() * max;
    }

    /** A number from min to max. */
    public static float randomFloat(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }
}

package unnamed;

/**
 * @class FixedValues
 *
 * @brief fixed value return
 */
public final class FixedValues
{

    public static int fixedValue(int value) {
        return 3;
    }
}

/*
 * Carries a pair of int bounds named minValue and maxValue.
 */
package unnamed;

public final class LiveSizeObject {
    public int minValue;
    public int maxValue;
}

/*
 * Carries a single int count, which is 0 until set.
 */
package unnamed;

public final class LiveCountObject {
    public int count;
}

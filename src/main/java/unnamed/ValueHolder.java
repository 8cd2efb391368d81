/*
 * Holds a public int count and a float weight, both starting at zero.
 */
package unnamed;

public final class ValueHolder {
    public int count;
    public float weight;

    public ValueHolder() {
        this.weight = 0.0f;
    }
}

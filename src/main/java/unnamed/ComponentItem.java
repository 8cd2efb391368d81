/*
 * Mutable list entry pairing a payload with a type code and extra.
 */
package unnamed;

public final class ComponentItem<T> {
    public int type;
    public T data;
    public boolean processed = false;
    public Object extra;

    public ComponentItem(T data) {
        this.data = data;
    }
}

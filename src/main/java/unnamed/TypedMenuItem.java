/*
 * Disabled item of type 45 that passes payload as the item's data, with text null.
 */
package unnamed;

public final class TypedMenuItem extends MenuItem2 {

    public int extraType;
    public Object payload;

    public TypedMenuItem(int subType, Object payload, int order) {
        super(45, subType, null, payload, false, order);
    }
}

/*
 * MenuItem2 subclass created disabled. Its title field is not set by the constructor.
 */
package unnamed;

public final class TitledMenuItem extends MenuItem2 {

    public String title;

    public TitledMenuItem(int type, int subType, String text, Object data, int order) {
        super(type, subType, text, data, false, order);
    }
}

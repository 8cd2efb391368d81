package unnamed;

/**
 * An item of a menu list: its id and its text.
 */
public class DingtalkMenuItem {
    public final int id;
    public final String text;

    public DingtalkMenuItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}

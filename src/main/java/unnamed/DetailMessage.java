/*
 * Holds a named detail entry as public data and passes 4 to the CalendarTabObjectModel
 * constructor.
 */
package unnamed;

public final class DetailMessage extends CalendarTabObjectModel {
    public String name;
    public String detail;
    public String code;
    public boolean required;
    public boolean visible;
    public String hint;

    public DetailMessage() {
        super(4);
    }
}

/*
 * Holds alert fields as public data and passes the constant 3 to the CalendarTabObjectModel
 * constructor.
 */
package unnamed;

public final class AlertMessage extends CalendarTabObjectModel {
    public String title;
    public int priority;
    public String subtitle;
    public String tag;
    public boolean pinned;
    public String link;
    public boolean highlighted;
    public int count;

    public AlertMessage() {
        super(3);
    }
}

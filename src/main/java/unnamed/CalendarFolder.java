package unnamed;

/**
 * A calendar folder as the schedule shows it: its id, name and colour ("#RRGGBB"), its kind, whether
 * it is a calendar shared with the person and what the person may see in a shared one (privilege:
 * 0 only free or busy, above 0 the events).
 */
public class CalendarFolder {
    public String id;
    public String name;
    public String color;
    public int type;
    public boolean share;
    public int privilege;

    /** Whether the person may open an event's details: always in a folder of their own, in a shared one with a privilege above 0. */
    public boolean canShareCalendarEnterDetail() {
        return !share || privilege > 0;
    }
}

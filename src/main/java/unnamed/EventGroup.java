package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Events of the day view that overlap one another, set side by side in columns. */
public class EventGroup {
    public final List<EventColumn> columns = new ArrayList<>();

    public int getColumnCount() {
        return columns.size();
    }
}

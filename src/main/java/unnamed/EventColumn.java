package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One column of a group of overlapping events in the day view, top to bottom. */
public class EventColumn {
    public final List<DiurnalEventItem> items = new ArrayList<>();
}

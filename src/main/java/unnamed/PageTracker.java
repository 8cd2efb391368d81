package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Traces the sections of a search page; a section's show event is sent when the page's scroll view
 * is attached and its view is shown.
 */
public class PageTracker {
    private final List<TraceSection> sections = new ArrayList<TraceSection>();

    public void addSection(TraceSection section) {
        sections.add(section);
    }

    public void attachScrollView(View scrollView) {
        for (TraceSection section : sections) {
            if (section.item != null && section.view != null && section.view.getVisibility() == View.VISIBLE) {
                SearchTracker.getInstance().show(section.item.showEvent, section.item.getArgs());
            }
        }
    }
}

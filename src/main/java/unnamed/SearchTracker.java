package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.Map;

/**
 * Sends the search page's trace events to the statistics.
 */
public class SearchTracker {
    private static final SearchTracker INSTANCE = new SearchTracker();

    public static SearchTracker getInstance() {
        return INSTANCE;
    }

    public void show(String event, Map<String, String> args) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).customEvent("search", event, args);
    }

    public void customEvent(String event, Map<String, String> args) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).customEvent("search", event, args);
    }

    /** A result clicked at the given position. */
    public void searchResultClick(int positionCode, com.alibaba.android.search.model.SearchClickLogModel logModel) {
        logModel.setPositionCode(positionCode);
        click("search_result_click", logModel.toArgsMap(null));
    }

    public void click(String event, Map<String, String> args) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).customEvent("search", event, args);
    }
}

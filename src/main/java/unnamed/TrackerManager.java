package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * User-behaviour tracking: clicks and custom events with their properties, kept in memory in the
 * order they happen, and the statistics artifact.
 */
public final class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();
    private final List<Map<String, String>> events = new ArrayList<>();

    private TrackerManager() {
    }

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public static TrackerManager getTracker() {
        return INSTANCE;
    }

    public static Statistics getStatistics() {
        return (Statistics) Doraemon.getArtifact(Statistics.STATISTICS_ARTIFACT);
    }

    public void ctrlClicked(String name, Map<String, String> props) {
        track("click", name, props);
    }

    public void uploadClickPropsWithSpmD(String spm, Map<String, String> props) {
        track("click_spm", spm, props);
    }

    public void customEvent(String name, Map<String, String> props) {
        track("custom", name, props);
    }

    private synchronized void track(String type, String name, Map<String, String> props) {
        Map<String, String> event = new HashMap<>();
        if (props != null) {
            event.putAll(props);
        }
        event.put("_type", type);
        event.put("_name", name);
        events.add(event);
    }

    public synchronized List<Map<String, String>> getEvents() {
        return new ArrayList<>(events);
    }
}

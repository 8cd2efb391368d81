package owt.base.statistics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.webrtc.mozi.StatsContent;
import org.webrtc.mozi.WebRTCStatistics;

/**
 * Gathers the stats contents of a conference between two reports: the tracked events added, and
 * the engine modules registered for its statistics (module name to the key they are kept under).
 */
public final class StatsContentManager {
    private final WebRTCStatistics webRtcStatistics;
    private final Map<String, String> modules = new LinkedHashMap<>();
    private final List<StatsContent> contents = new ArrayList<>();

    public StatsContentManager(WebRTCStatistics webRtcStatistics) {
        this.webRtcStatistics = webRtcStatistics;
    }

    public synchronized void registerWebRtcStatsModule(String moduleName, String keyPrefix) {
        modules.put(moduleName, keyPrefix);
    }

    public synchronized void addStatsContent(StatsContent content) {
        contents.add(content);
    }

    /** The contents added since the last poll, oldest first; the next poll starts empty. */
    public synchronized List<StatsContent> pollStatsContents() {
        List<StatsContent> polled = new ArrayList<>(contents);
        contents.clear();
        return polled;
    }
}

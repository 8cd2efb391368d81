package owt.base.statistics.events;

import java.util.LinkedHashMap;
import java.util.Map;

import org.webrtc.mozi.StatsContent;

import owt.base.statistics.StatisticEvent;

/**
 * A tracked event of the conference client: its category, name, level and attributes.
 */
public class BaseTrackingEvent extends StatisticEvent {
    public final EventInfo info;

    protected BaseTrackingEvent(EventInfo info) {
        super(info.name);
        this.info = info;
    }

    /** An event that happened at the given time rather than now. */
    protected BaseTrackingEvent(EventInfo info, long timestamp) {
        super(info.name, timestamp);
        this.info = info;
    }

    /** Attributes from alternating names and values; a null value is kept as null. */
    protected static Map<String, String> buildAttrs(Object... namesAndValues) {
        Map<String, String> attrs = new LinkedHashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            attrs.put(String.valueOf(namesAndValues[i]), value == null ? null : String.valueOf(value));
        }
        return attrs;
    }

    /** What an event says: category ("client" unless given), name, level and attributes. */
    public static class EventInfo {
        public final String category;
        public final String name;
        public final long level;
        public final Map<String, String> attrs;

        public EventInfo(String name, long level) {
            this("client", name, level, new LinkedHashMap<String, String>());
        }

        public EventInfo(String name, long level, Map<String, String> attrs) {
            this("client", name, level, attrs);
        }

        public EventInfo(String category, String name, long level, Map<String, String> attrs) {
            this.category = category;
            this.name = name;
            this.level = level;
            this.attrs = attrs;
        }
    }

    /** The event as one stats content of the given module: its name, level, time and attributes. */
    public StatsContent toStatsContent(String module) {
        return new StatsContent(module, info.category, info.name, info.level, timestamp, info.attrs);
    }
}

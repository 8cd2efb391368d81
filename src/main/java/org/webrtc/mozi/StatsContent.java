package org.webrtc.mozi;

import java.util.Map;

/** One entry of a stats report: the module it belongs to, its category, name, level, time and attributes. */
public final class StatsContent {
    public final String module;
    public final String category;
    public final String name;
    public final long level;
    public final long timestamp;
    public final Map<String, String> attrs;

    public StatsContent(String module, String category, String name, long level, long timestamp, Map<String, String> attrs) {
        this.module = module;
        this.category = category;
        this.name = name;
        this.level = level;
        this.timestamp = timestamp;
        this.attrs = attrs;
    }
}

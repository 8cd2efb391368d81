/*
 * Mutable record of one statistic event: a severity level that defaults to Info, a name and a data
 * string, plus a numeric code and a message. The nested level enum converts between levels and the
 * integers 0 to 3.
 */
package com.alibaba.android.mozisdk.statistic;

public final class Event {
    public EventLevel level = EventLevel.Info;
    public String name;
    public String data;

    public Event() {
    }

    public Event(String name, String data) {
        this.name = name;
        this.data = data;
    }

    /**
     * 事件等级
     */
    public enum EventLevel {
        //没关系,消息
        Debug(0),
        //普通，一般消息
        Info(1),
        //警告，有问题，但影响不大
        Warning(2),
        //错误，有问题影响较大
        Error(3);

        int level;

        EventLevel(int level) {
            this.level = level;
        }

        public final int value() {
            return level;
        }

        /**
         * Indexes values() by the given number, which works because each level's number equals its
         * ordinal. For example, parse(2) gives Warning, while -1 or 4 falls back to Info.
         */
        public static EventLevel parse(int level) {
            if (0 <= level && level < EventLevel.values().length)
                return EventLevel.values()[level];
            return EventLevel.Info;
        }
    }

    public int code;
    public String message;
}

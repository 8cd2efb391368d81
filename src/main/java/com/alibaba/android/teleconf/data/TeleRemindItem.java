package com.alibaba.android.teleconf.data;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A notice the meeting screen shows in its reminder bar: its text and how serious it is. Each
 * built item gets its own id, so a shown remind can be told apart from another of the same text.
 */
public class TeleRemindItem {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public enum Level {
        INFO, WARNING, ERROR
    }

    public final int id;
    public final String message;
    public final Level level;

    private TeleRemindItem(Builder builder) {
        this.id = NEXT_ID.incrementAndGet();
        this.message = builder.message;
        this.level = builder.level;
    }

    public static class Builder {
        private String message;
        private Level level = Level.INFO;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public TeleRemindItem build() {
            return new TeleRemindItem(this);
        }
    }
}

package com.selrovel.protocol.log;

/**
 * A part of the library that writes trace logs under its own tag.
 */
public interface ILog {
    LogTag getLogTag();

    class LogTag {
        public final String tag;

        public LogTag(String tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            return tag;
        }
    }
}

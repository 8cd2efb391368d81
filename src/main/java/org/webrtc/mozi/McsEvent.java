package org.webrtc.mozi;

/** An event reported by the media engine: its source, level, code, message and detail. */
public class McsEvent {
    public enum McsEventLevel {
        kMcsEventInfo(0), kMcsEventWarning(1), kMcsEventError(2);

        private final int code;

        McsEventLevel(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public final String source;
    public final int level;
    public final int code;
    public final String msg;
    public String detail;

    public McsEvent(String source, int level, int code, String msg, String detail) {
        this.source = source;
        this.level = level;
        this.code = code;
        this.msg = msg;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return msg;
    }

    public int getLevel() {
        return level;
    }

    /** The event's attributes (its detail, JSON where the source writes one). */
    public String getAttr() {
        return detail;
    }

    /** Replaces the event's attributes. */
    public void setAttr(String attr) {
        this.detail = attr;
    }
}

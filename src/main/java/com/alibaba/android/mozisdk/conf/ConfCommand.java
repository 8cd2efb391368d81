package com.alibaba.android.mozisdk.conf;

/**
 * A command one member sends the others through the conference (focus a member, show subtitles; the
 * host's mic, pin, removal and host hand-over of a member).
 */
public class ConfCommand {
    public enum CommandType {
        Focus, Subtitle, Mic, Sticky, Kick, Host
    }

    public final CommandType type;
    /** Uid of the member who sent it. */
    public String sender;
    /** What the command carries, as its sender wrote it (JSON). */
    public String content;

    public ConfCommand(CommandType type, String content) {
        this.type = type;
        this.content = content;
    }
}

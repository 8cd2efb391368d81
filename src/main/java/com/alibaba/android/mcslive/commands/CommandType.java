/*
 * Maps integer command codes 1 to 4 to mute and unmute commands for a single member or for all
 * members, each carrying a lowercase string label.
 */
package com.alibaba.android.mcslive.commands;

public enum CommandType {
    UNDEFINED(0, "command_undefine"),
    COMMAND_MUTE(1, "command_mute"),
    COMMAND_UNMUTE(2, "command_unmute"),
    COMMAND_MUTE_ALL(3, "command_mute_all"),
    COMMAND_UNMUTE_ALL(4, "command_unmute_all");

    private int mCode;
    private String mComment;

    CommandType(int value, String comment) {
        mCode = value;
        mComment = comment;
    }

    public final int getCode() {
        return mCode;
    }

    public final String getComment() {
        return mComment;
    }

    /**
     * Any code outside 1..4, including 0, negatives and unknown values, falls through to
     * UNDEFINED, so this lookup never returns null.
     */
    public static CommandType getCommandType(int code) {
        switch (code) {
            case 1:
                return COMMAND_MUTE;
            case 2:
                return COMMAND_UNMUTE;
            case 3:
                return COMMAND_MUTE_ALL;
            case 4:
                return COMMAND_UNMUTE_ALL;
            default:
                return UNDEFINED;
        }
    }
}

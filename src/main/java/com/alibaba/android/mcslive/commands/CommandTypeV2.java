/*
 * Second numbering of the live-session control commands. It has the same mute, unmute and
 * all-member actions as CommandType, but each code is one higher, for example mute is 1 there and
 * 2 here. It adds codes 6 and 7 for turning a member's video off and on, so codes from one enum
 * must not be fed to the other's lookup.
 */
package com.alibaba.android.mcslive.commands;

public enum CommandTypeV2 {
    /***未定义***/
    UNDEFINED(1, "command_undefine"),

    /***指定人员静音***/
    COMMAND_MUTE(2, "command_mute"),

    /***指定人员取消静音***/
    COMMAND_UNMUTE(3, "command_unmute"),

    /***主持人静音全部***/
    COMMAND_MUTE_ALL(4, "command_mute_all"),

    /***主持人取消静音全部***/
    COMMAND_UNMUTE_ALL(5, "command_unmute_all"),

    /**指定人关闭视频***/
    COMMAND_MUTE_VIDEO(6, "command_mute_video"),

    /***指定人打开视频*****/
    COMMAND_UNMUTE_VIDEO(7, "command_unmute_video");

    /********命令类型code****/
    private int mCode;
    private String mComment;
    CommandTypeV2(int code, String comment) {
        this.mCode = code;
        this.mComment = comment;
    }

    public final int getCode() {
        return this.mCode;
    }

    public final String getComment() {
        return this.mComment;
    }

    /**
     * Case 1 is not listed but still lands in default and yields UNDEFINED, whose code is 1. The
     * same happens for 0, 8 and anything else, so getCommandType(1) and getCommandType(99) both
     * return UNDEFINED and never null.
     */
    public static CommandTypeV2 getCommandType(int commandType) {
        CommandTypeV2 commandTypeV2;
        switch (commandType) {
            case 2: {
                commandTypeV2 = COMMAND_MUTE;
                break;
            }
            case 3: {
                commandTypeV2 = COMMAND_UNMUTE;
                break;
            }
            case 4: {
                commandTypeV2 = COMMAND_MUTE_ALL;
                break;
            }
            case 5: {
                commandTypeV2 = COMMAND_UNMUTE_ALL;
                break;
            }
            case 6: {
                commandTypeV2 = COMMAND_MUTE_VIDEO;
                break;
            }
            case 7: {
                commandTypeV2 = COMMAND_UNMUTE_VIDEO;
                break;
            }
            default: {
                commandTypeV2 = CommandTypeV2.UNDEFINED;
                break;
            }
        }

        return commandTypeV2;

    }
}

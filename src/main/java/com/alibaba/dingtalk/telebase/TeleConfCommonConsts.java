package com.alibaba.dingtalk.telebase;

/**
 * Constants of the meeting module.
 */
public class TeleConfCommonConsts {

    /** State of a voice call. */
    public enum VoipStateType {
        IDLE, CALLING, TALKING
    }
}

package com.alibaba.dingtalk.interactiveroom.biz;

/**
 * The kinds of interactive room a conversation can be; key is the conversation extension that holds
 * the room's info (an ExtRoomInfo as JSON). No file names the extension's key, so it is the kind's name.
 */
public enum RoomTypeEnum {
    StudyRoom;

    public final String key = name();
}

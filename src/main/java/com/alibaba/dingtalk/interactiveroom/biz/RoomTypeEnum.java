package com.alibaba.dingtalk.interactiveroom.biz;

/**
 * The kinds of interactive room a conversation can be; key is the conversation extension that holds
 * the room's info (an ExtRoomInfo as JSON).
 */
public enum RoomTypeEnum {
    StudyRoom("study_room");

    public final String key;

    RoomTypeEnum(String key) {
        this.key = key;
    }
}

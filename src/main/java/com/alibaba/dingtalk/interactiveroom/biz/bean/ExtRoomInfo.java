package com.alibaba.dingtalk.interactiveroom.biz.bean;

/**
 * The room info a conversation's extension holds for an interactive room.
 */
public class ExtRoomInfo {
    public String roomId;
}

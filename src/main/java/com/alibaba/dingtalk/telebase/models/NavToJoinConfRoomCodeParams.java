/*
 * Bundles a source, an error message and a room code for the join-by-room-code navigation.
 */
package com.alibaba.dingtalk.telebase.models;

import java.io.Serializable;

public class NavToJoinConfRoomCodeParams implements Serializable {

    public String source;
    public String errMsg;
    public String roomCode;

    public static String SOURCE_NO_LOGIN = "no_login";
}

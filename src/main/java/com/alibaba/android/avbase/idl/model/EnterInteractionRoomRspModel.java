package com.alibaba.android.avbase.idl.model;

/** The answer to entering a live's interaction room. */
public class EnterInteractionRoomRspModel {
    public String roomId;
    public Boolean enableMultiLink;
    public InteractionRoomConfigModel configModel;
}

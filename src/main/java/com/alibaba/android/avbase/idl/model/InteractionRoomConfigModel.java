package com.alibaba.android.avbase.idl.model;

/** The settings of a live's interaction room for the person who entered it. */
public class InteractionRoomConfigModel {
    /** 1 while the person is muted in the room. */
    public int muteStatus;
    /** False while the room's barrage is degraded (turned off). */
    public Boolean enableBarrage;
}

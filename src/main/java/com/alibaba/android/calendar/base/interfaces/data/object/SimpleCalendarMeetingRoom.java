/*
 * Describes the meeting room booked for an event: its booking id, room name, organization, video
 * device name and the booking user's id, mapped to JSON by matching fastjson names. It is a plain
 * bean with no checks, and SimpleCalendarEvent holds it as its meetingRoom field.
 */
package com.alibaba.android.calendar.base.interfaces.data.object;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 关联会议信息
 *
 */
public class SimpleCalendarMeetingRoom implements Serializable {
    /**
     * Serialization ties to this id, so changing the fields in a way that breaks compatibility
     * calls for a new value.
     */
    private static final long serialVersionUID = 1155971156054179905L;
    
    // 预定申请id
    @JSONField(name = "roomBookingId")
    private String roomBookingId;
    
    // 会议室名称
    @JSONField(name = "roomName")
    private String roomName;
    
    // 会议室归属组织
    @JSONField(name = "corpId")
    private String corpId;
    
    // 会议设备名称
    @JSONField(name = "videoDeviceName")
    private String videoDeviceName;
    
    // 预定会议室的用户
    @JSONField(name = "bookingUser")
    private long bookingUser;

    public String getRoomBookingId() {
        return roomBookingId;
    }

    public void setRoomBookingId(String roomBookingId) {
        this.roomBookingId = roomBookingId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getVideoDeviceName() {
        return videoDeviceName;
    }

    public void setVideoDeviceName(String videoDeviceName) {
        this.videoDeviceName = videoDeviceName;
    }

    /**
     * The field is a primitive long, so this returns 0 when JSON had no bookingUser key and when
     * the setter was never called.
     */
    public long getBookingUser() {
        return bookingUser;
    }

    public void setBookingUser(long bookingUser) {
        this.bookingUser = bookingUser;
    }

    /**
     * Unlike SimpleCalendarEvent, nothing here is masked, and null strings print as 'null' inside
     * quotes.
     */
    @Override
    public String toString() {
        return "SimpleCalendarMeetingRoom{" +
                "roomBookingId='" + roomBookingId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", corpId='" + corpId + '\'' +
                ", videoDeviceName='" + videoDeviceName + '\'' +
                ", bookingUser=" + bookingUser +
                '}';
    }
}

/*
 * Gathers an event's notebook fields (type, folder, color) and its general fields (times, status,
 * text, location, room, video conference) in one bean, mapped to JSON by fastjson names equal to
 * the field names. Identity covers only eventType, folderId and uniqueId: equals and hashCode both
 * use these same three, so two objects that differ in time, subject or recurrenceId still count as
 * equal. The toString output passes subject and comment through ActionChecker.mask, while every
 * other field prints as it is.
 */
package com.alibaba.android.calendar.base.interfaces.data.object;

import android.text.TextUtils;

import com.alibaba.android.calendar.data.protocol.impl.VideoConferenceObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Arrays;

import unnamed.ActionChecker;

/**
 * 包含日程本字段和日程相关字段的汇总类
 *
 */
public class SimpleCalendarEvent implements Serializable {
    /**
     * Fields are private and are reached only through the plain getters and setters below, which
     * fastjson and callers use alike.
     */
    private static final long serialVersionUID = 5214156049922933887L;

    /**
     * 有日程本的私有字段
     */
    @JSONField(name = "eventType")
    private String eventType;

    @JSONField(name = "folderId")
    private String folderId;

    @JSONField(name = "folderName")
    private String folderName;

    @JSONField(name = "color")
    private String color;

    /**
     * 日程通用基本字段
     */
    @JSONField(name = "uniqueId")
    private String uniqueId;

    @JSONField(name = "recurrenceId")
    private String recurrenceId;

    /**
     * Primitive fields default to 0 when JSON leaves them out, so an absent value and an explicit
     * 0 look the same.
     */
    @JSONField(name = "startTime")
    private long startTime;

    @JSONField(name = "endTime")
    private long endTime;

    /**
     * An int rather than a boolean, so values other than 0 and 1 fit here; this class does not
     * check the range.
     */
    @JSONField(name = "allDayEvent")
    private int allDayEvent;

    @JSONField(name = "status")
    private int status;

    @JSONField(name = "selfStatus")
    private int selfStatus;

    @JSONField(name = "subject")
    private String subject;

    @JSONField(name = "comment")
    private String comment;

    @JSONField(name = "location")
    private SimpleCalendarLocation location;

    @JSONField(name = "detailUrl")
    private String detailUrl;

    @JSONField(name = "meetingRoom")
    private SimpleCalendarMeetingRoom meetingRoom;

    @JSONField(name = "videoConference")
    private VideoConferenceObject videoConference;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getRecurrenceId() {
        return recurrenceId;
    }

    public void setRecurrenceId(String recurrenceId) {
        this.recurrenceId = recurrenceId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getAllDayEvent() {
        return allDayEvent;
    }

    public void setAllDayEvent(int allDayEvent) {
        this.allDayEvent = allDayEvent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSelfStatus() {
        return selfStatus;
    }

    public void setSelfStatus(int selfStatus) {
        this.selfStatus = selfStatus;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public SimpleCalendarLocation getLocation() {
        return location;
    }

    public void setLocation(SimpleCalendarLocation location) {
        this.location = location;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public SimpleCalendarMeetingRoom getMeetingRoom() {
        return meetingRoom;
    }

    public void setMeetingRoom(SimpleCalendarMeetingRoom meetingRoom) {
        this.meetingRoom = meetingRoom;
    }

    public VideoConferenceObject getVideoConference() {
        return videoConference;
    }

    public void setVideoConference(VideoConferenceObject videoConference) {
        this.videoConference = videoConference;
    }

    /**
     * This must hash exactly the three fields that equals compares. Adding a field to one and not
     * the other breaks HashMap and HashSet lookups. These fields also have setters, so changing
     * one after the object is put in a hash collection leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{getEventType(), getFolderId(), getUniqueId()});
    }

    /**
     * TextUtils.equals is null-safe, so two null values match. Because recurrenceId is left out,
     * occurrences of one repeating event that share uniqueId, folder and type are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The instanceof check also lets subclass instances compare equal on the same three
        // fields, and it returns false for null.
        if (!(o instanceof SimpleCalendarEvent)) {
            return false;
        }

        SimpleCalendarEvent other = (SimpleCalendarEvent) o;
        return TextUtils.equals(this.getEventType(), other.getEventType())
                && TextUtils.equals(this.getFolderId(), other.getFolderId())
                && TextUtils.equals(this.getUniqueId(), other.getUniqueId());
    }

    @Override
    public String toString() {
        // Location, meeting room and video conference print through their own toString methods, so
        // a null one shows as null.
        return "SimpleCalendarEvent{" +
                "eventType='" + eventType + '\'' +
                ", folderId='" + folderId + '\'' +
                ", folderName='" + folderName + '\'' +
                ", color='" + color + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", recurrenceId='" + recurrenceId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", allDayEvent=" + allDayEvent +
                ", status=" + status +
                ", selfStatus=" + selfStatus +
                ", subject='" + ActionChecker.mask(subject) + '\'' +
                ", comment='" + ActionChecker.mask(comment) + '\'' +
                ", location=" + location +
                ", detailUrl='" + detailUrl + '\'' +
                ", meetingRoom=" + meetingRoom +
                ", videoConference=" + videoConference +
                '}';
    }
}

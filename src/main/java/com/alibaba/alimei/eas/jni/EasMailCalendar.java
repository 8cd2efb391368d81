/*
 * Holds one calendar invitation carried by a mail as public fields with matching getters, filled
 * either directly or all at once through the full constructor. Strings start empty and the times
 * and responseRequested start at zero. organizer, from and both attendee lists start null and stay
 * null unless supplied. method starts as INVITE, and the full constructor keeps that default when
 * handed null, so neither constructor leaves method null.
 */
package com.alibaba.alimei.eas.jni;

import java.util.ArrayList;

/**
 * EasMailCalendar
 */
public final class EasMailCalendar {

    /** 修改时间 */
    public long dtstamp = 0;

    /** uid */
    public String uid = "";

    /** 主办者 */
    public EasAddress organizer;

    /** 开始时间 */
    public long dtstart = 0;

    /** 结束时间 */
    public long dtend = 0;

    /** 主题 */
    public String subject = "";

    /** 位置 */
    public String location = "";

    /** 是否回复 */
    public int responseRequested = 0;

    /** 是否全天 */
    public boolean allday = false;

    /** 循环规则 */
    public String rrule = "";

    /** 发件人 */
    public EasAddress from;

    /** 描述 */
    public String descriptions = "";

    /** 方式 */
    public EasMailCalendarIncomingMethod method = EasMailCalendarIncomingMethod.INVITE;

    /** 必需与会人 */
    public ArrayList<EasAddress> required;
    /** 可选与会人 */
    public ArrayList<EasAddress> optional;

    /**
     * Leaves every field at its declared default: empty strings, zero times, allday false, method
     * INVITE, and null for organizer, from, required and optional.
     */
    public EasMailCalendar() {
    }

    /**
     * Stores each argument as given, so a null string replaces the empty default. The lists are
     * kept by reference, so later changes the caller makes to them show through getRequired and
     * getOptional.
     */
    public EasMailCalendar(
            long dtstamp,
            String uid,
            EasAddress organizer,
            long dtstart,
            long dtend,
            String subject,
            String location,
            int responseRequested,
            boolean allday,
            String rrule,
            EasAddress from,
            String descriptions,
            EasMailCalendarIncomingMethod method,
            ArrayList<EasAddress> required,
            ArrayList<EasAddress> optional) {
        this.dtstamp = dtstamp;
        this.uid = uid;
        this.organizer = organizer;
        this.dtstart = dtstart;
        this.dtend = dtend;
        this.subject = subject;
        this.location = location;
        this.responseRequested = responseRequested;
        this.allday = allday;
        this.rrule = rrule;
        this.from = from;
        this.descriptions = descriptions;
        // Skipping a null method keeps the INVITE default; for example, passing null here still
        // gives getMethod() == INVITE.
        if (method != null) {
            this.method = method;
        }
        this.required = required;
        this.optional = optional;
    }

    public final long getDtstamp() {
        return dtstamp;
    }

    public final String getUid() {
        return uid;
    }

    public final EasAddress getOrganizer() {
        return organizer;
    }

    public final long getDtstart() {
        return dtstart;
    }

    public final long getDtend() {
        return dtend;
    }

    public final String getSubject() {
        return subject;
    }

    public final String getLocation() {
        return location;
    }

    public final int getResponseRequested() {
        return responseRequested;
    }

    public final boolean getAllday() {
        return allday;
    }

    public final String getRrule() {
        return rrule;
    }

    public final EasAddress getFrom() {
        return from;
    }

    public final String getDescriptions() {
        return descriptions;
    }

    public final EasMailCalendarIncomingMethod getMethod() {
        return method;
    }

    public final ArrayList<EasAddress> getRequired() {
        return required;
    }

    public final ArrayList<EasAddress> getOptional() {
        return optional;
    }

    @Override
    public final String toString() {
        // Built by string concatenation, so null fields print as "null", times print as raw long
        // numbers and the attendee lists print through their own toString.
        return "EasMailCalendar{dtstamp=" + dtstamp + ",uid=" + uid + ",organizer=" + organizer + ",dtstart=" + dtstart + ",dtend=" + dtend + ",subject=" + subject + ",location=" + location + ",responseRequested=" + responseRequested + ",allday=" + allday + ",rrule=" + rrule + ",from=" + from + ",descriptions=" + descriptions + ",method=" + method + ",required=" + required + ",optional=" + optional + "}";
    }

}

package com.alibaba.alimei.restfulapi.request.data;

import com.alibaba.alimei.restfulapi.data.calendar.Calendar;
import com.alibaba.alimei.restfulapi.data.contact.ContactItem;
import com.alibaba.alimei.restfulapi.support.GsonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * An items update: the calendar items and contacts to change on the server.
 */
public class ItemsUpdateRequestData {

    public List<Calendar> calendars;
    public List<ContactItem> contacts;

    public void setCalendars(List<Calendar> calendars) {
        this.calendars = calendars;
    }

    public void addCalendar(Calendar calendar) {
        if (calendars == null) {
            calendars = new ArrayList<>();
        }
        calendars.add(calendar);
    }

    public void setContacts(List<ContactItem> contacts) {
        this.contacts = contacts;
    }

    public boolean isEmptyRequestData() {
        return (calendars == null || calendars.isEmpty()) && (contacts == null || contacts.isEmpty());
    }

    public String toJson() {
        return GsonTools.getGsonInstance().toJson(this);
    }
}

package com.alibaba.alimei.restfulapi.data.calendar;

import com.alibaba.alimei.restfulapi.request.data.CalendarResponseData;

/**
 * A calendar item as the items sync and update carry it: its id, what is done to it (7: the
 * account answers its invitation) and the account's answer.
 */
public class Calendar {

    public String itemId;
    public int action;
    public CalendarResponseData response;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setResponse(CalendarResponseData response) {
        this.response = response;
    }
}

package com.alibaba.alimei.restfulapi.request.data;

/**
 * A response to a calendar invitation: the mail it came in, the answer (ACCEPTED, DECLINED or
 * TENTATIVE) and whether the organiser is told.
 */
public class CalendarResponseData {

    public String mailId;
    public String status;
    public boolean shouldNotify;

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setShouldNotify(boolean shouldNotify) {
        this.shouldNotify = shouldNotify;
    }
}

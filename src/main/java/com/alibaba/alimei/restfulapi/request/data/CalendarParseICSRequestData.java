package com.alibaba.alimei.restfulapi.request.data;

import com.alibaba.alimei.restfulapi.support.GsonTools;

/**
 * The text of an ICS calendar to parse, and the user it is parsed for; toString is its JSON.
 */
public class CalendarParseICSRequestData {

    public String content;
    public MMSUser user;

    public CalendarParseICSRequestData(String content, MMSUser user) {
        this.content = content;
        this.user = user;
    }

    @Override
    public String toString() {
        return GsonTools.getGsonInstance().toJson(this);
    }
}

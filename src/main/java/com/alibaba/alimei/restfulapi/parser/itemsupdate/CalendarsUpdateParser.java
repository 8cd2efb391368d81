package com.alibaba.alimei.restfulapi.parser.itemsupdate;

import com.alibaba.alimei.restfulapi.parser.ItemsFolderParser;
import com.alibaba.alimei.restfulapi.response.data.itemsupdate.CalendarsUpdateResult;

/**
 * Reads an update's answer for calendar items: the folder's new sync key and the items.
 */
public class CalendarsUpdateParser extends ItemsFolderParser<CalendarsUpdateResult> {

    public CalendarsUpdateParser() {
        super(CalendarsUpdateResult.class);
    }
}

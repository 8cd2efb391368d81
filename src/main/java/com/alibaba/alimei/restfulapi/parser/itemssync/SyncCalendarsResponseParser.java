package com.alibaba.alimei.restfulapi.parser.itemssync;

import com.alibaba.alimei.restfulapi.parser.ItemsFolderParser;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncCalendarResult;

/**
 * Reads a calendar folder's sync key and items (also from an update's answer).
 */
public class SyncCalendarsResponseParser extends ItemsFolderParser<SyncCalendarResult> {

    public SyncCalendarsResponseParser() {
        super(SyncCalendarResult.class);
    }
}

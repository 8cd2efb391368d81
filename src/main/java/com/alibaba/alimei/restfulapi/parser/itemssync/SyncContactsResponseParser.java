package com.alibaba.alimei.restfulapi.parser.itemssync;

import com.alibaba.alimei.restfulapi.parser.ItemsFolderParser;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncContactResult;

/**
 * Reads the contacts folder's sync key and contacts.
 */
public class SyncContactsResponseParser extends ItemsFolderParser<SyncContactResult> {

    public SyncContactsResponseParser() {
        super(SyncContactResult.class);
    }
}

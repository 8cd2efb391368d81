package com.alibaba.alimei.restfulapi.parser.itemssync;

import com.alibaba.alimei.restfulapi.parser.ItemsFolderParser;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncBlackContactResult;

/**
 * Reads the blocked senders folder's sync key and contacts.
 */
public class SyncBlackContactResponseParser extends ItemsFolderParser<SyncBlackContactResult> {

    public SyncBlackContactResponseParser() {
        super(SyncBlackContactResult.class);
    }
}

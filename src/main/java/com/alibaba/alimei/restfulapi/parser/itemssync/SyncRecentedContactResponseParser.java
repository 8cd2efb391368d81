package com.alibaba.alimei.restfulapi.parser.itemssync;

import com.alibaba.alimei.restfulapi.parser.ItemsFolderParser;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncRecentedContactResult;

/**
 * Reads the recent contacts folder's sync key and contacts.
 */
public class SyncRecentedContactResponseParser extends ItemsFolderParser<SyncRecentedContactResult> {

    public SyncRecentedContactResponseParser() {
        super(SyncRecentedContactResult.class);
    }
}

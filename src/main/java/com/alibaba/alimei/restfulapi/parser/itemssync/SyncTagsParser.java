package com.alibaba.alimei.restfulapi.parser.itemssync;

import com.alibaba.alimei.restfulapi.parser.ItemsFolderParser;
import com.alibaba.alimei.restfulapi.response.data.itemssync.SyncTagResult;

/**
 * Reads the tags folder's sync key and tags; one parser serves every tag sync.
 */
public class SyncTagsParser extends ItemsFolderParser<SyncTagResult> {

    public static final SyncTagsParser parser = new SyncTagsParser();

    public SyncTagsParser() {
        super(SyncTagResult.class);
    }
}

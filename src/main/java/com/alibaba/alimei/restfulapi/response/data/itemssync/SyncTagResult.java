package com.alibaba.alimei.restfulapi.response.data.itemssync;

import com.alibaba.alimei.restfulapi.request.data.TagRequestData;

import java.util.List;

/**
 * An items sync's answer for the account's mail tags: the folder's new sync key and its items; none
 * when the client's sync key is already the newest.
 */
public class SyncTagResult {

    public String syncKey;
    public List<TagRequestData> tags;
}

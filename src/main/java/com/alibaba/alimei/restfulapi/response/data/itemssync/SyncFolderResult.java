package com.alibaba.alimei.restfulapi.response.data.itemssync;

import java.util.List;

/**
 * A folder sync's answer: the new sync key and the account's folders; none when the client's sync
 * key is already the newest.
 */
public class SyncFolderResult {

    public String syncKey;
    public List<Folder> folders;

    /** One mail folder: its id, name and type. */
    public static class Folder {
        public String folderId;
        public String name;
        public int type;
    }
}

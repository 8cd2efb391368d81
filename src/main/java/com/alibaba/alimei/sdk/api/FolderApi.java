package com.alibaba.alimei.sdk.api;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.sdk.model.FolderModel;

/** The mail SDK's calls on one account's folders. */
public interface FolderApi {

    /** The account's folder of the type (FolderModel.TYPE_*), null while its folders are not synced. */
    void queryFolderByType(int type, SDKListener<FolderModel> listener);

    /** Fetches the account's folders from the server; force fetches them again when they are there. */
    void startSyncFolder(boolean force);
}

package com.alibaba.alimei.cspace.db.datasource;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.List;

/**
 * The space dentries kept on the device, by account and space. Sort type 3 lists the newest modified first,
 * as the server pages a folder.
 */
public interface IDentryDatasource {
    int CHANGE_UPDATED = 1;
    int CHANGE_DELETED = 5;

    /** The kept dentry at the path, or null. */
    DentryModel getDentryModel(String accountName, String spaceId, String path);

    void delete(long id);

    /** Inserts a dentry without an id, else replaces the one of its id; answers its id. */
    long saveOrUpdate(String accountName, DentryModel model);

    /** Inserts each; answers them with their new ids. */
    List<DentryModel> insertDentrys(String accountName, List<DentryModel> models);

    /** The dentries in the folder (all below it when recursive), sorted, at most limit of them. */
    List<DentryModel> queryByPath(String accountName, String spaceId, String path, boolean recursive, int sortType, int limit);

    /** The dentries in the folder, sorted (newest first when descending), at most limit (all for null). */
    List<DentryModel> queryByPath(String accountName, String spaceId, String path, int sortType, boolean descending, Integer limit);

    /** Drops the dentries in the folder (all below it when recursive). */
    void deleteByPath(String accountName, String spaceId, String path, boolean recursive);

    void updateUploadId(long dentryId, String uploadId);

    /** Tells the listeners of the change (CHANGE_UPDATED, CHANGE_DELETED) of the dentries. */
    void notifyDataChanged(List<DentryModel> models, int changeType);
}

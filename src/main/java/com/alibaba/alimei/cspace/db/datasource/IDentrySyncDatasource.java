package com.alibaba.alimei.cspace.db.datasource;

import com.alibaba.alimei.cspace.model.DentrySyncModel;

/** How far each folder has been listed, by space and path. */
public interface IDentrySyncDatasource {
    DentrySyncModel getDentrySyncModel(String spaceId, String path);

    void saveOrUpdate(DentrySyncModel model);
}

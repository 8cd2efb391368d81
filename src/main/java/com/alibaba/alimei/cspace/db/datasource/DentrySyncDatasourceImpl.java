package com.alibaba.alimei.cspace.db.datasource;

import com.alibaba.alimei.cspace.model.DentrySyncModel;

import java.util.HashMap;
import java.util.Map;

/** How far each folder has been listed, kept in memory for this run. */
final class DentrySyncDatasourceImpl implements IDentrySyncDatasource {
    private final Map<String, DentrySyncModel> models = new HashMap<>();

    @Override
    public synchronized DentrySyncModel getDentrySyncModel(String spaceId, String path) {
        return models.get(spaceId + "\n" + path);
    }

    @Override
    public synchronized void saveOrUpdate(DentrySyncModel model) {
        models.put(model.getSpaceId() + "\n" + model.getPath(), model);
    }
}

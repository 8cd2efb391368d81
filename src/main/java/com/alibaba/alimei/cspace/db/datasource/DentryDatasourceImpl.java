package com.alibaba.alimei.cspace.db.datasource;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlimeiEventCenter;
import unnamed.EventMessage;

/**
 * The dentries kept in memory for this run, each under a local id of its own. A change is told on the mail
 * SDK's event centre as the event "cspace_dentry_data_changed" (its data the dentries, its status the change).
 */
final class DentryDatasourceImpl implements IDentryDatasource {
    static final String EVENT_DATA_CHANGED = "cspace_dentry_data_changed";

    private final Map<Long, DentryModel> dentries = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public synchronized DentryModel getDentryModel(String accountName, String spaceId, String path) {
        for (DentryModel model : dentries.values()) {
            if (same(accountName, model.getAccountName()) && same(spaceId, model.getSpaceId())
                    && path != null && path.equals(model.getPath())) {
                return model;
            }
        }
        return null;
    }

    @Override
    public synchronized void delete(long id) {
        dentries.remove(id);
    }

    @Override
    public synchronized long saveOrUpdate(String accountName, DentryModel model) {
        if (model.getId() == 0) {
            DentryModel same = getDentryModel(accountName, model.getSpaceId(), model.getPath());
            model.setId(same != null ? same.getId() : nextId++);
        } else {
            nextId = Math.max(nextId, model.getId() + 1);
        }
        model.setAccountName(accountName);
        dentries.put(model.getId(), model);
        return model.getId();
    }

    @Override
    public synchronized List<DentryModel> insertDentrys(String accountName, List<DentryModel> models) {
        List<DentryModel> inserted = new ArrayList<>();
        for (DentryModel model : models) {
            model.setId(0);
            saveOrUpdate(accountName, model);
            inserted.add(model);
        }
        return inserted;
    }

    @Override
    public synchronized List<DentryModel> queryByPath(String accountName, String spaceId, String path,
                                                      boolean recursive, int sortType, int limit) {
        List<DentryModel> found = under(accountName, spaceId, path, recursive);
        sort(found, sortType, true);
        return limit >= 0 && found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
    }

    @Override
    public synchronized List<DentryModel> queryByPath(String accountName, String spaceId, String path, int sortType,
                                                      boolean descending, Integer limit) {
        List<DentryModel> found = under(accountName, spaceId, path, false);
        sort(found, sortType, descending);
        return limit != null && found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
    }

    @Override
    public synchronized void deleteByPath(String accountName, String spaceId, String path, boolean recursive) {
        for (DentryModel model : under(accountName, spaceId, path, recursive)) {
            dentries.remove(model.getId());
        }
    }

    @Override
    public synchronized void updateUploadId(long dentryId, String uploadId) {
        DentryModel model = dentries.get(dentryId);
        if (model != null) {
            model.setUploadId(uploadId);
        }
    }

    @Override
    public void notifyDataChanged(List<DentryModel> models, int changeType) {
        AlimeiEventCenter.getDefault().postEvent(new EventMessage(EVENT_DATA_CHANGED, new ArrayList<>(models),
                changeType, 0, null));
    }

    private List<DentryModel> under(String accountName, String spaceId, String path, boolean recursive) {
        List<DentryModel> found = new ArrayList<>();
        for (DentryModel model : dentries.values()) {
            if (!same(accountName, model.getAccountName()) || !same(spaceId, model.getSpaceId())
                    || model.getParentPath() == null || path == null) {
                continue;
            }
            String parent = model.getParentPath();
            if (parent.equals(path) || (recursive && parent.startsWith(path.endsWith("/") ? path : path + "/"))) {
                found.add(model);
            }
        }
        return found;
    }

    /** Sort type 3: by modified time; other types keep the order kept. */
    private static void sort(List<DentryModel> models, int sortType, final boolean descending) {
        if (sortType != 3) {
            return;
        }
        Collections.sort(models, new Comparator<DentryModel>() {
            @Override
            public int compare(DentryModel a, DentryModel b) {
                int order = Long.compare(a.getModifiedTime(), b.getModifiedTime());
                return descending ? -order : order;
            }
        });
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

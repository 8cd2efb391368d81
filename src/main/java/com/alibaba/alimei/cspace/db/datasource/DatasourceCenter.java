package com.alibaba.alimei.cspace.db.datasource;

/** The space module's local stores: the dentries and how far each folder has been listed. */
public final class DatasourceCenter {
    private static final IDentryDatasource DENTRY_DATASOURCE = new DentryDatasourceImpl();
    private static final IDentrySyncDatasource DENTRY_SYNC_DATASOURCE = new DentrySyncDatasourceImpl();

    private DatasourceCenter() {
    }

    public static IDentryDatasource getDentryDatasouce() {
        return DENTRY_DATASOURCE;
    }

    public static IDentrySyncDatasource getDentrySyncDatasource() {
        return DENTRY_SYNC_DATASOURCE;
    }
}

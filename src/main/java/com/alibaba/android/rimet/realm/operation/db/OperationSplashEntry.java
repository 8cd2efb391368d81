/*
 * Maps one row of the OPERATION_SPLASH table to a Java object through the bee table annotations,
 * and turns a loaded row into the SplashDataObject that splash code consumes. The org id and
 * splash id columns share the unique index name idx_r_splash_id, so together they identify a row.
 * toSplashDataObject is the only place the private orgId leaves this class.
 */
package com.alibaba.android.rimet.realm.operation.db;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.bee.impl.table.DBTable;

import java.io.Serializable;

@DBTable(name = "OPERATION_SPLASH")
public class OperationSplashEntry extends BaseTableEntry implements Serializable {

    /**
     * Package-private name constants; the DBTable and DBColumn annotations below reuse them, so a
     * renamed column needs changing in one place only.
     */
    static final String TABLE_NAME = "OPERATION_SPLASH";
    static final String COLUMN_ORG_ID = "org_id";
    static final String COLUMN_TYPE = "splash_type";
    static final String COLUMN_SPLASH_ID = "splash_id";
    static final String COLUMN_MEDIA_ID = "media_id";
    static final String COLUMN_JUMP_URL = "jump_url";
    static final String COLUMN_START_TIME = "start_time";
    static final String COLUMN_END_TIME = "end_time";
    static final String COLUMN_DOWNLOAD_TIME = "download_time";
    static final String COLUMN_DURATION = "ent_duration";
    static final String COLUMN_PRIORITY = "ent_priority";
    static final String COLUMN_MD5 = "md5";
    static final String COLUMN_AVAILABLE_VERSION = "available_version";
    static final String COLUMN_EXTENSION = "extension";

    /**
     * Not nullable and part of idx_r_splash_id with suffix 1, while splash_id carries suffix 2;
     * two rows with the same org and splash id clash on that unique index.
     */
    @DBColumn(name = COLUMN_ORG_ID, sort = 1, nullable = false, uniqueIndexName = "idx_r_splash_id:1")
    private long orgId;

    @DBColumn(name = COLUMN_TYPE, sort = 2)
    public int type;

    @DBColumn(name = COLUMN_SPLASH_ID, sort = 3, nullable = false, uniqueIndexName = "idx_r_splash_id:2")
    public String splashId;

    @DBColumn(name = COLUMN_MEDIA_ID, sort = 4)
    public String mediaId;

    @DBColumn(name = COLUMN_JUMP_URL, sort = 5)
    public String jumpUrl;

    @DBColumn(name = COLUMN_START_TIME, sort = 6)
    public long startTime;

    @DBColumn(name = COLUMN_END_TIME, sort = 7)
    public long endTime;

    /**
     * Copied into startLoadTime on the data object, not into a field of the same name.
     */
    @DBColumn(name = COLUMN_DOWNLOAD_TIME, sort = 8)
    public long downloadTime;

    @DBColumn(name = COLUMN_DURATION, sort = 9)
    public int duration;

    @DBColumn(name = COLUMN_PRIORITY, sort = 10)
    public int priority;

    @DBColumn(name = COLUMN_MD5, sort = 11)
    public String md5;

    @DBColumn(name = COLUMN_AVAILABLE_VERSION, sort = 12)
    public String availableVersion;

    @DBColumn(name = COLUMN_EXTENSION, sort = 13)
    public String extension;


    /**
     * Builds a fresh SplashDataObject on each call by copying every column, renaming three on the
     * way: downloadTime to startLoadTime, md5 to mediaMd5 and availableVersion to appVersion.
     * Strings are copied as references, and null strings pass through unchanged.
     */
    public SplashDataObject toSplashDataObject() {
        SplashDataObject splashDataObject = new SplashDataObject();
        splashDataObject.orgId = orgId;
        splashDataObject.type = type;
        splashDataObject.splashId = splashId;
        splashDataObject.mediaId = mediaId;
        splashDataObject.jumpUrl = jumpUrl;
        splashDataObject.startTime = startTime;
        splashDataObject.endTime = endTime;
        splashDataObject.priority = priority;
        splashDataObject.duration = duration;
        splashDataObject.startLoadTime = downloadTime;
        splashDataObject.mediaMd5 = md5;
        splashDataObject.appVersion = availableVersion;
        splashDataObject.extension = extension;
        return splashDataObject;
    }
}

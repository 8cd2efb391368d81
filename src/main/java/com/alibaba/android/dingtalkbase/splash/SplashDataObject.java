/*
 * Holds one splash entry as a serializable bean whose public fields fastjson fills from JSON
 * through the @JSONField keys; appVersion reads the key "version". Instances sort by priority
 * alone through compareTo. toString joins the fields into one log line.
 */
package com.alibaba.android.dingtalkbase.splash;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import unnamed.StringUtils2;

public class SplashDataObject implements Serializable, Comparable<SplashDataObject> {

    /**
     * Fixed so that adding or changing fields does not by itself break reading instances
     * serialized earlier; changing this value does.
     */
    private static final long serialVersionUID = -314384174876641340L;

    @JSONField(name = "splashId")
    public String splashId;
    @JSONField(name = "type")
    public int type;
    public String attachmentMediaId;
    @JSONField(name = "mediaId")
    public String mediaId;
    @JSONField(name = "mediaMd5")
    public String mediaMd5;
    @JSONField(name = "jumpUrl")
    public String jumpUrl;
    @JSONField(name = "priority")
    public int priority;

    @JSONField(name = "startTime")
    public long startTime;
    @JSONField(name = "endTime")
    public long endTime;
    @JSONField(name = "startLoadTime")
    public long startLoadTime;

    @JSONField(name = "duration")
    public long duration;

    public long orgId = 0L;
    public int status;
    public long silenceTime = 0L;

    @JSONField(name = "version")
    public String appVersion;

    public String bizData;
    public String bizType;
    @JSONField(name = "isDownloaded")
    public boolean isDownloaded;

    @JSONField(name = "extension")
    public String extension;

    public int layoutType = 0;
    public String textColor;


    @Override
    public String toString() {
        // textColor is the one field this line does not print.
        return StringUtils2.concat("id = ", splashId,
                           " type = ", String.valueOf(this.type),
                           " layoutType = ", String.valueOf(this.layoutType),
                           " mediaId = ", mediaId,
                           " mediaIdMd5 = ", mediaMd5, " jumpUrl = ", jumpUrl,
                           " startTime = ", String.valueOf(this.startTime),
                           " endTime = ", String.valueOf(this.endTime),
                           " startLoadTime = ", String.valueOf(this.startLoadTime),
                           " duration = ", String.valueOf(this.duration),
                           " priority = ", String.valueOf(this.priority),
                           " attachmentMediaId = ", this.attachmentMediaId,
                           " orgId = ", String.valueOf(this.orgId),
                           " status = ", String.valueOf(this.status), // 默认值为 0
                           " silenceTime = ", String.valueOf(this.silenceTime),
                           " appVersion = ", this.appVersion,
                           " bizData = ", this.bizData,
                           " bizType = ", this.bizType,
                           " extension = ", this.extension,
                           " isDownloaded = ", this.isDownloaded);
    }

    /**
     * Orders by ascending priority: priority 3 against 5 gives -1, and equal priorities give 0
     * whatever the other fields hold. A null argument compares as smaller, so this object ranks
     * above it.
     */
    @Override
    public int compareTo(SplashDataObject another) {
        if (another == null) {
            return 1;
        } else {
            return this.priority == another.priority ? 0 : (this.priority > another.priority ? 1 : -1);
        }
    }
}

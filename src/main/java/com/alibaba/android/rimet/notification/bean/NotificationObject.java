/*
 * A serializable notification record built from a NoticeBoardModel through fromIdl. That method
 * copies text fields as they are and converts numeric and flag fields with NumberUtils, falling
 * back to 0 or false. The timing checks compare startTime and expire with
 * ActivityUtils2.getCurrentTimeMillis. Equality and hashing use only uuid, so records with the
 * same uuid count as the same notification in sets and maps.
 */
package com.alibaba.android.rimet.notification.bean;

import android.text.TextUtils;

import com.alibaba.android.rimet.notification.push.model.NoticeBoardModel;

import java.io.Serializable;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.NumberUtils;

public final class NotificationObject implements Serializable {
    private static final long serialVersionUID = 4504069861625927836L;
    public String alert;
    public String title;
    public long expire;
    public long startTime;
    public int displayType;
    public int incBadge;
    public String sound;
    public boolean isVibrate;
    public Map<String, String> extension;
    public String uuid;

    public final boolean canShowAlert() {
        long now = ActivityUtils2.getCurrentTimeMillis();
        // Both bounds are inclusive: with startTime 1000 and expire 2000, a now of 1000 or 2000
        // returns true and 2001 returns false. An expire of 0 (the fromIdl fallback) fails for any
        // positive now.
        return startTime <= now && expire >= now;
    }

    public final boolean isExpired() {
        long now = ActivityUtils2.getCurrentTimeMillis();
        // When expire equals now, the record is not yet expired, which matches the inclusive bound
        // in canShowAlert.
        return expire < now;
    }

    public final long getDelayTimeMillis() {
        long now = ActivityUtils2.getCurrentTimeMillis();
        // The result is negative once the start has passed; for example, startTime 5000 and now
        // 3000 give 2000, while now 6000 gives -1000.
        return startTime - now;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationObject)) {
            return false;
        }
        NotificationObject that = (NotificationObject) obj;
        // TextUtils.equals treats two null uuids as equal, so records without a uuid all match one
        // another.
        return TextUtils.equals(this.uuid, that.uuid);
    }

    @Override
    public final int hashCode() {
        int hashCode = 0;
        // A null uuid hashes to 0, which keeps the hash consistent with equals treating null uuids
        // as equal.
        if (uuid != null) {
            hashCode = uuid.hashCode();
        }
        return hashCode;
    }

    public static NotificationObject fromIdl(NoticeBoardModel noticeBoardModel) {
        // A null model yields null, not an empty record.
        if (noticeBoardModel == null) {
            return null;
        }
        NotificationObject notificationObject = new NotificationObject();
        notificationObject.title = noticeBoardModel.title;
        notificationObject.alert = noticeBoardModel.alert;
        notificationObject.incBadge = NumberUtils.toInt(noticeBoardModel.incBadge, 0);
        notificationObject.extension = noticeBoardModel.extension;
        notificationObject.sound = noticeBoardModel.sound;
        notificationObject.expire = NumberUtils.toLong(noticeBoardModel.expire, 0L);
        notificationObject.isVibrate = NumberUtils.toBoolean(noticeBoardModel.isVibrate, false);
        notificationObject.uuid = noticeBoardModel.uuid;
        notificationObject.startTime = NumberUtils.toLong(noticeBoardModel.startTime, 0L);
        notificationObject.displayType = NumberUtils.toInt(noticeBoardModel.displayType, 0);
        return notificationObject;
    }
}

package com.alibaba.android.dingtalk.ads.base.models;

import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsStyleType;

import java.util.HashMap;
import java.util.Map;

/**
 * An ads position (a slot's content) as the ads module keeps it: its style, lifecycle rules and
 * version; a newer version replaces an older one.
 */
public class AdsPositionObject implements Cloneable {
    public String id;
    public String adsId;
    public long ver;
    public int priority;
    public AdsPositionStyleObject style;
    public AdsPositionLifecycleObject lifecycle;
    public Map<String, String> extension;

    public int getPriority() {
        return priority;
    }

    public boolean isNumStyle() {
        return style != null && style.type == AdsStyleType.STYLE_NUM.getValue();
    }

    /** Adds the other number position's count to this one. */
    public void add(AdsPositionObject other) {
        if (other != null && other.style != null && style != null) {
            style.number += other.style.number;
        }
    }

    /** A copy whose style and extension can change without touching the original. */
    public static AdsPositionObject clone(AdsPositionObject object) {
        if (object == null) {
            return null;
        }
        try {
            AdsPositionObject copy = (AdsPositionObject) object.clone();
            copy.style = object.style != null ? (AdsPositionStyleObject) object.style.clone() : null;
            copy.extension = object.extension != null ? new HashMap<String, String>(object.extension) : null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

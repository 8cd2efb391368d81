/*
 * Marks a request as plain, as a file upload or as a file download, using the codes 0 to 2.
 * EasRequest starts with NORMAL.
 */
package com.alibaba.alimei.eas.jni;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * EasReqExtendAction
 */
public enum EasReqExtendAction {
    NORMAL(0),
    UPLOAD_STREAM(1),               // 上传文件
    DOWNLOAD_STREAM(2);             // 下载文件

    private final int value;

    private static final Map<Integer, EasReqExtendAction> ValueToEnumMap = new HashMap<Integer, EasReqExtendAction>();
    static {
        for (EasReqExtendAction type : EnumSet.allOf(EasReqExtendAction.class)) {
            ValueToEnumMap.put(type.value, type);
        }
    }
    /**
     * Unknown codes give null rather than an exception, for example forValue(3).
     */
    public static EasReqExtendAction forValue(int value) {
        return ValueToEnumMap.get(value);
    }

    EasReqExtendAction(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}

package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.EmotionPackageModel;

import java.io.Serializable;

import unnamed.NumberUtils;

/**
 * An emotion package: its id, and whether an org offers it to its members.
 */
public class EmotionPackageObject implements Serializable {
    private static final long serialVersionUID = 1L;
    public long packageId;
    public boolean isOrgEmotion;

    /** Null for no model; a missing id reads as 0. */
    public static EmotionPackageObject fromIdl(EmotionPackageModel model) {
        if (model == null) {
            return null;
        }
        EmotionPackageObject object = new EmotionPackageObject();
        object.packageId = NumberUtils.valueOrDefault(model.packageId, 0L);
        return object;
    }
}

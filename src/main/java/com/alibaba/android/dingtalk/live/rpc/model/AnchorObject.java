package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.AnchorModel;

import java.util.ArrayList;
import java.util.List;

/** An anchor of a group's lives. */
public class AnchorObject {

    /** The IDL form of each anchor; null for null. */
    public static List<AnchorModel> toIdl(List<AnchorObject> anchors) {
        if (anchors == null) {
            return null;
        }
        List<AnchorModel> models = new ArrayList<>();
        for (AnchorObject anchor : anchors) {
            models.add(anchor == null ? null : new AnchorModel());
        }
        return models;
    }

    /** The object of each anchor the server lists; null for null. */
    public static List<AnchorObject> fromIdl(List models) {
        if (models == null) {
            return null;
        }
        List<AnchorObject> anchors = new ArrayList<>();
        for (Object model : models) {
            anchors.add(model == null ? null : new AnchorObject());
        }
        return anchors;
    }
}

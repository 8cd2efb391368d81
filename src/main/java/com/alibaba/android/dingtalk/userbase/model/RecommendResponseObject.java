package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.RecommendResponseModel;

import java.io.Serializable;

/**
 * A recommended person, on the client.
 */
public class RecommendResponseObject implements Serializable {
    public long uid;

    public static RecommendResponseObject fromIdl(RecommendResponseModel model) {
        if (model == null) {
            return null;
        }
        RecommendResponseObject object = new RecommendResponseObject();
        object.uid = model.uid == null ? 0L : model.uid;
        return object;
    }
}

package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.RedDotModel;

import java.io.Serializable;

/**
 * A pushed red-dot recommendation; it is kept as JSON until shown.
 */
public class RedDotObject implements Serializable {
    public int type;
    public String message;
    public long version;

    public static RedDotObject fromIDLModel(RedDotModel model) {
        if (model == null) {
            return null;
        }
        RedDotObject object = new RedDotObject();
        object.type = model.type == null ? 0 : model.type;
        object.message = model.message;
        object.version = model.version == null ? 0L : model.version;
        return object;
    }
}

package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.FaceIdModel;

/** Whether face sign-in is on, on the client. */
public class FaceIdObject {
    public boolean enabled;

    public static FaceIdObject fromIdl(FaceIdModel model) {
        if (model == null) {
            return null;
        }
        FaceIdObject object = new FaceIdObject();
        object.enabled = model.enabled != null && model.enabled;
        return object;
    }
}

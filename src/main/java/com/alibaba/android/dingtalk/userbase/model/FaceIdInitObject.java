package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.FaceIdInitModel;

/** A started face check, on the client. */
public class FaceIdInitObject {
    public String certifyId;
    public String url;

    public static FaceIdInitObject fromIdl(FaceIdInitModel model) {
        if (model == null) {
            return null;
        }
        FaceIdInitObject object = new FaceIdInitObject();
        object.certifyId = model.certifyId;
        object.url = model.url;
        return object;
    }
}

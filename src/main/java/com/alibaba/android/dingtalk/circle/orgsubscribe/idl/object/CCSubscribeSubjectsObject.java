package com.alibaba.android.dingtalk.circle.orgsubscribe.idl.object;

import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models.CCSubscribeSubjectsResponse;

/** The server's answer to a follow: retCode 0 when it took effect. */
public class CCSubscribeSubjectsObject {
    public int retCode;

    /** The object of the server's answer; null for null. */
    public static CCSubscribeSubjectsObject fromIdl(CCSubscribeSubjectsResponse model) {
        if (model == null) {
            return null;
        }
        CCSubscribeSubjectsObject object = new CCSubscribeSubjectsObject();
        object.retCode = model.retCode == null ? -1 : model.retCode;
        return object;
    }
}

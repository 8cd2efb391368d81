package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetUserIdentityResponse;

/** The user's circle identity ("TEENAGE" or "WORKPLACE") and whether the juvenile password is asked. */
public class CCGetUserIdentityResponseObject {
    public String identity;
    public boolean needPwdAccess;

    /** The object of the server's answer; null for null. */
    public static CCGetUserIdentityResponseObject fromIdl(CCGetUserIdentityResponse model) {
        if (model == null) {
            return null;
        }
        CCGetUserIdentityResponseObject object = new CCGetUserIdentityResponseObject();
        object.identity = model.identity;
        object.needPwdAccess = model.needPwdAccess != null && model.needPwdAccess;
        return object;
    }

    @Override
    public String toString() {
        return "CCGetUserIdentityResponseObject{identity=" + identity + ", needPwdAccess=" + needPwdAccess + "}";
    }
}

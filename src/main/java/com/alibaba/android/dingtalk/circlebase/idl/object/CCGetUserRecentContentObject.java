package com.alibaba.android.dingtalk.circlebase.idl.object;

import com.alibaba.android.dingtalk.circlebase.idl.model.CCGetUserRecentContentResponse;

/** The answer of the server for the screens. */
public class CCGetUserRecentContentObject {

    /** The object of the server's answer; null for null. */
    public static CCGetUserRecentContentObject fromIdl(CCGetUserRecentContentResponse model) {
        if (model == null) {
            return null;
        }
        return new CCGetUserRecentContentObject();
    }
}

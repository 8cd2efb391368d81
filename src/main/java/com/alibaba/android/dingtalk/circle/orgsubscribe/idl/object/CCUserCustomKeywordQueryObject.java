package com.alibaba.android.dingtalk.circle.orgsubscribe.idl.object;

import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models.CCUserCustomKeywordQueryResponse;

/** The answer of the server for the screens. */
public class CCUserCustomKeywordQueryObject {

    /** The object of the server's answer; null for null. */
    public static CCUserCustomKeywordQueryObject fromIdl(CCUserCustomKeywordQueryResponse model) {
        if (model == null) {
            return null;
        }
        return new CCUserCustomKeywordQueryObject();
    }
}

package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCDoActionPointResponse;

/** The answer of the server for the screens. */
public class CCDoActionPointResponseObject {

    /** The object of the server's answer; null for null. */
    public static CCDoActionPointResponseObject fromIdl(CCDoActionPointResponse model) {
        if (model == null) {
            return null;
        }
        return new CCDoActionPointResponseObject();
    }
}

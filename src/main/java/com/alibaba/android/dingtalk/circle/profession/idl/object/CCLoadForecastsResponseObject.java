package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCLoadForecastsResponse;

/** The answer of the server for the screens. */
public class CCLoadForecastsResponseObject {

    /** The object of the server's answer; null for null. */
    public static CCLoadForecastsResponseObject fromIdl(CCLoadForecastsResponse model) {
        if (model == null) {
            return null;
        }
        return new CCLoadForecastsResponseObject();
    }
}

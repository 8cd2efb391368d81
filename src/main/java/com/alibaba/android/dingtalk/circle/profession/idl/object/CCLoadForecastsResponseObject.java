package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCLoadForecastsResponse;

/** The answer of the server for the screens. */
public class CCLoadForecastsResponseObject {
    public java.util.List<CCForecastInfoObject> forecasts;
    public String moreUrl;
    /** The live stream the page was opened for; set by the screen, not sent by the server. */
    public String selectedLiveUuid;

    /** The object of the server's answer; null for null. */
    public static CCLoadForecastsResponseObject fromIdl(CCLoadForecastsResponse model) {
        if (model == null) {
            return null;
        }
        return new CCLoadForecastsResponseObject();
    }
}

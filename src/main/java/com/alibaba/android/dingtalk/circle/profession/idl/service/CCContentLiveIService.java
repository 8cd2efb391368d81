package com.alibaba.android.dingtalk.circle.profession.idl.service;

import com.selrovel.idl.client.RequestHandler;

/** The live service of the feed server: the announced live streams a person has booked. */
public interface CCContentLiveIService {
    void subscribeForecast(String liveUuid, String postId, RequestHandler<Boolean> handler);

    void cancelForecast(String liveUuid, String postId, RequestHandler<Boolean> handler);

    /** The live streams a creator has announced. */
    void loadForecasts(com.alibaba.android.dingtalk.circle.profession.idl.model.CCLoadForecastsRequest request,
                       RequestHandler<com.alibaba.android.dingtalk.circle.profession.idl.model.CCLoadForecastsResponse> handler);
}

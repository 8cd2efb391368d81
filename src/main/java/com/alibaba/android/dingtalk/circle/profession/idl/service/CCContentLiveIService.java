package com.alibaba.android.dingtalk.circle.profession.idl.service;

import com.selrovel.idl.client.RequestHandler;

/** The live service of the feed server: the announced live streams a person has booked. */
public interface CCContentLiveIService {
    void subscribeForecast(String liveUuid, String postId, RequestHandler<Boolean> handler);

    void cancelForecast(String liveUuid, String postId, RequestHandler<Boolean> handler);
}

package com.alibaba.android.dingtalk.circle.profession.idl.service;

import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentIndustryModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchContentIndustryRequest;
import com.selrovel.idl.client.RequestHandler;

/** The industry service of the feed server. */
public interface ContentIndustryIService {
    void fetchContentIndustry(FetchContentIndustryRequest request, RequestHandler<ContentIndustryModel> handler);
}

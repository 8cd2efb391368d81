package com.alibaba.android.dingtalk.circle.profession.idl.service;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetContentRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentModel;
import com.selrovel.idl.client.RequestHandler;

/** The post service of the feed server. */
public interface CCContentDetailIService {
    void getContent(CCGetContentRequest request, RequestHandler<ContentModel> handler);
}

package com.alibaba.android.dingtalk.circle.profession.idl.service;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.category.ContentCategoryQueryFilterModel;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryResultModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsRequestModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsResponse;
import com.selrovel.idl.client.RequestHandler;

/** The category service of the feed server: a feed's categories (tabs) and each one's posts. */
public interface ContentCategoryIService {
    void getCategories(String tenant, String tenantBizId, String referPoint, ContentCategoryQueryFilterModel filter,
                       RequestHandler<ContentCategoryResultModel> handler);

    void fetchCategoryContents(FetchCategoryContentsRequestModel request, RequestHandler<FetchCategoryContentsResponse> handler);
}

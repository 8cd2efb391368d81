/*
 * Fetches paged contents for each category tab and keeps one ProfessionTabRequest per category id
 * in requests, holding the paging cursor, hasMore and in-flight flags. fetchContents chooses
 * between a cache-only load (cached category, first page) and a network fetch. For a network
 * fetch, a CategoryContentsListener later updates the paging state and clears the in-flight flag.
 * buildRequestModel turns a category, a cursor and an optional special-top model into a 20-item
 * request that carries the category's current request id.
 */
package com.alibaba.android.dingtalk.circle.profession.presenter;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchCategoryContentsRequestModel;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchContentSpecialTopModel;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CategoryCacheManager;
import unnamed.ContentRequestIds;
import unnamed.Logger3;

public final class ProfessionCirclePresenter implements BasePresenter {
    /**
     * Keyed by categoryId and not cleared by destroy. CategoryContentsListener reads the entry
     * that fetchContents created.
     */
    public Map<String, ProfessionTabRequest> requests = new HashMap<>(16);
    IProfessionCircleView view;

    public ProfessionCirclePresenter(IProfessionCircleView view) {
        this.view = view;
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    public final void fetchContents(ContentCategoryObject category, boolean loadMore, FetchContentSpecialTopModel specialTopModel) {
        if (category == null || TextUtils.isEmpty(category.categoryId)) {
            return;
        }

        Logger3.log("PCirclePresenter, fetch contents for category, load more?" + loadMore);

        ProfessionTabRequest request = requests.get(category.categoryId);
        boolean isNewRequest = false;
        // The first fetch for a category creates its state and sets isNewRequest, which is passed
        // on to fetchCategoryContents.
        if (request == null) {
            request = new ProfessionTabRequest();
            request.setCategoryId(category.categoryId);
            requests.put(category.categoryId, request);
            isNewRequest = true;
        }

        // 如果是缓存的数据，第一次拉取时获取缓存数据
        if (category.isCache && !loadMore) {

            // A cached category's first page is loaded from cache only, with cursor "0". This path
            // uses a separate cache-requesting flag and never sets the network in-flight flag.
            FetchCategoryContentsRequestModel reqModel = buildRequestModel(category, "0", specialTopModel);

            if (category == null || reqModel == null) {
                return;
            }

            // getAndSetCacheRequesting returns the previous value, so only the caller that finds
            // it unset starts a cache load.
            if (request.getAndSetCacheRequesting(true)) {
                return;
            }

            CategoryCacheManager.getInstance().loadCachedContents(reqModel, new CategoryCacheListener(this, category));
            return;
        }

        // 已经在请求中，本次忽略
        if (request.getAndSetRequesting(true)) {
            return;
        }

        String cursor = "0";

        if (loadMore) {
            // With no more pages, the view gets a null list for this load-more and no request is
            // made.
            if (!request.isHasMore()) {
                if (view != null) {
                    view.showCategoryContents(category.categoryId, null, loadMore, false);
                }
                request.setRequesting(false);
                return;
            }
            String nextCursor = request.getNextCursor();
            // Example: if the last page returned nextCursor "c1", this load-more sends cursor
            // "c1". If the cursor is empty, the call falls back to a full reload from "0".
            if (!TextUtils.isEmpty(nextCursor)) {
                cursor = nextCursor;
            } else {
                // 无游标时按重新加载处理
                loadMore = false;
            }
        }

        // 重新加载，重置 requestid
        if (!loadMore) {
            // A reload, including a load-more downgraded above, resets the category's request id
            // before buildRequestModel reads it.
            ContentRequestIds.getInstance().reset(category.categoryId);
        }

        FetchCategoryContentsRequestModel reqModel = buildRequestModel(category, cursor, specialTopModel);
        boolean requested = false;
        if (category != null && reqModel != null) {
            CategoryContentsListener dualListener = new CategoryContentsListener(this, category, loadMore);
            // The listener captures the possibly downgraded loadMore, so the view receives
            // loadMore=false when the cursor was missing.
            CategoryCacheManager.getInstance().fetchCategoryContents(reqModel, dualListener, isNewRequest);
            requested = true;
        }

        if (!requested) {
            request.setRequesting(false);
        }
    }

    public static FetchCategoryContentsRequestModel buildRequestModel(ContentCategoryObject category, String cursor, FetchContentSpecialTopModel specialTopModel) {
        return buildRequestModel(category, cursor, specialTopModel, null);
    }

    /**
     * 构造请求
     */
    public static FetchCategoryContentsRequestModel buildRequestModel(ContentCategoryObject category, String cursor, FetchContentSpecialTopModel specialTopModel, String params) {
        // A null category yields null, which callers treat as nothing to request.
        if (category == null) {
            return null;
        }

        // build request model
        FetchCategoryContentsRequestModel reqModel = new FetchCategoryContentsRequestModel();
        reqModel.categoryId = category.categoryId;
        reqModel.cursor = cursor;
        reqModel.categoryTenant = category.tenant;
        reqModel.categoryTenantBizId = category.tenantBizId;
        // Page size is fixed at 20 items per request.
        reqModel.size = 20;
        reqModel.specialTopModel = specialTopModel;
        // 拉取卡片展示样式
        reqModel.displayStyle = ContentDisplayStyleObject.fromObject(category.displayStyle);
        // 页面自定义参数信息
        reqModel.pageParams = params;

        // 拉数据时带上
        String requestId = ContentRequestIds.getInstance().getRequestId(category.categoryId);
        // requestId stays unset when ContentRequestIds returns none for the category.
        if (!TextUtils.isEmpty(requestId)) { // append requestId
            reqModel.requestId = requestId;
        }
        return reqModel;
    }

    public interface IProfessionCircleView extends IBaseProfessionView {
        /**
         * contentObjects is null when a load-more finds no further pages; isCache marks results
         * from the cache layer.
         */
        void showCategoryContents(String categoryId, List<ContentObject> contentObjects, boolean loadMore, boolean isCache);

        void getCategoryContentsError(String categoryId, String errorCode, String errorMsg, boolean loadMore, boolean isCache);
    }
}

/*
 * Handles both cached and network results of a category contents fetch started by
 * ProfessionCirclePresenter.fetchContents, for the captured category and loadMore flag. Network
 * data updates that category's ProfessionTabRequest paging state (hasMore, nextCursor) before the
 * view sees it. Network data or a failure then clears the request's in-flight flag, so the next
 * fetch for the category is not ignored. Cached data only updates the view.
 */
package com.alibaba.android.dingtalk.circle.profession.presenter;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.FetchCategoryContentsResponseObject;

import unnamed.DualListener;
import unnamed.Logger3;

final class CategoryContentsListener extends DualListener {
    final ProfessionCirclePresenter presenter;
    final ContentCategoryObject category;
    final boolean loadMore;

    CategoryContentsListener(ProfessionCirclePresenter presenter, ContentCategoryObject category, boolean loadMore) {
        this.presenter = presenter;
        this.category = category;
        this.loadMore = loadMore;
    }

    @Override
    public final void onDataReceived(Object object) {
        FetchCategoryContentsResponseObject responseModel = (FetchCategoryContentsResponseObject) object;
        // This entry was put into presenter.requests by fetchContents before the listener was
        // created.
        ProfessionTabRequest request = presenter.requests.get(category.categoryId);
        if (responseModel != null) {
            request.setHasMore(responseModel.hasMore);
            request.setNextCursor(responseModel.nextCursor);
        }
        if (presenter.view != null && presenter.view.isActive() && responseModel != null) {
            presenter.view.showCategoryContents(category.categoryId, responseModel.contents, loadMore, false);
        }
        // Cleared even when the response is null or the view is gone; otherwise
        // getAndSetRequesting would drop every later fetch for this category.
        request.setRequesting(false);
    }

    @Override
    public final void onCacheReceived(Object object) {
        FetchCategoryContentsResponseObject responseModel = (FetchCategoryContentsResponseObject) object;
        if (presenter.view != null && presenter.view.isActive() && responseModel != null) {
            presenter.view.showCategoryContents(category.categoryId, responseModel.contents, loadMore, true);
        }
    }

    @Override
    public final void onException(String errorCode, String reason) {
        ProfessionTabRequest request = presenter.requests.get(category.categoryId);
        request.setRequesting(false);
        if (presenter.view != null && presenter.view.isActive()) {
            presenter.view.getCategoryContentsError(category.categoryId, errorCode, reason, loadMore, false);
        }
        Logger3.log("PCirclePresenter, ", "fetchContentsForCategory failed errorCode ", errorCode, ", errorMsg ", reason);
    }

    @Override
    public final void onProgress(Object object, int progress) {
    }
}

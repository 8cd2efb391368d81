/*
 * Shows cached category contents in the profession-circle view. When the cache layer returns a
 * FetchCategoryContentsResponseObject, its contents are shown for the captured category as a
 * first-page cache result (loadMore false, isCache true). This happens only while the presenter's
 * view exists and is active.
 */
package com.alibaba.android.dingtalk.circle.profession.presenter;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.data.ICacheListener;
import com.alibaba.android.dingtalk.circle.profession.idl.object.FetchCategoryContentsResponseObject;

final class CategoryCacheListener implements ICacheListener {
    final ProfessionCirclePresenter presenter;
    final ContentCategoryObject category;

    CategoryCacheListener(ProfessionCirclePresenter presenter, ContentCategoryObject category) {
        this.presenter = presenter;
        this.category = category;
    }

    @Override
    public final void onCacheReceived(Object object) {
        FetchCategoryContentsResponseObject responseModel = (FetchCategoryContentsResponseObject) object;
        if (presenter.view != null && presenter.view.isActive() && responseModel != null) {
            presenter.view.showCategoryContents(category.categoryId, responseModel.contents, false, true);
        }
    }
}

/*
 * Callback for the assure-search snapshot request: once the snapshot arrives, it merges the
 * collection into the owning presenter's result list and refreshes that presenter's preview list.
 */
package com.alibaba.android.search.presenter;

import com.alibaba.android.dingtalkbase.utils.ISupplyListener;

import java.util.Collection;

import unnamed.CollectionUtils3;
import unnamed.SearchResultUtils;

final class MyGroupSearchPresenter$1 implements ISupplyListener {
    final MyGroupSearchPresenter presenter;

    MyGroupSearchPresenter$1(MyGroupSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onGetResult(Object result) {
        Collection snapshot = (Collection) result;
        // An empty snapshot skips the merge but still refreshes the preview.
        if (CollectionUtils3.isEmpty(snapshot)) {
            this.presenter.refreshVisibleList();
            return;
        }
        SearchResultUtils.mergeResults(this.presenter.resultList, snapshot);
        this.presenter.refreshVisibleList();
    }
}

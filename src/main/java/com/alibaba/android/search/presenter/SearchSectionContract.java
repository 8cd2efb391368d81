/*
 * View and presenter pair for section search, whose presenter additionally exposes the current
 * section list object.
 */
package com.alibaba.android.search.presenter;

import unnamed.SearchSectionListObject;

public interface SearchSectionContract {

    public interface View extends BaseSearchContract.View<Presenter> {}

    public interface Presenter extends BaseSearchContract.Presenter {
        SearchSectionListObject getSearchSectionListObject();
    }
}

package com.alibaba.android.search.presenter;

import com.alibaba.android.search.SearchGroupType;

import unnamed.GroupFilter;

/**
 * The section of the person's groups found by a keyword.
 */
public interface MyGroupSearchContract {

    interface View extends BaseSearchContract.View<Presenter> {
        /** The "all" page redraws the section of the type from its presenter's first results. */
        void updateAllFragment(SearchGroupType type, Object extra);
    }

    interface Presenter extends BaseSearchContract.Presenter {
        /** The groups the filter leaves out are not shown. */
        void setGroupFilter(GroupFilter filter);
    }
}

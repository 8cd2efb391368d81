/*
 * View and presenter pair for public group search, whose presenter additionally accepts a group
 * filter.
 */
package com.alibaba.android.search.presenter;

import unnamed.GroupFilter;

public interface PublicGroupSearchContract {

    public interface View extends BaseSearchContract.View<Presenter> {}

    public interface Presenter extends BaseSearchContract.Presenter {

        void setGroupFilter(GroupFilter groupFilter);
    }
}

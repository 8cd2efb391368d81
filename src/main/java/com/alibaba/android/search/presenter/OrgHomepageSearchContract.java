/*
 * View and presenter pair for organization homepage search, adding nothing to the base contract.
 */
package com.alibaba.android.search.presenter;

public interface OrgHomepageSearchContract {

    public interface View extends BaseSearchContract.View<Presenter> {}

    public interface Presenter extends BaseSearchContract.Presenter {}
}

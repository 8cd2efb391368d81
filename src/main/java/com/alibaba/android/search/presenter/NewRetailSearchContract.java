/*
 * View and presenter pair for new-retail search, adding nothing to the base contract.
 */
package com.alibaba.android.search.presenter;

public interface NewRetailSearchContract {

    public interface View extends BaseSearchContract.View<Presenter> {}

    public interface Presenter extends BaseSearchContract.Presenter {}
}

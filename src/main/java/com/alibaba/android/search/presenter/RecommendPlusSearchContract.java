/*
 * View and presenter pair for recommend-plus search, adding nothing to the base contract.
 */
package com.alibaba.android.search.presenter;

public interface RecommendPlusSearchContract {

    public interface View extends BaseSearchContract.View<Presenter> {}

    public interface Presenter extends BaseSearchContract.Presenter {}
}

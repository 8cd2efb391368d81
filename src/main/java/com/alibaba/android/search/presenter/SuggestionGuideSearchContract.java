/*
 * View and presenter pair for suggestion-guide search, adding nothing to the base contract.
 */
package com.alibaba.android.search.presenter;

public interface SuggestionGuideSearchContract {

    public interface View extends BaseSearchContract.View<Presenter> {}

    public interface Presenter extends BaseSearchContract.Presenter {}
}

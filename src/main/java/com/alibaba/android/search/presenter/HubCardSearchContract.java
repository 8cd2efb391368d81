package com.alibaba.android.search.presenter;

public interface HubCardSearchContract {

    interface Presenter extends BaseSearchContract.Presenter {}
}

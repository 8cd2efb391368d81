package com.alibaba.android.search.presenter;

public interface AllSearchContract {

    interface Presenter extends BaseSearchContract.Presenter {}
}

package com.alibaba.android.search.presenter;

public interface MsgSearchContract {

    interface Presenter extends BaseSearchContract.Presenter {}
}

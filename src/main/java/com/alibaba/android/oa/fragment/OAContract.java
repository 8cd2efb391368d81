package com.alibaba.android.oa.fragment;

/** The work tab's page and what its presenter tells it. */
public interface OAContract {
    interface View {
        void showLoading();

        void dismissLoading();
    }
}

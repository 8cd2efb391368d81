package com.alibaba.android.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

import unnamed.ActivityUtils2;

/**
 * Base of the user part's fragments: the view comes from {@link #getLayoutId()}, and
 * {@link #initView()} binds it once the view is created.
 */
public abstract class UserBaseFragment extends DingtalkBaseFragment {

    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public abstract void initView();

    /** True once the view is gone or the fragment no longer shows. */
    protected boolean isViewInvalid() {
        return mRootView == null || !ActivityUtils2.isFragmentActive(this);
    }

    private ProgressDialog mLoadingDialog;

    protected void showLoadingView() {
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.show();
    }

    protected void hideLoadingView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}

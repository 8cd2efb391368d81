package com.alibaba.android.dingtalkbase.mvp.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/**
 * Base of the mvp fragments: inflates getLayoutId, keeps the view as the fragment's root and
 * content view, and lets the subclass find its views in initViews once it is created.
 */
public abstract class BaseFragment extends DingtalkBaseFragment {
    protected View mFragmentView;
    protected View mContentView;
    /** The same view under the name some fragments read it. */
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = super.onCreateView(inflater, container, savedInstanceState);
        mContentView = rootView = mFragmentView;
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setupWebView();
    }

    protected void initViews() {
    }

    /** Where a fragment that shows a page sets up its web view, once its views are found. */
    protected void setupWebView() {
    }

    /** Whether the fragment may still touch its views and host. */
    public boolean isActive() {
        return isAdded();
    }

    /** Whether the fragment is going: removed, or its screen finishing. */
    public boolean isFragmentFinishing() {
        return isRemoving() || getActivity() == null || getActivity().isFinishing();
    }

    public View getRootView() {
        return mFragmentView;
    }

    public View getContentView() {
        return mContentView;
    }
}

package com.alibaba.lightapp.runtime.ariver.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.lightapp.runtime.ariver.view.baseinterface.TitleView;

/** A mini app page's title bar: it makes its title view and shows the page's title on it. */
public class TheOneTitleBar implements TitleBar {
    protected TitleView mTitleView;
    protected Page mPage;

    public TheOneTitleBar(Context context, App app) {
    }

    public void initTitleView(Context context, App app) {
    }

    @Override
    public View getContentView() {
        return mTitleView == null ? null : mTitleView.getContentView();
    }

    @Override
    public void setTitle(String title) {
        setTitle(title, null, null, null, false);
    }

    /** The main title, the subtitle and a title image (shown instead of the text where the view has one). */
    public void setTitle(String title, String subTitle, String image, String contentDescription, boolean fromJs) {
        if (mTitleView == null) {
            return;
        }
        if (title != null && mTitleView.getMainTitleView() != null) {
            mTitleView.getMainTitleView().setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            mTitleView.setSubTitle(subTitle);
        }
    }

    @Override
    public void attachPage(Page page) {
        mPage = page;
        if (mTitleView != null) {
            mTitleView.setPage(page);
        }
    }

    /** The title view (none before initTitleView made one). */
    public TitleView getTitleView() {
        return mTitleView;
    }
}

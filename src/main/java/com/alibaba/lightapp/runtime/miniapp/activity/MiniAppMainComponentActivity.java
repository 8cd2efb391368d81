package com.alibaba.lightapp.runtime.miniapp.activity;

import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.ariver.app.api.App;
import com.alibaba.lightapp.runtime.ariver.node.TheOneH5PageNode;

import dingtalk.alipay.mobile.h5container.api.H5Page;

import unnamed.MiniAppPageConfig;
import unnamed.MiniAppPageManager;

/**
 * A screen that runs one mini app (its "appId" and "page" in the intent) in the layout the subclass
 * names. No render engine runs here, so the page is never drawn and never reports itself loaded.
 */
public abstract class MiniAppMainComponentActivity extends DingtalkBaseActivity {
    protected Bundle startParams;
    protected MiniAppPageConfig launchConfig;
    protected MiniAppPageManager miniAppContainer;
    protected H5Page currentPage;
    protected boolean pageLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startParams = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        initTitleBarParams();
        launchConfig = new MiniAppPageConfig();
        setContentView(getLayoutId());
        if (!hasTitleBar() && mActionBar != null) {
            mActionBar.hide();
        }
        miniAppContainer = new MiniAppPageManager();
        currentPage = new TheOneH5PageNode(new App(startParams.getString("appId"), startParams), startParams);
    }

    /** Puts the title bar's settings into the start params before the page is made. */
    public void initTitleBarParams() {
    }

    public abstract int getLayoutId();

    public boolean hasTitleBar() {
        return true;
    }
}

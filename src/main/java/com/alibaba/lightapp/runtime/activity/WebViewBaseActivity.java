package com.alibaba.lightapp.runtime.activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/** The base of the web screens: it knows whether it is in front. */
public class WebViewBaseActivity extends DingtalkBaseActivity {

    /** True between onResume and onPause. */
    protected boolean isForeground;

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }
}

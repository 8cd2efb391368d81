package com.alibaba.android.dingtalk.doccore.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import unnamed.CalendarContext;

/** An editor screen: it shows the layout its subclass names, with the settings it was opened with. */
public abstract class BaseContainerActivity extends DingtalkBaseActivity {
    /** The extras the screen was opened with; never null. */
    protected Bundle containerConfig;

    public abstract int getRootContentViewLayoutRes();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        containerConfig = extras != null ? extras : new Bundle();
        // The toolbar's panels open in the calendar widgets' popup window, which watches the
        // screens through the application the calendar is handed.
        CalendarContext.setAppContext(this);
        setContentView(getRootContentViewLayoutRes());
    }

    public void hideToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}

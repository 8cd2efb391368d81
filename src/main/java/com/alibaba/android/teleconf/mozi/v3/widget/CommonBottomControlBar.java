/*
 * Provides the base bar that lays control tabs out horizontally with equal weights. bindHost
 * stores the host and takes the current session from ConfEngine, then calls the initTabs hook, but
 * only when both the host activity and the session exist. Subclasses fill in initTabs, refresh,
 * onPresetChanged and the lifecycle hooks, which are empty here.
 */
package com.alibaba.android.teleconf.mozi.v3.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.IConfSession;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import unnamed.ConfFeatureSwitches;
import unnamed.Dimens;

/**
 * 通用底部ControlBar
 */
public class CommonBottomControlBar extends LinearLayout {

    protected IConfSession session;
    protected Host host;
    /**
     * Evaluated once per bar, on first use, by the Kotlin lazy.
     */
    protected Lazy<Boolean> useV2Layout = LazyKt.lazy(new Function0<Boolean>() {
        @Override
        public Boolean invoke() {
            return ConfFeatureSwitches.isNewAudioTalkControlBtnStyleEnabled();
        }
    });

    public interface Host {
        FragmentManager getFragmentManager();

        Activity getActivity();

        String getSpm();
    }

    public void refresh() {
    }

    public CommonBottomControlBar(Context context) {
        this(context, null);
    }

    public CommonBottomControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The session is captured once here. If there is no current session or activity, no tabs are
     * created.
     */
    public void bindHost(final Host host) {
        this.host = host;
        this.session = ConfEngine.getInstance().getCurrentSession();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(Dimens.controlBarPadding, 0, Dimens.controlBarPadding, 0);

        final Activity activity = host.getActivity();
        if (activity != null && session != null) {
            initTabs(activity, session);
        }
    }

    /**
     * A width of 0 with weight 1 splits the space equally; for example, three tabs in 900 px of
     * content width get 300 px each. A null tab is skipped, and the listener is set only on tabs
     * that were added.
     */
    final protected void addTab(BottomControlTab tab, BottomControlTab.TabClickListener tabClickListener) {
        if (tab != null) {
            LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            this.addView(tab, layoutParams);
            tab.setListener(tabClickListener);
        }
    }

    /**
     * 初始化添加Tab
     */
    protected void initTabs(Activity activity, IConfSession session) {

    }

    public void onPresetChanged(ConfPreset preset) {

    }

    public void onResume() {
    }

    public void onPause() {
    }

}

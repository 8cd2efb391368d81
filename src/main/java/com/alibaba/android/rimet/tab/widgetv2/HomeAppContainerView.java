package com.alibaba.android.rimet.tab.widgetv2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.widgets.views.drag.DtDrawerRelativeLayout;
import com.alibaba.android.dingtalkbase.widgets.views.drag.DtViewGroupDragHelper;
import com.alibaba.android.rimet.biz.home.v2.preload.HomeLayoutPreload;
import com.alibaba.android.rimet.biz.home.v2.tabapp.IDraggableTabApp;
import com.alibaba.android.rimet.tab.widgetv2.tabview.IHomeAppTab;
import com.alibaba.dingtalk.launcherbase.home.IHomeLifecycle;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.List;

import unnamed.CustomHomeAppTab;
import unnamed.HomeTabAppCache;
import unnamed.HomeTabHolder;
import unnamed.ServiceLocator;

/**
 * The body of the home screen: the content area with the tab bar (the drawer) along its bottom,
 * and the drawers that can be dragged up over it.
 */
public class HomeAppContainerView extends DtDrawerRelativeLayout {
    /** The tab bar; the one registered for IHomeAppTab, else the custom bar with its more drawer. */
    public IHomeAppTab drawer;
    public final DtViewGroupDragHelper.OnCaptureListenerV2 captureListener = new DtViewGroupDragHelper.OnCaptureListenerV2() {
        @Override
        public boolean onInterceptCapture(int capture, int drag) {
            return enableMultiDrag && (draggableTabApp != null || drawer != null);
        }
    };
    public IHomeLifecycle primaryLifecycle;
    public IHomeLifecycle secondaryLifecycle;
    public View bottomGridView;
    public HomeLayoutPreload layoutPreload;
    public RelativeLayout drawerContainer;
    public ViewGroup innerContainer;

    private float scrollDecelerate = 1.0f;
    private boolean enableMultiDrag;
    private IDraggableTabApp draggableTabApp;
    private OnTabAppClickListener tabAppClickListener;

    public HomeAppContainerView(Context context) {
        super(context);
    }

    public HomeAppContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollDecelerate(float decelerate) {
        this.scrollDecelerate = decelerate;
    }

    public float getScrollDecelerate() {
        return scrollDecelerate;
    }

    public void setEnableMultiDrag(boolean enable) {
        this.enableMultiDrag = enable;
    }

    public void setIDraggableTabApp(IDraggableTabApp app) {
        this.draggableTabApp = app;
    }

    public int getActionBarSize() {
        TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }

    public void setOnTabAppClickListener(OnTabAppClickListener listener) {
        this.tabAppClickListener = listener;
        if (drawer != null) {
            drawer.setOnAppClickListener(listener);
        }
    }

    private void ensureDrawer() {
        if (drawer != null) {
            return;
        }
        drawer = ServiceLocator.getInstance().getPlugin(IHomeAppTab.class);
        if (drawer == null) {
            drawer = new CustomHomeAppTab();
        }
        drawer.init(getContext(), this, layoutPreload);
        drawer.setOnAppClickListener(tabAppClickListener);
        View bar = drawer.getView();
        if (bar != null && bar.getParent() == null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, drawer.getDefaultHeightInPx());
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(bar, lp);
        }
    }

    /** Shows the apps of the tab state in the tab bar. */
    public void bindTabs(HomeTabHolder tabHolder, List<IHomeTabApp> apps) {
        // The tab key of the org shown, under which the tab editor saves the person's layout.
        HomeTabAppCache.getInstance().tabKey = tabHolder == null ? null : tabHolder.key;
        ensureDrawer();
        drawer.refresh(tabHolder, apps);
    }

    public void selectTab(String appId, boolean performClick) {
        if (drawer != null) {
            drawer.selectApp(appId, performClick);
        }
    }

    public String getFirstTabSeatAppId() {
        return drawer == null ? null : drawer.getFirstTabSeatAppId();
    }

    public void closeDrawer(DtViewGroupDragHelper.OnDragEventListenerV2 listener) {
        dragHelper.close(listener);
    }

    /** Runs the switch away from a drawer, then the action that follows it. */
    public void runSwitchAnimation(View view, Runnable after) {
        if (view != null) {
            view.animate().cancel();
        }
        if (after != null) {
            after.run();
        }
    }
}

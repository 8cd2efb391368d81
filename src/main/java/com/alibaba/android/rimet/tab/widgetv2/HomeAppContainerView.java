package com.alibaba.android.rimet.tab.widgetv2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.views.drag.DtViewGroupDragHelper;
import com.alibaba.android.rimet.biz.home.v2.preload.HomeLayoutPreload;
import com.alibaba.android.rimet.biz.home.v2.tabapp.IDraggableTabApp;
import com.alibaba.android.rimet.tab.widgetv2.tabview.IHomeAppTab;
import com.alibaba.dingtalk.launcherbase.home.IHomeLifecycle;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AppIndicator;
import unnamed.HomeTabAppCache;
import unnamed.HomeTabHolder;
import unnamed.ServiceLocator;

/**
 * The body of the home screen: the content area with the tab bar (the drawer) along its bottom,
 * and the drawers that can be dragged up over it.
 */
public class HomeAppContainerView extends RelativeLayout {
    /** The tab bar; the one registered for IHomeAppTab, else the plain bar below. */
    public IHomeAppTab drawer;
    public final DtViewGroupDragHelper dragHelper = new DtViewGroupDragHelper(this);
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
            drawer = new TabBar();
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

    /**
     * The plain tab bar: one labelled button per "tab" app, in order.
     */
    static final class TabBar implements IHomeAppTab {
        private LinearLayout view;
        private final List<IHomeTabApp> seatApps = new ArrayList<>();
        private OnTabAppClickListener listener;
        private String selected;

        @Override
        public void init(Context context, HomeAppContainerView rootView, HomeLayoutPreload layoutPreload) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setId(android.R.id.tabs);
        }

        @Override
        public void refresh(HomeTabHolder tabState, List<IHomeTabApp> apps) {
            seatApps.clear();
            List<IHomeTabApp> sorted = new ArrayList<>(apps);
            Collections.sort(sorted, new Comparator<IHomeTabApp>() {
                @Override
                public int compare(IHomeTabApp left, IHomeTabApp right) {
                    return order(left) - order(right);
                }
            });
            HomeTabAppCache cache = HomeTabAppCache.getInstance();
            cache.moreSeatApps.clear();
            for (IHomeTabApp app : sorted) {
                if (app != null && "tab".equals(app.getSeatType()) && seatApps.size() < 5) {
                    seatApps.add(app);
                } else if (app != null) {
                    cache.moreSeatApps.add(app);
                }
            }
            cache.currentHolder = tabState;
            cache.tabKey = tabState == null ? null : tabState.key;
            cache.seatApps.clear();
            cache.seatApps.addAll(seatApps);
            view.removeAllViews();
            for (final IHomeTabApp app : seatApps) {
                TextView tab = new TextView(view.getContext());
                tab.setText(app.getTabButtonStyle() == null ? app.getTitle() : app.getTabButtonStyle().title);
                tab.setGravity(Gravity.CENTER);
                tab.setTag(app.getAppId());
                tab.setSelected(app.getAppId().equals(selected));
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(app.getAppId());
                        }
                    }
                });
                view.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            }
        }

        private static int order(IHomeTabApp app) {
            try {
                return Integer.parseInt(app.getOrder());
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public int getDefaultHeightInPx() {
            return (int) (56 * view.getResources().getDisplayMetrics().density);
        }

        @Override
        public String getFirstTabSeatAppId() {
            return seatApps.isEmpty() ? null : seatApps.get(0).getAppId();
        }

        @Override
        public void selectApp(String appId, boolean performClick) {
            selected = appId;
            for (int i = 0; i < view.getChildCount(); i++) {
                View tab = view.getChildAt(i);
                tab.setSelected(tab.getTag() != null && tab.getTag().equals(appId));
            }
        }

        @Override
        public AppIndicator findAppIndicator(String appId) {
            View tab = view.findViewWithTag(appId);
            return tab == null ? null : new AppIndicator(appId, tab);
        }

        @Override
        public void setOnAppClickListener(OnTabAppClickListener clickListener) {
            this.listener = clickListener;
        }

        @Override
        public DtViewGroupDragHelper.OnCaptureListener getDragListener() {
            return null;
        }

        @Override
        public boolean isOpen() {
            return false;
        }

        @Override
        public boolean onBackPressed() {
            return false;
        }

        @Override
        public void show() {
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void hide() {
            view.setVisibility(View.GONE);
        }

        @Override
        public void setEnable(boolean enable) {
            view.setEnabled(enable);
        }

        @Override
        public void onDestroy() {
        }
    }
}

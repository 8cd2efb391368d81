package com.alibaba.android.rimet.tab.widgetv2.custom.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.alibaba.android.rimet.biz.home.v2.preload.HomeLayoutPreload;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppAdaptor;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.List;

/**
 * The home's tab bar: one seat per app of the bar, in one line, and the "more" button (the app
 * "edit_mock_more_seat_app_id") that carries the badges of the apps in more. An app may be
 * highlighted (the more button while its drawer is open) beside the selected one.
 */
public class TabSeatAppView extends AbsAppContainerView {
    /** Set in initViews, which runs in the super constructor: no initializer. */
    public TabSeatAppAdaptor tabAdapter;
    private RecyclerView recyclerView;
    private HomeLayoutPreload layoutPreload;

    public TabSeatAppView(Context context) {
        super(context);
    }

    public TabSeatAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSeatAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        recyclerView = new RecyclerView(getContext());
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabAdapter = new TabSeatAppAdaptor(getContext());
    }

    public void setLayoutPreload(HomeLayoutPreload layoutPreload) {
        this.layoutPreload = layoutPreload;
    }

    /** Shows the app highlighted, whatever is selected. */
    public void highlightApp(String appId) {
        tabAdapter.highlightedAppId = appId;
        tabAdapter.notifyDataSetChanged();
    }

    public void clearHighlight() {
        highlightApp(null);
    }

    @Override
    protected int getAppCountOneLine() {
        // Every app of the bar in one line; at most five seats and the more button. Before the
        // apps come (in the super constructor) the most, so that the spans divide by any count.
        int count = tabAdapter == null ? 0 : tabAdapter.getItemCount();
        return count <= 0 ? 6 : count;
    }

    @Override
    protected HomeAppAdaptor getAdaptor() {
        return tabAdapter;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void hideDrawer() {
    }

    @Override
    protected boolean isHideOnClick() {
        return false;
    }

    public static class TabSeatAppAdaptor extends HomeAppAdaptor {
        /** The apps in more, whose badges the more button shows. */
        public List<IHomeTabApp> moreApps;
        String highlightedAppId;

        public TabSeatAppAdaptor(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            IHomeTabApp app = getApp(position);
            if (app != null && "edit_mock_more_seat_app_id".equals(app.getAppId())) {
                return 2;
            }
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new AppViewHolder(new TabSeatAppButton(context));
            } else if (viewType == 2) {
                return new AppViewHolder(new MoreAppButton(context));
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (holder instanceof AppViewHolder && ((AppViewHolder) holder).button instanceof MoreAppButton) {
                ((MoreAppButton) ((AppViewHolder) holder).button).setApps(moreApps);
            }
        }

        @Override
        protected boolean isSelected(String appId) {
            return super.isSelected(appId) || (!TextUtils.isEmpty(appId) && appId.equals(highlightedAppId));
        }
    }
}

/*
 * Drawer panel that lists the apps placed in the "more" seat in a grid of five per line, with an
 * empty view when there are none. It fills the AbsAppContainerView hooks: views and adaptor are
 * built in initViews, a tapped app always closes the drawer, and items get 8 dp of bottom spacing.
 * drawerOpen tracks the open state and is set by the open and close helpers, so hideDrawer only
 * acts after an open through them. A settings entry opens a page in a common web view.
 */
package com.alibaba.android.rimet.tab.widgetv2.custom.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.widgets.views.drag.DtDrawerRelativeLayout;
import com.alibaba.android.dingtalkbase.widgets.views.drag.DtDrawerRelativeLayout$4;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppAdaptor;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.taobao.taopai.business.R;

import java.util.Collection;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.CollectionUtils2;

public class MoreSeatAppView extends AbsAppContainerView {
    /**
     * Host layout; it must be set before the drawer is opened or hidden.
     */
    public DtDrawerRelativeLayout drawerLayout;
    public boolean drawerOpen;
    private View editView;
    private View emptyView;
    private MoreSeatAppAdaptor appAdaptor;
    private RecyclerView recyclerView;

    public MoreSeatAppView(Context context) {
        super(context);
    }

    public MoreSeatAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreSeatAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void initViews() {
        // Runs from the base constructor, before this class's constructor body, so everything the
        // base reads must be created here.
        LayoutInflater.from(getContext()).inflate(2131496146, this);
        editView = findViewById(2131373430);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        findViewById(2131374394).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                Bundle bundle = new Bundle();
                // Environment type 1 selects one host for the settings page; every other value
                // uses the other host.
                if (1 == ContactInterface.getInterfaceImpl().getEnvironmentType())
                    bundle.putString("url", "https://pre.home-setting.example/index/index.html?dd_share=false&showmenu=false&dd_progress=false&source=frontpage&is0307At=1&supportsHiddenMoreItem=1");
                else
                    bundle.putString("url", "https://home-setting.example/index/index.html?dd_share=false&showmenu=false&dd_progress=false&source=frontpage&is0307At=1&supportsHiddenMoreItem=1");
                // The opened web view gets the options menu on and the bottom button off.
                bundle.putBoolean("show_options_menu", true);
                bundle.putBoolean("show_bottom_botton", false);
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(getContext(), bundle);
            }
        });
        emptyView = findViewById(2131368675);
        // Created last; the base constructor reads it through getAdaptor right after this method
        // returns.
        appAdaptor = new MoreSeatAppAdaptor(getContext());
    }

    public void setOnEditTabAppClickListener(View.OnClickListener listener) {
        View editView = this.editView;
        // Without an edit view from the layout, the listener is dropped.
        if (editView == null)
            return;
        editView.setOnClickListener(listener);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected HomeAppAdaptor getAdaptor() {
        return appAdaptor;
    }

    @Override
    public final void hideDrawer() {
        // Repeated calls, or calls while the drawer is closed, do nothing.
        if (!drawerOpen) {
            return;
        }
        drawerOpen = false;
        DtDrawerRelativeLayout dtDrawerRelativeLayout = drawerLayout;
        // Closes through the layout's drag helper rather than closeDrawer, with
        // DtDrawerRelativeLayout$4 as the completion callback.
        dtDrawerRelativeLayout.dragHelper.close(this, new DtDrawerRelativeLayout$4(dtDrawerRelativeLayout));
    }

    public final void setApps(List<IHomeTabApp> apps) {
        // The adaptor still receives the list when it is empty, so its old items are replaced.
        if (CollectionUtils2.isEmpty((Collection) apps)) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        appAdaptor.setApps(apps);
    }

    @Override
    protected int getAppItemBottomOffset() {
        return ActivityUtils2.dp2px(getContext(), 8.0f);
    }

    @Override
    protected final boolean isHideOnClick() {
        return true;
    }

    @Override
    protected int getAppCountOneLine() {
        // Five per line gives 5! = 120 spans, with each item taking 24.
        return 5;
    }

    static class MoreSeatAppAdaptor extends HomeAppAdaptor {
        public MoreSeatAppAdaptor(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            if (viewType == 0) {
                // Inflated without a parent; the button is then taken from the inflated tree and
                // detached, because a RecyclerView item view must not already have a parent.
                MoreSeatAppButton button = (MoreSeatAppButton) LayoutInflater.from(context).inflate(2131496150, null)
                        .findViewById(2131366146);
                if (button.getParent() instanceof ViewGroup)
                    ((ViewGroup) button.getParent()).removeView(button);
                return new AppViewHolder(button);
            } else if (1 == viewType) {
                final View view = LayoutInflater.from(context).inflate(2131496149, parent, false);
                // Type 1 uses a plain holder; any other type returns null.
                return new SimpleViewHolder(view);
            }
            return null;
        }
    }
}

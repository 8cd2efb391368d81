package com.alibaba.android.rimet.biz.home.v2.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The header of a container tab: one title for each of its sub apps (the current one in bold), a tap
 * on a title picks that sub app, and at the end a settings button that may carry a red dot.
 */
public class SubTabHeader extends LinearLayout {

    /** Told the sub app whose title was tapped. */
    public interface OnTabSelectListener {
        void onTabSelected(TabItem item);
    }

    /** One sub app's title in the header. */
    public static class TabItem {
        public final IHomeTabApp app;

        public TabItem(IHomeTabApp app) {
            this.app = app;
        }

        public String getAppId() {
            return app == null ? null : app.getAppId();
        }
    }

    /** The row of titles, one view for each tab item in order. */
    public static class SubTabLayout extends LinearLayout {
        public SubTabLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        public View getSubTabView(int index) {
            return getChildAt(index);
        }
    }

    public final List<TabItem> tabItems = new ArrayList<>();
    public TabItem currentItem;
    public final SubTabLayout tabLayout;
    private final TextView settingButton;
    private final TextView settingRedDot;
    private OnTabSelectListener listener;

    public SubTabHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tabLayout = new SubTabLayout(context);
        addView(tabLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        FrameLayout settingFrame = new FrameLayout(context);
        settingButton = new TextView(context);
        settingButton.setText(com.alibaba.android.rimet.R.string.sub_tab_header_setting);
        settingButton.setVisibility(GONE);
        settingFrame.addView(settingButton);
        settingRedDot = new TextView(context);
        settingRedDot.setBackgroundColor(0xFFFF5000);
        settingRedDot.setVisibility(GONE);
        settingFrame.addView(settingRedDot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        addView(settingFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Shows one title for each sub app, in the order given. */
    public void setTabs(List<IHomeTabApp> apps) {
        tabItems.clear();
        tabLayout.removeAllViews();
        currentItem = null;
        if (apps == null) {
            return;
        }
        for (IHomeTabApp app : apps) {
            final TabItem item = new TabItem(app);
            tabItems.add(item);
            TextView title = new TextView(getContext());
            title.setText(app.getTitle());
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onTabSelected(item);
                    }
                }
            });
            tabLayout.addView(title);
        }
    }

    /** Marks the sub app's title as the current one; an id no title has leaves none current. */
    public void selectTab(String appId) {
        currentItem = null;
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem item = tabItems.get(i);
            boolean selected = !TextUtils.isEmpty(appId) && TextUtils.equals(appId, item.getAppId());
            if (selected) {
                currentItem = item;
            }
            View view = tabLayout.getSubTabView(i);
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    /** Shows the settings button with its click, or hides it (and its dot). */
    public void showSettingButton(boolean show, OnClickListener clickListener) {
        settingButton.setVisibility(show ? VISIBLE : GONE);
        settingButton.setOnClickListener(show ? clickListener : null);
        if (!show) {
            settingRedDot.setVisibility(GONE);
        }
    }

    /** Shows the red dot on the settings button, with the text given (none for a plain dot), or hides it. */
    public void showSettingRedDot(boolean show, String text) {
        settingRedDot.setText(text);
        settingRedDot.setVisibility(show && settingButton.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }
}

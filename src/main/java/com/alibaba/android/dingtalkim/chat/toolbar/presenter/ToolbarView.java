/*
 * Renders the chat toolbar as a horizontal RecyclerView and manages a blue tip popup over the
 * first item that can show one. setToolbarData fills the adapter, records that item's index and
 * shows or hides the bar. Showing schedules showBlueTipRunnable on the main handler after 300 ms,
 * and a one-shot layout listener first scrolls the item into view if it may be off screen. The
 * runnable, scroll listener, item clicks, hide and destroy paths share blueTipPopup and
 * blueTipItem, dismissing the current tip before another is shown or when the bar goes away.
 */
package com.alibaba.android.dingtalkim.chat.toolbar.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.PluginNumberObject;
import com.alibaba.android.dingtalkim.chat.toolbar.bean.ToolbarInteractStatusEnum;
import com.alibaba.android.dingtalkim.chat.toolbar.ui.ToolbarAdapter;
import com.alibaba.wukong.im.Conversation;

import java.util.List;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.AppResources5;
import unnamed.CollectionUtils4;
import unnamed.ImGrayUtil;
import unnamed.Logger4;
import unnamed.MainHandler4;
import unnamed.ToolbarTipUtils;

public final class ToolbarView implements ViewTreeObserver.OnGlobalLayoutListener, ToolbarContract.View, ToolbarAdapter.OnItemClickListener {

    private final static String TAG = "ToolbarView";
    private final Activity activity;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final ToolbarAdapter adapter;
    /**
     * Queried only for live full screen, which suppresses the tip.
     */
    private IToolbarInjector injector;
    /**
     * Remains referenced after dismissal; dismissBlueTip clears only blueTipItem.
     */
    private DDPopupWindowTips blueTipPopup;
    /**
     * Set true on the first scroll state change and never reset here, so after that, scrolled
     * callbacks stop rescheduling the tip.
     */
    private boolean manualScroll;
    /**
     * Adapter index of the first item that can show a tip, or -1 when none.
     */
    private int blueTipPosition = -1;
    private Conversation conversation;

    /**
     * Read once at construction; it gates the dismiss paths and is passed to showTip, but
     * scheduling from showToolbarView ignores it.
     */
    private final boolean blueTipEnabled;
    /**
     * Item whose tip is showing; onItemClick compares plugin ids against it.
     */
    private ToolbarItemObject blueTipItem;

    public ToolbarView(Activity activity, IToolbarInjector injector) {
        this.activity = activity;
        this.injector = injector;
        // init toolbar views
        recyclerView = (RecyclerView) activity.findViewById(AppResources5.id.native_menu_bar);
        layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ToolbarAdapter(activity);
        // Clicks from the adapter come back to onItemClick.
        adapter.onItemClickListener = this;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        blueTipEnabled = ImGrayUtil.isTipsViewOpenV2Enabled();
    }

    @Override
    public void setToolbarData(Conversation conversation, ToolbarObject toolbar,
                               Map<String, PluginNumberObject> pluginNumbers, boolean showToolbar) {
        Logger4.log(TAG, "setToolbarData");
        // Null or empty input keeps the previous data, tip state and visibility untouched.
        if (conversation == null || toolbar == null ||
                toolbar.mItems == null || toolbar.mItems.isEmpty()) {
            return;
        }
        this.conversation = conversation;
        // Dismiss before rescanning, since blueTipPosition is about to change and the old tip
        // would refer to an old item.
        dismissBlueTip(false);
        // 获取第一个需要展示tips的item
        blueTipPosition = -1;
        List<ToolbarItemObject> items = toolbar.mItems;
        if (!CollectionUtils4.isEmpty(items)) {
            // Example: if only indexes 2 and 5 pass canShowTip, blueTipPosition becomes 2.
            for (int index = 0; index < items.size(); index++) {
                if (ToolbarTipUtils.canShowTip(items.get(index))) {
                    blueTipPosition = index;
                    break;
                }
            }
        }
        List<ToolbarItemObject> adapterItems = toolbar.mItems;
        if (conversation != null && adapterItems != null && !adapterItems.isEmpty()) {
            adapter.conversation = conversation;
            // The adapter keeps its own list, so it holds the items as they were at this call.
            adapter.items.clear();
            adapter.items.addAll(adapterItems);
            adapter.pluginNumbers = pluginNumbers;
            adapter.notifyDataSetChanged();
        }
        if (showToolbar) {
            // The layout listener is added only when a tip item exists and removes itself on its
            // first callback.
            if (blueTipPosition >= 0) {
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
            // showToolbarView and onGlobalLayout both schedule the tip; scheduleShowBlueTip
            // cancels the pending run, so only the last one runs.
            showToolbarView();
        } else {
            hideToolbarView(false);
        }
    }


    @Override
    public void showError(String title, String message) {
        ActivityUtils2.showError(title, message);
    }

    @Override
    public void setPresenter(ToolbarContract.Presenter basePresenter) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isActive() {
        return ActivityUtils2.isActivityAlive(activity);
    }

    @Override
    public void hideToolbarView(boolean inputEmpty) {
        // A pending tip is cancelled whatever blueTipEnabled is, so a hidden bar gets no new tip.
        recyclerView.setVisibility(inputEmpty ? View.INVISIBLE : View.GONE);
        MainHandler4.getHandler().removeCallbacks(showBlueTipRunnable);
        if (blueTipEnabled) {
            dismissBlueTip(false);
        }
    }

    @Override
    public void showToolbarView() {
        // The runnable decides later whether a tip can actually appear.
        recyclerView.setVisibility(View.VISIBLE);
        scheduleShowBlueTip();

    }

    @Override
    public void showToolbarTip(boolean scroll) {
        if (blueTipEnabled) {
            if (scroll) {
                scheduleShowBlueTip();
            } else {
                dismissBlueTip(false);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        Logger4.log(TAG, "onGlobalLayout blueTipPosition:" + blueTipPosition + ", lastVisibleItemPosition:" + lastVisible);
        // Example: with lastVisible 4, blueTipPosition 6 scrolls to 6 and blueTipPosition 2 does
        // not. An index equal to lastVisible also scrolls.
        if (blueTipPosition >= 0 && blueTipPosition >= lastVisible) {
            moveToPosition(blueTipPosition);
        }
        // Scheduled after the scroll so the runnable reads the updated first visible position.
        scheduleShowBlueTip();
    }

    private void moveToPosition(int position) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        Logger4.log(TAG, "moveToPosition first:" + firstItem + ", last:" + lastItem + ", position:" + position);
        // scroll only when the target is not strictly inside the visible range
        if (position <= firstItem || position >= lastItem) {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onInteractToolbar(long itemId, ToolbarInteractStatusEnum status) {
        // Status is keyed by item id, and the whole list is redrawn to show it.
        adapter.interactStatuses.put(itemId, status);
        adapter.notifyDataSetChanged();
    }

    private void scheduleShowBlueTip() {
        Logger4.log(TAG, "delayShowBlueTip");
        // Cancelling first debounces the calls: bursts of show, layout and scroll calls give one
        // tip attempt 300 ms after the last.
        MainHandler4.getHandler().removeCallbacks(showBlueTipRunnable);
        MainHandler4.getHandler().postDelayed(showBlueTipRunnable, 300L);
    }

    private void dismissBlueTip(boolean userClick) {
        // userClick and the conversation go to ToolbarTipUtils; clearing blueTipItem stops later
        // clicks from matching.
        ToolbarTipUtils.dismissTip(blueTipPopup, conversation, userClick);
        blueTipItem = null;
    }

    private final Runnable showBlueTipRunnable = new Runnable() {
        @Override
        public void run() {
            // Bails out when the activity is gone, live full screen is on, or no item qualifies.
            if (!isActive()) {
                return;
            }
            if (injector.isLiveFullScreen()) {
                Logger4.log(TAG, "live full screen");
                return;
            }
            if (blueTipPosition < 0) {
                Logger4.log(TAG, "firstBlueTipPosition < 0");
                return;
            }
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            // Converts the adapter index to a child index, because RecyclerView children are only
            // the laid-out views. Example: blueTipPosition 5 with first visible 3 gives child 2.
            int position = blueTipPosition - firstItem;
            ToolbarItemObject item;
            // An out-of-range index yields a null item, which is passed to canShowTip.
            if (blueTipPosition >= 0 && blueTipPosition < adapter.getItemCount()) {
                item = adapter.items.get(blueTipPosition);
            } else {
                item = null;
            }
            // Rechecked when the runnable runs rather than relying only on the scan in
            // setToolbarData.
            if (!ToolbarTipUtils.canShowTip(item)) {
                Logger4.log(TAG, "cannot show blueTip");
                return;
            }
            Logger4.log(TAG, "showBlueTip position:" + position);
            // When the item has no laid-out view, nothing is shown and nothing is rescheduled.
            if (position >= 0 && position < recyclerView.getChildCount()) {
                View v = recyclerView.getChildAt(position);
                // Dismissing first keeps only one popup tracked in blueTipPopup.
                dismissBlueTip(false);
                blueTipPopup = ToolbarTipUtils.showTip(activity, conversation, blueTipPosition, v,
                        item, blueTipEnabled);
                blueTipItem = item;
            }
        }
    };

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onDestroy() {
        // Stops scroll callbacks and pending tips so nothing runs against a destroyed screen.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        MainHandler4.getHandler().removeCallbacks(showBlueTipRunnable);
        if (blueTipEnabled) {
            dismissBlueTip(false);
        }
    }

    private final RecyclerView.OnScrollListener scrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Any state change, such as the start of a drag, hides the tip and marks
                    // scrolling as manual.
                    manualScroll = true;
                    if (blueTipEnabled) {
                        dismissBlueTip(false);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    Logger4.logArgs(TAG, new Object[]{"onScrolled, manualScroll:", manualScroll});
                    // Only scrolls with no earlier state change, such as the jump from
                    // moveToPosition, reschedule the tip.
                    if (!manualScroll) {
                        scheduleShowBlueTip();
                    }
                }
            };

    @Override
    public void onItemClick(ToolbarItemObject item) {
        // A click on the item whose tip is showing dismisses it as a user click, matched by
        // pluginId.
        if (blueTipItem != null && item != null && blueTipItem.pluginId == item.pluginId) {
            if (blueTipEnabled) {
                dismissBlueTip(true);
            }
        }
    }

    /**
     * Supplies host state the view cannot read itself.
     */
    public interface IToolbarInjector {

        boolean isLiveFullScreen();
    }
}

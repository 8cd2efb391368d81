/*
 * Shows two kinds of tips in a container given by the ContainerProvider: a watcher-limit tip with
 * a details action and a no-remind action, and a live-timeout tip whose highlighted text counts
 * down. Each show call first checks the provider and its activity, then dismisses any tip of the
 * same kind, so at most one of each is kept. The timeout tip gets an AnchorTimeCountdownHelper
 * bound to the tip view; the helper calls onLeftTime to update the highlight, and any dismissal of
 * the tip stops the helper. Dismissals by the user are reported through TipDismissCallback, and
 * the no-remind action also turns off that push item on the server.
 */
package com.alibaba.android.dingtalk.live.ui.anchor2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.live.idl.client.OnePunchLiveService;
import com.alibaba.android.dingtalk.live.idl.models.SetItemPushStatusReqModel;
import com.alibaba.android.dingtalk.live.widget.LiveTipView;
import com.alibaba.wukong.Callback;

import unnamed.ActivityUtils2;
import unnamed.LiveNavigator;
import unnamed.LiveRpcUtils;
import unnamed.LogHelper;
import unnamed.R;
import unnamed.ServiceLocator3;
import unnamed.SetItemPushStatusCallback;

// Anchor界面Tips控制器，现在负责控制观看人数上限提示、直播超时提示
public final class AnchorTipController implements AnchorTimeCountdownHelper.ITimeCallback {

    private final String uuid;
    public TipDismissCallback dismissCallback;
    /**
     * Must be set before a show call; otherwise the call returns without showing anything.
     */
    ContainerProvider provider;
    private LiveTipView watchLimitTip; // 观看人数上限提示
    private LiveTipView liveTimeoutTip; // 直播超时提示
    private AnchorTimeCountdownHelper countdownHelper;

    public AnchorTipController(String uuid) {
        this.uuid = uuid;
    }

    /**
     * True when there is no provider, its activity is not alive, or it has no container or layout
     * params.
     */
    private boolean isUnavailable() {
        return provider == null
                || !ActivityUtils2.isActivityAlive(provider.getActivity())
                || provider.getContainer() == null
                || provider.getLayoutParams() == null;
    }

    public final void showWatchLimitTip(String text) {
        if (isUnavailable()) {
            return;
        }

        // Passing false means replacing an old tip does not count as a user dismissal, so
        // dismissCallback is not called for it.
        dismissWatchLimitTip(false);

        final LiveTipView.Builder builder = new LiveTipView.Builder(provider.getActivity());
        builder.tipType = 1;
        builder.tipText = text;
        final LiveTipView.Builder tipBuilder = builder
                .setAction12(
                        R.string.dt_live_see_detail_live_rights,
                        new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // Reads provider at click time, so the current provider is used
                                // even if it was replaced after the tip was built.
                                LiveNavigator.openLiveEquity(provider.getActivity(), uuid);
                            }
                        })
                .setAction22(
                        R.string.dt_commmon_no_remind,
                        new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // The request result is only logged; the tip closes at once, and
                                // byUser true lets the dismiss listener notify dismissCallback.
                                setNeverMind("watchUserLimit");
                                dismissWatchLimitTip(true);
                            }
                        });

        tipBuilder.dismissListener = new LiveTipView.OnDismissListener() {
            @Override
            public final void onDismiss(boolean byUser) {
                // Only dismissals by the user reach dismissCallback; ones made by this controller
                // pass false.
                if (byUser && dismissCallback != null) {
                    dismissCallback.onWatchLimitTipDismiss();
                }
            }
        };

        watchLimitTip = tipBuilder.build();

        watchLimitTip.show(provider.getContainer(), provider.getLayoutParams());
    }

    private void dismissWatchLimitTip(boolean byUser) {
        if (watchLimitTip != null) {
            watchLimitTip.dismiss(byUser);
            watchLimitTip = null;
        }
    }

    public final void showLiveTimeoutTip(String text, long offset, long endTime) {
        if (isUnavailable()) {
            return;
        }

        dismissLiveTimeoutTip();

        // endTime is in seconds. This gives the tip its first text before the first tick a second
        // later, to the same deadline the countdown uses. With endTime 2000, server time 1,400,000
        // and offset 0, this gives 600,000 ms, shown as "10:00".
        final long pendingTime = offset + endTime * 1000 - ActivityUtils2.getServerTime();
        // A deadline already passed shows as zero here, since formatCountdown clamps negatives.
        final String pendingText = AnchorTimeCountdownHelper.formatCountdown(pendingTime);

        final LiveTipView.Builder builder = new LiveTipView.Builder(provider.getActivity());
        builder.tipType = 0;
        builder.tipText = text;
        builder.highlightText = pendingText;
        builder.dismissListener = new LiveTipView.OnDismissListener() {
            @Override
            public final void onDismiss(boolean byUser) {
                // 结束倒计时
                stopCountdown();

                // The countdown stops for every dismissal, but only a user dismissal is reported.
                if (byUser && dismissCallback != null) {
                    dismissCallback.onLiveTimeoutTipDismiss();
                }
            }
        };

        liveTimeoutTip = builder.build();
        liveTimeoutTip.show(provider.getContainer(), provider.getLayoutParams());

        // 启动倒计时
        startCountdown(offset, endTime);
    }

    private void dismissLiveTimeoutTip() {
        if (liveTimeoutTip != null) {
            // This dismiss also runs the listener, which stops the countdown; the call below then
            // finds no helper and does nothing.
            liveTimeoutTip.dismiss(false);
            liveTimeoutTip = null;
        }

        // Runs even when no tip is shown, so a leftover helper cannot keep ticking.
        stopCountdown();
    }

    private void startCountdown(long offset, long endTime) {
        stopCountdown();

        // Bound to the tip view, so detaching the tip pauses ticks and reattaching resumes them;
        // the constructor schedules a tick and start() replaces it, leaving one.
        countdownHelper = new AnchorTimeCountdownHelper(liveTimeoutTip, offset, endTime);
        countdownHelper.callback = this;
        countdownHelper.start();
    }

    @Override
    public final void onLeftTime(String text) {
        // A tick posted before the helper stopped can still arrive; the checks keep it from
        // touching a tip that is gone or off screen.
        if (liveTimeoutTip != null && liveTimeoutTip.isAttachedToWindow()) {
            liveTimeoutTip.setHighlightText(text);
        }
    }

    /**
     * Safe to call more than once; the null check makes later calls do nothing.
     */
    final void stopCountdown() {
        if (countdownHelper != null) {
            countdownHelper.stop();
            countdownHelper = null;
        }
    }

    // 设置不再提醒
    private void setNeverMind(final String pushItem) {
        final SetItemPushStatusReqModel req = new SetItemPushStatusReqModel();
        req.uuid = uuid;
        req.pushItem = pushItem;
        // false turns pushes off for the named item, here "watchUserLimit".
        req.pushStatus = false;

        // Both outcomes are only logged; a failure does not show the tip again.
        final Callback callback = new Callback() {
            @Override
            public final void onException(String code, String reason) {
                LogHelper.log("AnchorTipController-", "setNeverMind failed uuid=", req.uuid, "; pushItem=", pushItem,
                        "; s=", code, "; s1=", reason);
            }

            @Override
            public final void onSuccess(Object result) {
                LogHelper.log("AnchorTipController-", "setNeverMind success uuid=", req.uuid, "; pushItem=", pushItem);
            }

            @Override
            public final void onProgress(Object data, int progress) {
            }
        };

        // With an empty uuid no request is sent and the callback gets code "0" at once on the
        // calling thread.
        if (TextUtils.isEmpty(req.uuid)) {
            LogHelper.log("rpc setItemPushStatus, req invalid");
            callback.onException("0", "invalid params");
            return;
        }

        ServiceLocator3.get(OnePunchLiveService.class)
                .setItemPushStatus(req, new SetItemPushStatusCallback(LiveRpcUtils.wrapCallbackOnUi(callback)));
    }

    public interface TipDismissCallback {
        void onWatchLimitTipDismiss();

        void onLiveTimeoutTipDismiss();
    }

    /**
     * isUnavailable needs all three values non-null and the activity alive before any tip is
     * shown.
     */
    public interface ContainerProvider {
        ViewGroup getContainer();

        Activity getActivity();

        ViewGroup.LayoutParams getLayoutParams();
    }
}

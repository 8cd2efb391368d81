/*
 * Decides when to show and hide the choppy-playback hint. Posted runnables and a callback to the
 * UI drive it. choppyRunnable fires when the anchor or the audience side reports stutter. It
 * rate-limits hints to one per 60 s through a lazily created frequency strategy, then shows type 0
 * (anchor) or 1 (audience). Shown hints auto-dismiss after 3 s on the main handler, unless
 * keepHintVisible is set or the hint is an IPv6 type-2 hint. Gray switches read once at
 * construction control the IPv6 timeout behavior.
 */
package com.alibaba.android.dingtalk.live.player;

import android.os.SystemClock;

import com.alibaba.android.dingtalk.live.util.FrequencyController;

import unnamed.DeviceCodecLists;
import unnamed.LiveEventStateStatistician;
import unnamed.LiveGrayUtils;
import unnamed.LogHelper;
import unnamed.MainHandler3;

public final class VideoChoppyHintHelper {
    /**
     * While true, the delayed dismissal does nothing. Only a direct doDismissChoppyHint call hides
     * the hint.
     */
    public boolean keepHintVisible;
    public boolean anchorChoppy;
    public long hintDismissDelay = 3000L;
    public boolean choppyTimeoutEnabled;
    FrequencyController.IFrequencyStrategy frequencyStrategy;
    public boolean audienceChoppyEnabled;
    final IChoppyCallback callback;
    /**
     * Holds the IPv6-timeout-tips gray switch, not a detected network state. When true, type-2
     * hints are not auto-dismissed.
     */
    public final boolean isIpv6Network;
    /**
     * Holds DeviceCodecLists.getIpv6TimeoutTipsTime(), read once at construction.
     */
    public final int networkType;
    public final boolean ipv6AutoSwitchEnabled;
    /**
     * Shows the type-2 hint only while choppyTimeoutEnabled is still true when the runnable fires.
     */
    public final Runnable ipv6SwitchHintRunnable = new Runnable() {
        public void run() {
            if (choppyTimeoutEnabled) {
                doShowChoppyHint(2);
            }

        }
    };
    public long lastChoppyTime;
    /**
     * Asks the callback to switch away from IPv6, but only if the timeout mode is still enabled
     * and a callback exists.
     */
    public final Runnable ipv6AutoSwitchRunnable = new Runnable() {
        public void run() {
            if (choppyTimeoutEnabled && callback != null) {
                callback.onIpv6AutoSwitch();
            }

        }
    };
    /**
     * Clears the anchor-stutter mark, so later choppy runs count as audience-side unless the mark
     * is set again.
     */
    public final Runnable resetAnchorChoppyRunnable = new Runnable() {
        public void run() {
            anchorChoppy = false;
        }
    };
    public final Runnable choppyRunnable = new Runnable() {
        public void run() {
            LogHelper.logLive("VideoChoppyHintHelper-onChoppyRunnable-run: mAnchorChoppy: ", anchorChoppy, "; mEnableAudienceChoppy: ", audienceChoppyEnabled);
            // With neither side flagged, the run is a no-op and the frequency window is not
            // consumed.
            if (anchorChoppy || audienceChoppyEnabled) {
                final VideoChoppyHintHelper helper = VideoChoppyHintHelper.this;
                LogHelper.logLive("VideoChoppyHintHelper-onChoppy()");
                if (helper.frequencyStrategy == null) {
                    // On the first run the strategy is created and action() is called directly, so
                    // the first hint skips the frequency check. Later runs go through runIfAllowed
                    // within the 60000 ms interval.
                    helper.frequencyStrategy = new FrequencyController.IntervalFrequencyStrategy(60000, new Runnable() {
                        public void run() {
                            // The hint type is read when the hint fires, not when the strategy was
                            // built: 0 if anchorChoppy is set then, otherwise 1.
                            helper.doShowChoppyHint(!helper.anchorChoppy ? 1 : 0);
                        }
                    });
                    helper.frequencyStrategy.action();
                } else {
                    FrequencyController.runIfAllowed(helper.frequencyStrategy);
                }

            }
        }
    };
    final Runnable dismissRunnable = new Runnable() {
        public void run() {
            if (!keepHintVisible) {
                doDismissChoppyHint();
            }

        }
    };

    public VideoChoppyHintHelper(IChoppyCallback choppyCallback) {
        callback = choppyCallback;
        isIpv6Network = LiveGrayUtils.isIpv6TimeoutTipsEnabled();
        networkType = DeviceCodecLists.getIpv6TimeoutTipsTime();
        ipv6AutoSwitchEnabled = LiveGrayUtils.isLiveFeatureOnNonCached("enable_ipv6_timeout_auto_switch_android");
    }

    public final void setAudienceChoppyEnable(boolean enabled) {
        LogHelper.logLive("VideoChoppyHintHelper-setAudienceChoppyEnable: enable = ", enabled);
        audienceChoppyEnabled = enabled;
    }

    public final void doDismissChoppyHint() {
        LogHelper.logLive("VideoChoppyHintHelper-doDismissChoppyHint");
        // Removing the pending dismissal first means a manual dismissal also cancels the delayed
        // one.
        MainHandler3.getHandler().removeCallbacks(dismissRunnable);
        if (callback != null) {
            callback.dismissChoppyHint();
        }
    }

    private void doShowChoppyHint(int type) {
        LogHelper.logLive("VideoChoppyHintHelper-doShowChoppyHint");
        // The event is recorded before any UI call, so it is counted even when no callback is set.
        LiveEventStateStatistician.commitEventState2("scene_live_choppy", String.valueOf(type));
        if (callback != null) {
            callback.showChoppyHint(type);
        }

        // Only the case isIpv6Network with type 2 skips the timestamp and auto-dismiss. For
        // example, type 1 posts a dismissal 3000 ms later, while type 2 with IPv6 tips on stays
        // visible until dismissed.
        if (!isIpv6Network || type != 2) {
            lastChoppyTime = SystemClock.elapsedRealtime();
            MainHandler3.getHandler().postDelayed(dismissRunnable, 3000L);
        }
    }

    /**
     * Implemented by the UI. The type passed to showChoppyHint is 0, 1 or 2 as chosen above.
     */
    public interface IChoppyCallback {
        void showChoppyHint(int type);

        void dismissChoppyHint();

        void onIpv6AutoSwitch();
    }

    /** The player is buffering now, since bufferingStartTime. */
    public boolean buffering;
    public long bufferingStartTime;
    /** Whether the hint may offer a lower clarity (there is one, and no change is going on). */
    public boolean canLowerClarity;

    public final void setCanLowerClarity(boolean canLower) {
        // Only stores the flag; onLongBuffering logs it.
        canLowerClarity = canLower;
    }

    /** A buffering lasted over 3 s: counted as the viewer's stutter. */
    public final void onLongBuffering() {
        // Records a long_buffering statistic only. It does not show a hint or touch the frequency
        // strategy.
        LogHelper.logLive("VideoChoppyHintHelper-onLongBuffering: canLowerClarity = ", canLowerClarity);
        LiveEventStateStatistician.commitEventState2("scene_live_choppy", "long_buffering");
    }
}

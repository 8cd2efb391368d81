/*
 * A Runnable that holds the arguments for showing the scenario-setting guide. When run, it either
 * reports success at once because the activity is gone, or waits for the permission-reason overlay
 * to hide before showing the guide below the anchor view. The guide's click handler hides it
 * through TipsManager with persistence on, then calls the callback.
 */
package com.alibaba.android.calendar.manager;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalk.permission.compat.reason.PermissionReasonLifeCycle;
import com.alibaba.android.dingtalkbase.widgets.guide.GuidePosition;

import unnamed.ActivityUtils2;
import unnamed.GuideContent;

public final class TipsManager$1 implements Runnable {
    /**
     * May be null. Every use is checked first.
     */
    final TipsManager.OnTipsCallback callback;
    final View anchorView;
    final GuideContent guideContent;
    final TipsManager manager;
    final Activity activity;

    public TipsManager$1(TipsManager tipsManager, Activity activity, TipsManager.OnTipsCallback onTipsCallback, View view, GuideContent guideContent) {
        this.manager = tipsManager;
        this.activity = activity;
        this.callback = onTipsCallback;
        this.anchorView = view;
        this.guideContent = guideContent;
    }

    /**
     * callback.onSuccess runs at once when the activity is gone, else when the guide is clicked.
     */
    public final void run() {
        if (!ActivityUtils2.isActivityAlive(this.activity)) {
            if (this.callback != null) {
                this.callback.onSuccess();
            }
            return;
        }
        // The guide is shown once the permission reason overlay has been hidden.
        PermissionReasonLifeCycle.getInstance().addStatusListener(this.activity, new PermissionReasonLifeCycle.PermissionReasonStatusListener() {
            public final void onHide() {
                // Re-checked because the overlay can hide after the activity has finished. On this
                // path and the null-guide path below, callback is not called.
                if (!ActivityUtils2.isActivityAlive(activity)) {
                    return;
                }
                // The field is cleared by TipsManager's hide methods, so the guide may already
                // have been dismissed before the overlay hid.
                if (manager.scenarioSettingTips == null) {
                    return;
                }
                manager.scenarioSettingTips.showForView(anchorView, guideContent, GuidePosition.DOWN, new View.OnClickListener() {
                    public final void onClick(View view) {
                        // Passing true stores the setting preference as false, so
                        // isScenarioSettingTipsEnabled returns false from then on.
                        manager.hideScenarioSettingTips(true);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }

            public final void onShow() {
            }
        });
    }
}

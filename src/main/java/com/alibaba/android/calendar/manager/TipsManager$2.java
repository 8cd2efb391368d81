/*
 * A Runnable that shows TipsManager's three-day guide below the anchor view, but only while the
 * activity is alive and the guide view is still held. A click hides the guide with persistence on
 * and then notifies the optional dismiss listener. If either check fails, nothing is shown and the
 * listener is never called.
 */
package com.alibaba.android.calendar.manager;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.guide.GuidePosition;

import unnamed.ActivityUtils2;
import unnamed.GuideContent;

public final class TipsManager$2 implements Runnable {
    final GuideContent guideContent;
    final TipsManager.ThreeDayPopDismissListener dismissListener;
    final TipsManager manager;
    final Activity activity;
    final View anchorView;

    public TipsManager$2(TipsManager tipsManager, Activity activity, View view, GuideContent guideContent, TipsManager.ThreeDayPopDismissListener threeDayPopDismissListener) {
        this.manager = tipsManager;
        this.activity = activity;
        this.anchorView = view;
        this.guideContent = guideContent;
        this.dismissListener = threeDayPopDismissListener;
    }

    public final void run() {
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            if (this.manager.scenario3DayTips != null) {
                this.manager.scenario3DayTips.showForView(this.anchorView, this.guideContent, GuidePosition.DOWN, new View.OnClickListener() {
                    public final void onClick(View view) {
                        // Passing true writes false to the three-day preference before the
                        // listener hears onDismiss.
                        manager.hideScenario3DayTips(true);
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                });
            }
        }
    }
}

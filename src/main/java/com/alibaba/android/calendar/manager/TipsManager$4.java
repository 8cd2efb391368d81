/*
 * A Runnable that shows TipsManager's weather guide below the anchor view, but only while the
 * activity is alive and the guide view is still held. A click calls hideWeatherGuide(true), which
 * writes the weather preference false and then calls SyncStateManager.update.
 */
package com.alibaba.android.calendar.manager;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.guide.GuidePosition;

import unnamed.ActivityUtils2;
import unnamed.GuideContent;

public final class TipsManager$4 implements Runnable {
    final GuideContent guideContent;
    final TipsManager manager;
    final Activity activity;
    final View anchorView;

    public TipsManager$4(TipsManager tipsManager, Activity activity, View view, GuideContent guideContent) {
        this.manager = tipsManager;
        this.activity = activity;
        this.anchorView = view;
        this.guideContent = guideContent;
    }

    public final void run() {
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            // Checked at run time rather than at construction, because the guide may have been
            // hidden in between.
            if (this.manager.weatherGuideTips != null) {
                this.manager.weatherGuideTips.showForView(this.anchorView, this.guideContent, GuidePosition.DOWN, new View.OnClickListener() {
                    public final void onClick(View view) {
                        manager.hideWeatherGuide(true);
                    }
                });
            }
        }
    }
}

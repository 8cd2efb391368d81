/*
 * A Runnable that shows TipsManager's mail-merge guide below the anchor view, but only while the
 * activity is alive and the guide view is still held. A click hides it with persistence on, so its
 * preference is written false. No callback is reported.
 */
package com.alibaba.android.calendar.manager;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.guide.GuidePosition;

import unnamed.ActivityUtils2;
import unnamed.GuideContent;

public final class TipsManager$3 implements Runnable {
    final GuideContent guideContent;
    final TipsManager manager;
    final Activity activity;
    final View anchorView;

    public TipsManager$3(TipsManager tipsManager, Activity activity, View view, GuideContent guideContent) {
        this.manager = tipsManager;
        this.activity = activity;
        this.anchorView = view;
        this.guideContent = guideContent;
    }

    public final void run() {
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            // Null once hideScenarioTwoMailMergeTips or hideAllTips has run, so a Runnable posted
            // earlier then shows nothing.
            if (this.manager.scenarioMailMergeTips != null) {
                this.manager.scenarioMailMergeTips.showForView(this.anchorView, this.guideContent, GuidePosition.DOWN, new View.OnClickListener() {
                    public final void onClick(View view) {
                        manager.hideScenarioTwoMailMergeTips(true);
                    }
                });
            }
        }
    }
}

/*
 * Shows the slash-command guide when the main queue goes idle: if the helper allows it and no
 * guide view exists yet, it reports the display, builds a CommonGuideView above the anchor with
 * the highlight style and click listener, and stores a preference flag that makes later
 * shouldShowGuide checks fail.
 */
package com.dingtalk.slashcommand;

import android.os.MessageQueue;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView;
import com.alibaba.android.dingtalkbase.widgets.guide.GuidePosition;

import unnamed.Logger4;
import unnamed.PreferenceUtils;
import unnamed.TrackerManager;

public final class SlashCommandGuideHelper$1 implements MessageQueue.IdleHandler {
    /**
     * 引导锚点视图
     */
    final View view;
    /**
     * this for Java Synthetic Access
     */
    final SlashCommandGuideHelper helper;

    public SlashCommandGuideHelper$1(SlashCommandGuideHelper $this, View anchorView) {
        this.helper = $this;
        this.view = anchorView;
    }

    @Override public final boolean queueIdle() {
        if (helper.shouldShowGuide(view) && null == helper.guideView) {
            Logger4.info("SlashCommandGuideHelper", "show guide view");
            TrackerManager.getInstance().uploadClickPropsWithSpmD("Guide_Show_slashCommand");
            helper.guideView = new CommonGuideView(helper.activity);
            helper.guideView.showWithTheme(view, helper.guideContent, GuidePosition.UP, new SlashCommandGuideHelper$2(helper),
                    new SlashCommandGuideHelper$3(helper), null);
            PreferenceUtils.putBoolean("pref_key_slash_command_guide", true);
        }
        // Returning false removes this handler from the queue after one run.
        return false;
    }
}

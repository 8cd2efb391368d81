/*
 * Handles the guide's two buttons; both hide the guide view but leave it assigned, so the idle
 * check's null test keeps a second guide from being built.
 */
package com.dingtalk.slashcommand;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.dingtalkbase.widgets.guide.OnGuideClickListener;

import unnamed.TrackerManager;

final class SlashCommandGuideHelper$3 implements OnGuideClickListener {
    /**
     * this for Java Synthetic Access
     */
    final SlashCommandGuideHelper helper;

    SlashCommandGuideHelper$3(SlashCommandGuideHelper $outer) {
        helper = $outer;
    }

    @Override public final void onNextClick() {
        helper.guideView.setVisibility(View.GONE);
        TrackerManager.getInstance().uploadClickPropsWithSpmD("Guide_click_slashCommand");
        EditText editText = helper.inputPanel.getInputEditText();
        // Replaces the input with a slash and puts the cursor after it, then opens the input board
        // only when an injector was given.
        editText.setText("/");
        editText.setSelection(editText.getText().length());
        if (null != helper.inputInjector) {
            helper.inputInjector.showInputBoard();
        }
    }

    @Override public final void onCancelClick() {
        helper.guideView.setVisibility(View.GONE);
    }
}

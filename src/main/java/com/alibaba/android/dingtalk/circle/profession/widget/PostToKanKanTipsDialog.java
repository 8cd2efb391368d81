package com.alibaba.android.dingtalk.circle.profession.widget;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.rimet.R;

/**
 * Tells what posting to KanKan does: the post is shown in KanKan too.
 */
public final class PostToKanKanTipsDialog {

    private PostToKanKanTipsDialog() {
    }

    public static AlertDialog show(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.dt_circle_post_to_kankan)
                .setMessage(R.string.dt_circle_post_to_kankan_tips)
                .setPositiveButton(R.string.sure, null)
                .show();
    }
}

package com.alibaba.android.dingtalk.circle.profession.widget;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.R;

/**
 * Recommends people to follow, for a scene ("followers.recommend", "distribution.recommend") and
 * the page's args; one dialog a page (owner id), which dismiss closes.
 */
public final class ProfessionUserFollowRecommendDialog {
    private static final SparseArray<Dialog> SHOWN = new SparseArray<>();

    private ProfessionUserFollowRecommendDialog() {
    }

    public static void show(Activity activity, String scene, Map<String, String> pageArgs) {
        show(activity, scene, true, 0, pageArgs);
    }

    public static void show(Activity activity, String scene, boolean cancelable, int ownerId, Map<String, String> pageArgs) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        dismiss(ownerId);
        Dialog dialog = new DDAppCompatAlertDialog.Builder(activity)
                .setCancelable(cancelable)
                .setTitle(R.string.dt_circle_follow_recommend_title)
                .setPositiveButton(R.string.dt_common_i_know, null)
                .create();
        SHOWN.put(ownerId, dialog);
        dialog.show();
    }

    public static void dismiss(int ownerId) {
        Dialog dialog = SHOWN.get(ownerId);
        SHOWN.remove(ownerId);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

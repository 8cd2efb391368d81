package com.alibaba.lightapp.runtime.plugin.device;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DialogCallbacks;

/**
 * The dialogs a page asks for, shown over the given screen.
 */
public class DialogUtils {
    private final Activity mActivity;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public DialogUtils(Activity activity) {
        mActivity = activity;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * A modal with the args' "title", "content" and up to two "buttonLabels"; the index of the
     * button pressed goes to the callbacks.
     */
    public void popModalDialog(JSONObject args, final DialogCallbacks callbacks) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(mActivity);
        builder.setTitle(args.optString("title"));
        builder.setMessage(args.optString("content"));
        JSONArray labels = args.optJSONArray("buttonLabels");
        if (labels != null && labels.length() > 0) {
            builder.setPositiveButton(labels.optString(0), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callbacks.onButtonClicked(0);
                }
            });
        }
        if (labels != null && labels.length() > 1) {
            builder.setNegativeButton(labels.optString(1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callbacks.onButtonClicked(1);
                }
            });
        }
        builder.setOnDismissListener(mOnDismissListener);
        builder.show();
    }
}

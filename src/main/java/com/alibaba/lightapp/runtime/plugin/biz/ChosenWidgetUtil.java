package com.alibaba.lightapp.runtime.plugin.biz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A list of options to pick one from, each with its text and value, the current one marked. With no
 * confirm button the option tapped is picked at once; with one, the option marked is picked on
 * confirm.
 */
public final class ChosenWidgetUtil {

    public interface OnItemSelectedListener {
        void onCancel();

        void onItemSelected(String text, String value);
    }

    private final Activity activity;
    private final String[] texts;
    private final String[] values;
    private int currentIndex;
    private boolean showConfirm = true;
    private boolean showCancel = true;

    public ChosenWidgetUtil(Activity activity, String[] texts, String[] values, int currentIndex) {
        this.activity = activity;
        this.texts = texts;
        this.values = values;
        this.currentIndex = currentIndex;
    }

    public void setShowConfirm(boolean showConfirm) {
        this.showConfirm = showConfirm;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    /** Shows the list; the listener hears the option picked, or the cancel. */
    public void showPullWidget(final OnItemSelectedListener listener) {
        if (activity == null || texts == null || texts.length == 0) {
            return;
        }
        int checked = currentIndex >= 0 && currentIndex < texts.length ? currentIndex : 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(texts, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        currentIndex = which;
                        if (!showConfirm) {
                            dialog.dismiss();
                            listener.onItemSelected(texts[which], values[which]);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                });
        if (showConfirm) {
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int index = currentIndex >= 0 && currentIndex < texts.length ? currentIndex : 0;
                    listener.onItemSelected(texts[index], values[index]);
                }
            });
        }
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onCancel();
                }
            });
        }
        builder.show();
    }
}

package com.alibaba.android.oa.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.dingtalk.oabase.models.MicroAPPObject;

import unnamed.AppGroup;

/** Lists the micro apps of one group of the workbench; a tap on one hands it to the listener. */
public class DDMicroGroupDialog {
    private final AlertDialog.Builder builder;
    private OnAppClickListener onAppClickListener;

    public interface OnAppClickListener {
        void onAppClick(MicroAPPObject app);
    }

    public void setOnAppClickListener(OnAppClickListener listener) {
        onAppClickListener = listener;
    }

    public DDMicroGroupDialog(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public void bindData(AppGroup group, long orgId) {
        String[] names = new String[group.getItemCount()];
        for (int i = 0; i < names.length; i++) {
            MicroAPPObject app = group.items.get(i);
            names[i] = app.name;
        }
        builder.setTitle(group.groupName).setItems(names, (dialog, which) -> {
            if (onAppClickListener != null) {
                onAppClickListener.onAppClick(group.items.get(which));
            }
        });
    }

    public void show() {
        builder.show();
    }
}

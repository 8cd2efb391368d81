package com.alibaba.android.dingtalk.live.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;

import java.util.List;

import unnamed.LiveShareSettingHelper;

/**
 * Asks the anchor who may watch the live before it is shared: anyone (public, type 1) or only the
 * orgs it is open to (type 2). The choice is saved on the live server and then handed back.
 */
public class LiveShareSettingDialog {
    private final Activity activity;
    private final String uuid;
    private final List<Long> orgIdList;
    private final Callback<LiveShareSettingHelper.ShareSettingResult> callback;
    private AlertDialog dialog;

    public LiveShareSettingDialog(Activity activity, String uuid, boolean needConfirm, List<Long> orgIdList,
                                  Callback<LiveShareSettingHelper.ShareSettingResult> callback) {
        this.activity = activity;
        this.uuid = uuid;
        this.orgIdList = orgIdList;
        this.callback = callback;
    }

    public void show() {
        String[] items = new String[]{
                activity.getString(R.string.dt_lv_share_scope_public),
                activity.getString(R.string.dt_lv_share_scope_org)};
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.dt_lv_share_scope_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        int publicType = which == 0 ? 1 : 2;
                        LiveShareSettingHelper.updateShare(uuid, publicType, orgIdList, callback);
                    }
                })
                .create();
        dialog.show();
    }
}

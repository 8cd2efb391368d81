package com.alibaba.android.teleconf.mozi.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.rimet.R;

import unnamed.TeleConfToast;

/** Where to share a running conference: its invitation (title and conference id) is copied to pass on. */
public final class ShareConfSelectDialogWrapper {
    private ShareConfSelectDialogWrapper() {
    }

    public static void show(final Activity activity, final IConfSession session) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dt_conf_share_title)
                .setItems(new CharSequence[]{activity.getString(R.string.dt_conf_share_copy_invitation)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ConfInfo info = session.getConfInfo();
                                String text = activity.getString(R.string.dt_conf_share_invitation,
                                        info == null ? "" : info.title, info == null ? "" : info.confId);
                                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
                                TeleConfToast.getInstance().commonNotify(R.string.dt_conf_share_copied);
                            }
                        })
                .show();
    }
}

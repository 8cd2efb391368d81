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

import com.alibaba.wukong.Callback;

import unnamed.ShareConfParams;
import unnamed.ShareConfResult;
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

    /** The same choice for a conference named by its id and title; the callback is told the invitation was copied. */
    public static void show(final Activity activity, final ShareConfParams params, final Callback<ShareConfResult> callback) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dt_conf_share_title)
                .setItems(new CharSequence[]{activity.getString(R.string.dt_conf_share_copy_invitation)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String text = activity.getString(R.string.dt_conf_share_invitation,
                                        params == null ? "" : params.title, params == null ? "" : params.conferenceId);
                                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
                                TeleConfToast.getInstance().commonNotify(R.string.dt_conf_share_copied);
                                if (callback != null) {
                                    ShareConfResult result = new ShareConfResult();
                                    result.channel = "copy";
                                    callback.onSuccess(result);
                                }
                            }
                        })
                .show();
    }
}

package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * The single chat's against-harassment menu: its first item blocks the person (the blacklist of the signed-in
 * person); the other closes the menu.
 */
final class HarassmentDialogHelper$1 implements DialogInterface.OnClickListener {
    final Activity activity;
    final long uid;

    HarassmentDialogHelper$1(Activity activity, long uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != 0) {
            return;
        }
        BlacklistManager.getInstance().addToBlacklist(uid, new ApiEventListener<Void>() {
            @Override
            public void onDataReceived(Void data) {
                AppLogger.log("im", "HarassmentDialogHelper", "blocked " + uid);
            }

            @Override
            public void onException(String code, String reason) {
                ActivityUtils2.showError(code, reason);
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        });
    }
}

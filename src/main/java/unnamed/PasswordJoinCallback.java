package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.dingtalk.telebase.models.MoziConfInfoObject;

/**
 * The conference a code named: while the screen is there and the conference can be joined, the person is asked
 * whether to join it, and joining opens the meeting page; else it is logged.
 */
public final class PasswordJoinCallback implements DDCallback<MoziConfInfoObject> {
    private final AppCompatActivity activity;

    public PasswordJoinCallback(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final MoziConfInfoObject confInfo) {
        if (confInfo == null || !confInfo.isJoinEnabled() || !ActivityUtils2.isActivityAlive(activity)) {
            DDLog.d("MoziConfMgrImpl", "password join: no conference to join");
            return;
        }
        new DDAppCompatAlertDialog.Builder(activity)
                .setTitle(confInfo.title == null ? confInfo.confId : confInfo.title)
                .setPositiveButton(com.alibaba.android.rimet.R.string.dt_conf_join, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JoinConfIntent joinConfIntent = new JoinConfIntent();
                        ConfTypeUtils.fillJoinIntent(joinConfIntent, confInfo);
                        TeleVideoConfActivity.startJoinConf(activity, joinConfIntent);
                    }
                })
                .setNegativeButton(com.alibaba.android.rimet.R.string.dt_common_cancel, null)
                .show();
    }

    @Override
    public void onFail(ErrorInfo errorInfo) {
        DDLog.d("MoziConfMgrImpl", "password join: " + ErrorInfo.describe(errorInfo));
    }
}

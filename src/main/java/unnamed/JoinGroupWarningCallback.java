/*
 * Shows the finished join-group warning text and settles the check's PreSafeCheckResult. For
 * WARNED, a dialog that cannot be cancelled lets the user continue or cancel. Any other code shows
 * a long toast and calls onStop at once.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckRespModel;

final class JoinGroupWarningCallback extends ApiCallback2 {

    final JoinGroupCheckCallback checkCallback;

    final PreJoinGroupSafeCheckRespModel model;

    JoinGroupWarningCallback(JoinGroupCheckCallback joinGroupCheckCallback, PreJoinGroupSafeCheckRespModel preJoinGroupSafeCheckRespModel) {
        this.checkCallback = joinGroupCheckCallback;
        this.model = preJoinGroupSafeCheckRespModel;
    }

    @Override
    public final void onSuccess(Object obj) {
        String warningMsg = (String) obj;
        if ("WARNED".equals(this.model.resultCode)) {
            // The negative button continues and the positive button stops; the dialog is not
            // cancelable, so one of them settles the result.
            new DDAppCompatAlertDialog.Builder(this.checkCallback.activity).setTitle(AppResources5.StringRes.dt_im_safe_warning_title).setMessage(warningMsg).setNegativeButton(AppResources5.StringRes.dt_im_safe_warning_ignore_and_continue, new DialogContinueListener(this.checkCallback.result)).setPositiveButton(AppResources5.StringRes.cancel, new DialogCancelListener(this.checkCallback.result)).setCancelable(false).create().show();
            return;
        }
        ActivityUtils2.showToast(warningMsg, 1);
        this.checkCallback.result.onStop();
    }
}

/*
 * Decides whether a pre-add-member safety check lets the caller's PreSafeCheckResult go on, and
 * builds the warning text when it does not. A null reply, any result code other than WARNED or
 * BLOCKED, and any request failure all call onContinue. For WARNED or BLOCKED, the text is a
 * default string resource, the raw template, or the template with invitee names filled in after
 * SafeCheckHelper.loadUserNames returns. The text is then handed to AddMemberWarningCallback,
 * which shows it.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.safe.PreSafeCheckResult;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckRespModel;

import java.util.List;

final class AddMemberCheckCallback extends ApiCallback2 {

    /**
     * Read by AddMemberWarningCallback to anchor the dialog.
     */
    final Activity activity;

    /**
     * Shared with AddMemberWarningCallback and the dialog listeners, which settle it.
     */
    final PreSafeCheckResult result;

    AddMemberCheckCallback(PreSafeCheckResult result, Activity activity) {
        this.result = result;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        PreAddMemberSafeCheckRespModel model = (PreAddMemberSafeCheckRespModel) obj;
        // Only WARNED and BLOCKED interrupt the flow; every other code proceeds.
        if (model == null || !("WARNED".equals(model.resultCode) || "BLOCKED".equals(model.resultCode))) {
            this.result.onContinue();
            return;
        }
        Activity activity = this.activity;
        Callback callback = new AddMemberWarningCallback(this, model);
        // Without a template, WARNED gets the warning text and anything else (BLOCKED) gets the
        // reject text.
        if (TextUtils.isEmpty(model.warningMsgTpl)) {
            callback.onSuccess(activity.getString("WARNED".equals(model.resultCode) ? AppResources5.StringRes.dt_im_safe_warning_text : AppResources5.StringRes.dt_im_safe_reject_text));
            return;
        }
        List<Long> list = null;
        // A list is looked up only when its placeholder appears in the template, so names are not
        // fetched for text that would not show them.
        List<Long> idsA = model.warningMsgTpl.contains("${namesOfSuspiciousInvitees}") ? model.suspiciousInvitees : null;
        if (model.warningMsgTpl.contains("${namesOfBlockedInvitees}")) {
            list = model.blockedInvitees;
        }
        List<Long> idsB = list;
        // With no placeholder present, the template is shown unchanged and no lookup is made.
        if (idsA == null && idsB == null) {
            callback.onSuccess(model.warningMsgTpl);
        } else {
            SafeCheckHelper.loadUserNames(idsA, idsB, new AddMemberTemplateCallback(model, idsA, idsB, callback, activity));
        }
    }

    @Override
    public final void onException(String errorCode, String reason) {
        Logger4.logParts("SafeCheckHelper", new String[]{"preAddMemberSafeCheck failed, code: ", errorCode, ", reason: ", reason});
        // A failed check does not block adding members.
        this.result.onContinue();
    }
}

/*
 * Decides whether a pre-join-group safety check lets the caller's PreSafeCheckResult go on, and
 * builds the warning text when it does not. A null reply, any result code other than WARNED or
 * BLOCKED, and any request failure all call onContinue. Otherwise the text is a default string
 * resource, the raw template, or the template with the inviter's name filled in after
 * SafeCheckHelper.loadUserNames returns. The text is then shown by JoinGroupWarningCallback.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.safe.PreSafeCheckResult;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckRespModel;

import java.util.Arrays;
import java.util.List;

final class JoinGroupCheckCallback extends ApiCallback2 {

    final Activity activity;

    final PreSafeCheckResult result;
    /**
     * User id of the inviter, looked up when the template names the inviter.
     */
    final long inviter;

    JoinGroupCheckCallback(PreSafeCheckResult result, Activity activity, long inviter) {
        this.result = result;
        this.activity = activity;
        this.inviter = inviter;
    }

    @Override
    public final void onSuccess(Object obj) {
        PreJoinGroupSafeCheckRespModel model = (PreJoinGroupSafeCheckRespModel) obj;
        // Only WARNED and BLOCKED interrupt the flow; every other code proceeds.
        if (model == null || !("WARNED".equals(model.resultCode) || "BLOCKED".equals(model.resultCode))) {
            this.result.onContinue();
            return;
        }
        Activity activity = this.activity;
        long inviter = this.inviter;
        Callback callback = new JoinGroupWarningCallback(this, model);
        if (TextUtils.isEmpty(model.warningMsgTpl)) {
            callback.onSuccess(activity.getString("WARNED".equals(model.resultCode) ? AppResources5.StringRes.dt_im_safe_warning_join_to_group : AppResources5.StringRes.dt_im_safe_reject_join_to_group));
        } else if (!model.warningMsgTpl.contains("${namesOfInviter}")) {
            callback.onSuccess(model.warningMsgTpl);
        } else {
            // The single-element list is both the lookup input and the key under which
            // JoinGroupTemplateCallback finds the name.
            List idsA = Arrays.asList(new Long[]{Long.valueOf(inviter)});
            SafeCheckHelper.loadUserNames(idsA, null, new JoinGroupTemplateCallback(model, idsA, callback, activity));
        }
    }

    @Override
    public final void onException(String errorCode, String reason) {
        Logger4.logParts("SafeCheckHelper", new String[]{"preJoinGroupSafeCheck failed, code: ", errorCode, ", reason: ", reason});
        // A failed check does not block joining.
        this.result.onContinue();
    }
}

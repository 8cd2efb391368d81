/*
 * Fills the invitee-name placeholders of an add-member warning template once the name lookup
 * returns, then passes the text to the warning callback. The result map is keyed by the same id
 * lists that were given to loadUserNames, so each list finds its own names. If the lookup fails,
 * the default warning or reject string is passed on instead, so a message is still shown.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.PreAddMemberSafeCheckRespModel;

import java.util.List;
import java.util.Map;

final class AddMemberTemplateCallback extends ApiCallback2 {
    final List suspiciousIds;
    final List blockedIds;
    final PreAddMemberSafeCheckRespModel model;
    final Callback callback;
    final Activity activity;

    AddMemberTemplateCallback(PreAddMemberSafeCheckRespModel model, List suspiciousIds, List blockedIds, Callback callback, Activity activity) {
        this.model = model;
        this.suspiciousIds = suspiciousIds;
        this.blockedIds = blockedIds;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        Map result = (Map) obj;
        String text = this.model.warningMsgTpl;
        if (this.suspiciousIds != null) {
            // A null list was never looked up; a missing entry leaves its placeholder in the text.
            String userNames = (String) result.get(this.suspiciousIds);
            if (userNames != null) {
                text = text.replace("${namesOfSuspiciousInvitees}", userNames);
            }
        }
        if (this.blockedIds != null) {
            String userNames2 = (String) result.get(this.blockedIds);
            if (userNames2 != null) {
                text = text.replace("${namesOfBlockedInvitees}", userNames2);
            }
        }
        this.callback.onSuccess(text);
    }

    @Override
    public final void onException(String errorCode, String reason) {
        Logger4.log("PreCheckHelper", StringUtils.getAppendString("errCode=", errorCode, " reason=", reason));
        // Same fallback choice as in AddMemberCheckCallback: WARNED gets the warning string, other
        // codes the reject string.
        this.callback.onSuccess(this.activity.getString("WARNED".equals(this.model.resultCode) ? AppResources5.StringRes.dt_im_safe_warning_text : AppResources5.StringRes.dt_im_safe_reject_text));
    }
}

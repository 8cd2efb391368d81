/*
 * Fills the inviter-name placeholder of a join-group warning template once the name lookup
 * returns, then passes the text to the warning callback. If the lookup fails, the default join
 * warning or reject string is passed on instead.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckRespModel;

import java.util.List;
import java.util.Map;

final class JoinGroupTemplateCallback extends ApiCallback2 {
    final List inviterIds;
    final PreJoinGroupSafeCheckRespModel model;
    final Callback callback;
    final Activity activity;

    JoinGroupTemplateCallback(PreJoinGroupSafeCheckRespModel preJoinGroupSafeCheckRespModel, List list, Callback callback, Activity activity) {
        this.model = preJoinGroupSafeCheckRespModel;
        this.inviterIds = list;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        Map result = (Map) obj;
        String text = this.model.warningMsgTpl;
        // The map is keyed by the same id list that was looked up; a missing entry leaves the
        // placeholder in the text.
        String userNames = (String) result.get(this.inviterIds);
        if (userNames != null) {
            text = text.replace("${namesOfInviter}", userNames);
        }
        this.callback.onSuccess(text);
    }

    @Override
    public final void onException(String errorCode, String reason) {
        Logger4.log("PreCheckHelper", StringUtils.getAppendString("errCode=", errorCode, " reason=", reason));
        // WARNED gets the join warning string and any other code the join reject string.
        this.callback.onSuccess(this.activity.getString("WARNED".equals(this.model.resultCode) ? AppResources5.StringRes.dt_im_safe_warning_join_to_group : AppResources5.StringRes.dt_im_safe_reject_join_to_group));
    }
}

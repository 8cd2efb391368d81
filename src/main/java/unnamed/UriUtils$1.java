/*
 * Handles the result of a conversation lookup by opening
 * ConversationSettingUtils.loadProfilesThenNavigate with the add-member identifier. A null
 * conversation is only logged. Errors are logged with their code and reason and then passed to
 * ActivityUtils2.handleError.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;
import com.alibaba.wukong.im.Conversation;

public final class UriUtils$1 extends ApiCallback2 {
    final /* synthetic */ Activity activity;

    public UriUtils$1(Activity activity) {
        // The captured activity is the navigation context used once the lookup returns.
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        Conversation conv = (Conversation) o;
        if (conv == null) {
            Logger4.log("UriUtils", "nav2AddMemberPageFromSingleChat conv not exist");
        } else {
            ConversationSettingUtils.loadProfilesThenNavigate(this.activity, conv, false, "identifier.addMemberFromScheme", null);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        Logger4.logParts("UriUtils", new String[]{"nav2AddMemberPageFromSingleChat exception, code:", code, ", reason:", reason});
        ActivityUtils2.handleError(code, reason);
    }
}

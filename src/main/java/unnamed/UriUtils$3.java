/*
 * Handles a conversation lookup result by calling FeatureFlags.navToCreateInvitation with the
 * captured activity and a null extra argument. A null conversation is only logged, and an
 * exception is logged and handed to ActivityUtils2.handleError.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;

public final class UriUtils$3 extends ApiCallback2 {
    final /* synthetic */ Activity activity;

    public UriUtils$3(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        Conversation conv = (Conversation) o;
        if (conv == null) {
            Logger4.log("UriUtils", "nav2CreateInvitation conv not exist");
        } else {
            FeatureFlags.navToCreateInvitation(this.activity, conv, null);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        Logger4.logParts("UriUtils", new String[]{"nav2CreateInvitation exception, code:", code, ", reason:", reason});
        ActivityUtils2.handleError(code, reason);
    }
}

/*
 * Handles the reply to a manager-entrance request. It reports the outcome, caches the entrance
 * link per realm in preferences, and forwards the model or the error to the supplied listener.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.rimet.realm.model.EntRealmManageEntranceModel;

public final class ManagerEntranceCallback extends RequestCallback {
    final ShortcutMenuConfig config;
    final ApiEventListener listener;
    /**
     * Link cached earlier for this realm; a write happens only when the new link differs from it.
     */
    final String previousLink;
    final long realmId;

    public ManagerEntranceCallback(ShortcutMenuConfig config, ApiEventListener listener, String previousLink, long realmId) {
        this.config = config;
        this.listener = listener;
        this.previousLink = previousLink;
        this.realmId = realmId;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        EntRealmManageEntranceModel entranceModel = (EntRealmManageEntranceModel) data;
        // The request is counted as a success before the null check, so a null payload is counted
        // yet still reaches the listener as an exception.
        DowngradeReporter.reportSuccess("request_mgr_entrance");
        if (entranceModel == null) {
            AppLogger2.log("getManagerEntrance failed, null result.");
            this.listener.onException("", "result invalid, null");
            return;
        }
        String link = null;
        // A null disable flag counts as enabled, so the link is taken; a disabled entrance leaves
        // the link null.
        if (!NumberUtils.booleanValue(entranceModel.disable, false)) {
            link = entranceModel.link;
        }
        // For example, a previous link "a" and a new null link differ, so null is stored under
        // realm_manager_<realmId>. Realm 0 never writes.
        if (!TextUtils.equals(link, this.previousLink) && this.realmId != 0) {
            PreferenceUtils2.putString(StringUtils2.concat("realm_manager_", String.valueOf(this.realmId)), link);
        }
        this.listener.onDataReceived(entranceModel);
    }

    @Override
    public final void onException(String code, String msg, Throwable requestId) {
        DowngradeReporter.reportFailure("request_mgr_entrance", code);
        AppLogger2.logModule("config", StringUtils2.concat("getManagerEntrance failed ", code, msg));
        this.listener.onException(code, msg);
    }
}

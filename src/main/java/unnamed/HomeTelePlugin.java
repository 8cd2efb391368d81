/*
 * Once home is entered, passes the activity's intent to the conference module when home came from
 * launch, then refreshes the conference panel; onCreate does nothing.
 */
package unnamed;

import android.os.Bundle;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.telebase.TelConfInterface;

@RegisterPlugin("home_tele_lifecycle")
public class HomeTelePlugin extends HomeLifecycleBase {
    public String getTAG() {
        return "HomeTelePlugin";
    }

    public void onCreate(Bundle bundle) {
    }

    public void mustDoAfterEnterHome() {
        // Needs both host and activity; if either is null nothing runs.
        if (this.host != null && this.activity != null) {
            if (this.host.isFromLaunch()) {
                TelConfInterface.getInstance().handleConfIntent(this.activity.getIntent());
            }
            TelConfInterface.getInstance().refreshConfPanel();
        }
    }
}

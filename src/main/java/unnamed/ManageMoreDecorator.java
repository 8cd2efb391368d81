package unnamed;

import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.OrgManageInfoObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * The signed-in person's management of an org, as the org management page knows it: the org, their
 * admin role (1: the role that may open the org's settings) and the org's management info with
 * their admin permissions. The pages it opens get the org.
 */
public class ManageMoreDecorator {
    public final long orgId;
    public int adminRole;
    public OrgManageInfoObject orgManageInfo;

    public ManageMoreDecorator(long orgId) {
        this.orgId = orgId;
    }

    /** Gives the page opened the decorator's org ("org_id"). */
    public static final class ManageMoreIntentRewriter implements IntentRewriter {
        private final ManageMoreDecorator decorator;

        public ManageMoreIntentRewriter(ManageMoreDecorator decorator) {
            this.decorator = decorator;
        }

        @Override
        public Intent onIntentRewrite(Intent intent) {
            intent.putExtra("org_id", decorator.orgId);
            return intent;
        }
    }
}

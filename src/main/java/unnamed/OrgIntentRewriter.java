/*
 * Fills a navigation intent with the org's name, enterprise and department ids, auth level and
 * user role. The values are read from the model when the navigator rewrites the intent, not when
 * this object is created, so the management page opens for the model as it stands at that moment.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.android.user.contact.homepage.v3.model.OrgInfoModel;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class OrgIntentRewriter implements IntentRewriter {
    final OrgTitleViewHolder holder;
    final OrgInfoModel model;

    OrgIntentRewriter(OrgTitleViewHolder orgTitleViewHolder, OrgInfoModel orgInfoModel) {
        this.holder = orgTitleViewHolder;
        this.model = orgInfoModel;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("bread_node_name", this.model.orgName);
        intent.putExtra("display_enterprise_oid", this.model.orgId);
        intent.putExtra("display_department_oid", this.model.departmentId);
        intent.putExtra("key_org_auth_level", this.model.authLevel);
        intent.putExtra("key_org_role", this.model.getUserRole());
        return intent;
    }
}

/*
 * Adds the presenter's cooperative orgs as owner orgs, and its cooperative member orgs as member
 * orgs, to the intent built for the cooperative-group route. The presenter opens that route only
 * after checking that both lists are non-empty. The casts need both lists to be ArrayList
 * instances.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.android.dingtalkim.models.OrgIdNameObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.ArrayList;

final class OrgListIntentRewriter implements IntentRewriter {

    final GroupCreatePresenter presenter;

    OrgListIntentRewriter(GroupCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        intent.putParcelableArrayListExtra(
                "intent_key_group_org_owner",
                (ArrayList<OrgIdNameObject>) presenter.groupTypesAndOrgs.cooperativeOrgs);
        intent.putParcelableArrayListExtra(
                "intent_key_group_org_member",
                (ArrayList<OrgIdNameObject>) presenter.groupTypesAndOrgs.cooperativeMemberOrgs);
        return intent;
    }
}

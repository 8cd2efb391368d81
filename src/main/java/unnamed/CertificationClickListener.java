/*
 * Handles a tap on an organization's certification badge. It records the org's auth level through
 * a behavior log and a click tracker, then opens a web page for that org in a web view.
 * OrgTitleViewHolder creates a new instance on each bind, so the level and id are the values read
 * from the model at bind time.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

import java.util.HashMap;
import java.util.Map;

final class CertificationClickListener implements View.OnClickListener {
    final int authLevel;
    final long orgId;
    final OrgTitleViewHolder holder;

    CertificationClickListener(OrgTitleViewHolder orgTitleViewHolder, int authLevel, long orgId) {
        this.holder = orgTitleViewHolder;
        this.authLevel = authLevel;
        this.orgId = orgId;
    }

    @Override
    public final void onClick(View v) {
        Logger8.logBehavior("contact_org_profile_auth_click", "org_auth_level =%s", new Object[]{String.valueOf(this.authLevel)});
        Map<String, String> params = new HashMap<>();
        params.put("org_auth_level", String.valueOf(this.authLevel));
        TrackerManager.getTracker().uploadClickPropsWithSpmD("OrgCertification", params);
        // The org id goes into the query string, and the URL and id are then passed through
        // UserUtils.appendOrgInfo before the page opens from the holder's context.
        String url = UserUtils.appendOrgInfo(StringUtils2.concat(new String[]{"https://h5.corp.example/orgAuthRights/index.html?lwfrom=orgAuthRights&orgId=", String.valueOf(this.orgId)}), this.orgId);
        WebViewInterface.getInstance().openUrl(this.holder.context, url, null);
    }
}

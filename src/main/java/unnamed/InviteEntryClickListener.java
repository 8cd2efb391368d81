/*
 * Starts the invite flow for the bound org from the invite layout of the V2 page, then sends a
 * click tracking event with the org id and logs an event.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.user.contact.homepage.v3.model.OrgInfoModel;

import java.util.HashMap;

final class InviteEntryClickListener implements View.OnClickListener {
    final OrgTitleViewHolder holder;
    final OrgInfoModel model;

    InviteEntryClickListener(OrgTitleViewHolder orgTitleViewHolder, OrgInfoModel orgInfoModel) {
        this.holder = orgTitleViewHolder;
        this.model = orgInfoModel;
    }

    @Override
    public final void onClick(View v) {
        // Without a context or an org object the tap does nothing, tracking included. The org id
        // for both the invite and the tracking comes from orgObject, not from the model's own
        // orgId.
        if (this.holder.context != null && this.model.orgObject != null) {
            ContactHelper3.startInvite(this.holder.context, this.model.orgObject.orgId, -1L, "contactDepartList", 9999, "contact-departList-inviteButton", null, false);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("org_id", String.valueOf(this.model.orgObject.orgId));
            TrackerManager.getTracker().uploadClickPropsWithSpmD("Invite", hashMap);
            Logger8.logEvent("invite_new_members_enter");
        }
    }
}

/*
 * Reports a tap on the V2 manage layout and navigates to the org management route, with
 * OrgIntentRewriter adding the org's details to the intent. Tracking and logging run even with a
 * null model; navigation does not.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.user.contact.homepage.v3.model.OrgInfoModel;

final class ManageEntryClickListener implements View.OnClickListener {
    final OrgTitleViewHolder holder;
    final OrgInfoModel model;

    ManageEntryClickListener(OrgTitleViewHolder orgTitleViewHolder, OrgInfoModel orgInfoModel) {
        this.holder = orgTitleViewHolder;
        this.model = orgInfoModel;
    }

    @Override
    public final void onClick(View v) {
        TrackerManager.getTracker().uploadClickPropsWithSpmD("Manage");
        Logger8.logEvent("org_management_click");
        if (this.model != null) {
            TrackerManager.navigateFrom(this.holder.context).to(ContactRoutes.ORG_MANAGE_URL, new OrgIntentRewriter(this.holder, this.model));
        }
    }
}

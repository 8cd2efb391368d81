/*
 * Reports a tap on the score badge and opens the URL that OAInterface builds from the org id.
 * OrgTitleViewHolder attaches it only inside a branch where the model is non-null and a positive
 * score is shown.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.user.contact.homepage.v3.model.OrgInfoModel;
import com.alibaba.dingtalk.oabase.OAInterface;

final class DingScoreClickListener implements View.OnClickListener {
    final OrgTitleViewHolder holder;
    final OrgInfoModel model;

    DingScoreClickListener(OrgTitleViewHolder orgTitleViewHolder, OrgInfoModel orgInfoModel) {
        this.holder = orgTitleViewHolder;
        this.model = orgInfoModel;
    }

    @Override
    public final void onClick(View v) {
        TrackerManager.getTracker().uploadClickPropsWithSpmD("DingScore");
        String url = OAInterface.getInstance().getDingIndexUrl(this.model.orgId);
        AvatarNavigator.openUrl(this.holder.context, url);
    }
}

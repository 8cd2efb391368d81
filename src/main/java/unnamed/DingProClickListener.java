/*
 * Reports a tap on the pro badge and, when a model is bound, launches a mini app page for that org
 * from the holder's context.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.user.contact.homepage.v3.model.OrgInfoModel;

import java.util.HashMap;
import java.util.Map;

final class DingProClickListener implements View.OnClickListener {
    final OrgTitleViewHolder holder;
    final OrgInfoModel model;

    DingProClickListener(OrgTitleViewHolder orgTitleViewHolder, OrgInfoModel orgInfoModel) {
        this.holder = orgTitleViewHolder;
        this.model = orgInfoModel;
    }

    @Override
    public final void onClick(View v) {
        // Tracking runs before the null check, so the click is reported even when nothing opens.
        TrackerManager.getTracker().uploadClickPropsWithSpmD("DingtalkPro");
        if (this.model != null) {
            Map<String, String> params = new HashMap<>();
            params.put("source", "mobile_contacts");
            params.put("corpId", this.model.corpId);
            MiniAppLauncher miniAppLauncher = new MiniAppLauncher("YOUR_MINI_APP_ID");
            miniAppLauncher.launchDirectly = true;
            // The page receives a fixed source value and the model's corpId as parameters.
            miniAppLauncher.setPage("pages/member-rights/member-rights", params).launch(this.holder.context);
        }
    }
}

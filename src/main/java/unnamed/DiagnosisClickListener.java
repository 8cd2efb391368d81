/*
 * Opens a web page for the bound organization when the standard badge is tapped;
 * OrgTitleViewHolder attaches it in bindData. A null model makes the tap do nothing.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.user.contact.homepage.v3.model.OrgInfoModel;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

final class DiagnosisClickListener implements View.OnClickListener {
    final OrgTitleViewHolder holder;
    final OrgInfoModel model;

    DiagnosisClickListener(OrgTitleViewHolder orgTitleViewHolder, OrgInfoModel orgInfoModel) {
        this.holder = orgTitleViewHolder;
        this.model = orgInfoModel;
    }

    @Override
    public final void onClick(View v) {
        if (this.model != null) {
            // The channel query value depends on isShowInHome, so the page can tell the
            // home-listed org from other orgs; corpId fills the %s in both cases.
            String url = this.model.isShowInHome ? String.format("https://n.corp.example/dingding/web-dd-pro/mobile_organizationDiagnosis/index.html?channel=Diag_dingmobile_contactlistmain&corpId=%s", this.model.corpId) : String.format("https://n.corp.example/dingding/web-dd-pro/mobile_organizationDiagnosis/index.html?channel=Diag_dingmobile_contactlistother&corpId=%s", this.model.corpId);
            WebViewInterface.getInstance().openUrl(v.getContext(), url, null);
        }
    }
}

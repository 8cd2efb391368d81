package com.alibaba.android.oa.fragment;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

/** A page the work tab shows for an org: the app list or the org's own page. */
public abstract class OAContentFragment extends DingtalkBaseFragment {
    protected OAFragment oaFragment;
    protected OrgMicroAPPObject org;
    protected boolean tabVisible;
    /** The work tab's container page when it holds this page (in place of oaFragment). */
    protected OAContract.View oaView;

    public void setOAView(OAContract.View oaView) {
        this.oaView = oaView;
    }

    public void setOAFragment(OAFragment oaFragment) {
        this.oaFragment = oaFragment;
    }

    public void bindOrg(OrgMicroAPPObject org) {
        this.org = org;
    }

    /** Shows the org's workbench; refresh asks for it again even if it shows already. */
    public void loadOrg(long orgId, OrgMicroAPPObject org, boolean refresh) {
        if (org != null) {
            this.org = org;
        }
        if (getView() != null) {
            show();
        }
    }

    public void refresh() {
        loadOrg(org == null ? -1 : org.orgId, org, true);
    }

    /** Sets up what the page needs before it is shown. */
    public void init() {
    }

    public void setTabVisible(boolean visible) {
        tabVisible = visible;
    }

    /** Puts the bound org's workbench on the page. */
    protected abstract void show();
}

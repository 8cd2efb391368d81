package com.alibaba.android.oa.impl;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import unnamed.ServiceLocator;

/**
 * The work (OA) module's own side of OAInterface.
 */
public class OAInterfaceImpl extends OAInterface {

    public static OAInterfaceImpl getInstance() {
        return ServiceLocator.getInstance().getPlugin(OAInterfaceImpl.class);
    }

    /** The org id of the org with this corp id, or null when none of the person's orgs has it. */
    public void fetchOrgIdByCorpId(String corpId, ApiEventListener listener) {
        OrgMicroAPPObject microApp = getOrgMicroAppByCorpId(corpId);
        listener.onDataReceived(microApp == null ? null : microApp.orgId);
    }
}

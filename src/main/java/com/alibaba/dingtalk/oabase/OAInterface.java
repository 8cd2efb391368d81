package com.alibaba.dingtalk.oabase;

import android.app.Activity;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the work (OA) module: without the module nothing opens.
 */
@RegisterPlugin("module_oa")
public class OAInterface extends BaseConfig {

    public static OAInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(OAInterface.class);
    }

    public static OAInterface getInterfaceImpl() {
        return getInstance();
    }

    /** The micro apps of the person's orgs; without the work module there are none. */
    public void queryOrgMicroAppList(com.alibaba.android.dingtalkbase.rpc.ApiEventListener<java.util.List<com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject>> listener) {
        if (listener != null) {
            listener.onDataReceived(new java.util.ArrayList<com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject>());
        }
    }

    public void openSubApp(Activity activity, String url, String title) {
    }

    /** Whether the OA module put its own implementation in place of this default one. */
    public boolean hasImpl() {
        return getClass() != OAInterface.class;
    }

    /** The person's organisations, as their own profile lists them; none before sign-in. */
    public java.util.List<com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject> getOrgList() {
        com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject user = unnamed.AccountManager2.getInstance().getCurrentUser();
        if (user == null || user.orgEmployees == null) {
            return new java.util.ArrayList<com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject>();
        }
        return user.orgEmployees;
    }
}

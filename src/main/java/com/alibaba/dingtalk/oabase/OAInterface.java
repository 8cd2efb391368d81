package com.alibaba.dingtalk.oabase;

import android.app.Activity;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the work (OA) module: without the module its pages do not open, but for a micro
 * app's url, which the web view opens.
 */
@RegisterPlugin("module_oa")
public class OAInterface extends BaseConfig {

    public static OAInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(OAInterface.class);
    }

    public static OAInterface getInterfaceImpl() {
        return getInstance();
    }

    /** The micro apps of the person's orgs, an org each. */
    public void queryOrgMicroAppList(com.alibaba.android.dingtalkbase.rpc.ApiEventListener<java.util.List<com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject>> listener) {
        if (listener != null) {
            java.util.List<OrgMicroAPPObject> orgs = new java.util.ArrayList<OrgMicroAPPObject>();
            for (com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject org : getOrgList()) {
                orgs.add(getOrgMicroApp(org.orgId));
            }
            listener.onDataReceived(orgs);
        }
    }

    /** Opens a sub-app of the work tab: its url in the web view, under its title. */
    public void openSubApp(Activity activity, String url, String title) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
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

    /** Opens a micro app's page by its url in the web view (the action argument is read by no page). */
    public void openMicroAppUrl(android.app.Activity activity, java.lang.String url, java.lang.String actionArg) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("url", url);
        com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
    }

    /** The micro apps of the person's org whose corp id this is; null when no org of theirs has it. */
    public OrgMicroAPPObject getOrgMicroAppByCorpId(String corpId) {
        if (corpId == null) {
            return null;
        }
        for (com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject org : getOrgList()) {
            if (org.orgDetail != null && corpId.equals(org.orgDetail.corpId)) {
                return getOrgMicroApp(org.orgId);
            }
        }
        return null;
    }

    /** The micro apps of one of the person's orgs, as the workbench server has them; null when the person is not in it. */
    public OrgMicroAPPObject getOrgMicroApp(long orgId) {
        for (com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject org : getOrgList()) {
            if (org.orgId == orgId) {
                OrgMicroAPPObject result = new OrgMicroAPPObject();
                result.orgId = org.orgId;
                result.orgName = org.orgName;
                result.corpId = org.orgDetail == null ? null : org.orgDetail.corpId;
                result.microAPPList = com.alibaba.android.oa.server.OrchardServer.get().apps(org.orgId);
                return result;
            }
        }
        return null;
    }

    /** The corp id of one of the person's orgs; null when unknown. */
    public String getCorpIdByOrgId(long orgId) {
        for (com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject org : getOrgList()) {
            if (org.orgId == orgId && org.orgDetail != null) {
                return org.orgDetail.corpId;
            }
        }
        return null;
    }

    /** A micro app of an org by its app id; null when the org has no such app. */
    public com.alibaba.dingtalk.oabase.models.MicroAPPObject getMicroApp(long orgId, long appId, int type) {
        OrgMicroAPPObject org = getOrgMicroApp(orgId);
        if (org == null || org.microAPPList == null) {
            return null;
        }
        for (com.alibaba.dingtalk.oabase.models.MicroAPPObject app : org.microAPPList) {
            if (app.appId == appId) {
                return app;
            }
        }
        return null;
    }

    /** Whether the work tab's web pages follow the screen's resume and pause. */
    public boolean isRuntimeLifecycleEnabled() {
        return com.alibaba.dingtalk.launcherbase.MainModuleInterface.getInstance().getBoolean("oa", "runtime_lifecycle", true);
    }

    /** The org the work tab shows; -1 before it shows one. */
    public long getCurrentOrgId(android.content.Context context) {
        return unnamed.OADataManager.getInstance().getCurrentOrgId(context);
    }

    /** The page url of a micro app. */
    public String getMicroAppUrl(com.alibaba.dingtalk.oabase.models.MicroAPPObject app) {
        return app == null ? null : app.url;
    }

    /** The micro app that is the given mini app; the work module keeps the apps, so without it there is none. */
    public com.alibaba.dingtalk.oabase.models.MicroAPPObject getMicroAppByMiniAppId(String miniAppId) {
        return null;
    }

    private volatile boolean tabVisible;

    /** Whether the work tab shows now. */
    public void setOATabVisible(boolean visible) {
        tabVisible = visible;
    }

    /** The work tab asks for its org's apps again when selected: set by the "oa" "refresh_on_select" config. */
    public boolean needRefreshOnSelect() {
        return "1".equals(com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache.getInstance().getValue("oa", "refresh_on_select"));
    }

    public boolean hasOrgData(long orgId) {
        return getOrgMicroApp(orgId) != null;
    }

    /**
     * The org's workbench, told on the listener (null when the person is not in the org) on the main
     * thread after the call returns, as a server's answer comes.
     */
    public void fetchDisplayOAData(final long orgId, final com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(
                () -> listener.onDataReceived(unnamed.OADataManager.getInstance().fetchOAData(orgId)));
    }

    public void fetchCurrentOrgId(android.content.Context context, com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        listener.onDataReceived(Long.valueOf(getCurrentOrgId(context)));
    }

    /** What the work tab showed last (an org or the personal space); null the first time. */
    public com.alibaba.dingtalk.oabase.models.OALoadModel getOALoadModel(android.content.Context context) {
        return unnamed.OALocalCache.loadModel(context);
    }

    /** Whether the person manages the org: its admin, or one the org gives the manage permission. */
    public boolean isOrgManager(OrgMicroAPPObject org) {
        for (com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject employee : getOrgList()) {
            if (org != null && employee.orgId == org.orgId) {
                return employee.mIsAdmin || (employee.orgDetail != null && employee.orgDetail.managePermission);
            }
        }
        return false;
    }

    /** Whether the org hides the app center; only the work module's org settings can. */
    public boolean isAppCenterHidden(long orgId) {
        return false;
    }

    /** An org's own app center: the work module opens it; without it none opens (false). */
    public boolean openCustomAppCenter(Activity activity, String corpId) {
        return false;
    }

    /** The web page of an org's workbench settings; the work module knows it, so without it there is none. */
    public String getOASettingPageUrl(String corpId) {
        return null;
    }

    /** Lets go of the orgs' data the work tab used; the person's orgs stay with their profile. */
    public void release() {
        tabVisible = false;
    }

    /** The page of an org's ding index; no file names its address, so there is none to open. */
    public String getDingIndexUrl(long orgId) {
        return null;
    }

    /** The page of the org's score (its ding index). */
    public String getScorePageUrl(long orgId) {
        return getDingIndexUrl(orgId);
    }
}

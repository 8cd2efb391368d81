/*
 * Decides which tab the home screen opens on by returning the work tab id or null. init takes the
 * host and its activity, and getDefaultOpenAppId returns null until both are present. On a first
 * install, the work tab is chosen when a context and a positive user id exist, or when the contact
 * layer says to show it. Otherwise a stored boolean is checked first, then each organization in
 * the user profile for the "work_on_start" setting.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.biz.home.v2.IHomeDefaultOpenAppIdProvider;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.launcherbase.home.IHomeHost;
import com.alibaba.doraemon.Doraemon;

@RegisterPlugin("home_default_defaultOpenAppIdProvider")
public class HomeDefaultOpenAppIdProvider implements IHomeDefaultOpenAppIdProvider {

    private IHomeHost mHost;
    /**
     * Taken from the host at init; stays null when init gets a null host.
     */
    private Activity mActivity;

    @Override
    public void init(IHomeHost host) {
        mHost = host;
        if (mHost != null) {
            mActivity = mHost.getActivity();
        }
    }


    @Override
    public String getDefaultOpenAppId() {
        if (mHost == null || mActivity == null) {
            return null;
        }
        // The two branches read different sources: first-install uses login state and the contact
        // check, later launches use stored and per-organization settings.
        if( mHost.isAppFirstInstalled()) {
            // Any logged-in user (uid above 0) on a first install gets the work tab without
            // consulting the contact check.
            if(AppContextHolder3.getInstance().getContext() != null && AccountManager2.getInstance().getCurrentUid() > 0 ){
                return "work_work";
            }
            if (ContactInterface.getInstance().shouldShowWorkTab(mActivity, false)) {
                return "work_work";
            }
        }else {
            // This stored flag takes priority over the per-organization settings and logs when it
            // applies.
            if(RealmInterface.getInstance().getBoolean("default_show_work_tab",false)){
                AppLogger.log("realm","realm","realm set tab as oa work.");
                return "work_work";
            }
            UserProfileExtensionObject profile = AccountManager2.getInstance().getUserProfileExtension();
            if (profile != null && profile.orgEmployees != null) {
                for (OrgEmployeeExtensionObject orgEmployee : profile.orgEmployees){
                    // In debug or gray running modes one fixed organization id is skipped, so its
                    // setting cannot choose the work tab.
                    if((Doraemon.getRunningMode() == Doraemon.MODE_DEBUG ||
                            Doraemon.getRunningMode() == Doraemon.MODE_GRAY )
                            && (orgEmployee != null && orgEmployee.orgId == 4820052)){
                        continue;
                    }
                    // The first organization with the setting on decides; the remaining ones are
                    // not checked.
                    if (orgEmployee != null && ContactInterface.getInstance().isOrgSettingOn("work_on_start", orgEmployee.orgId)) {
                        return "work_work";
                    }
                }
            }
        }
        // Null means this provider has no default tab to suggest.
        return null;
    }

}

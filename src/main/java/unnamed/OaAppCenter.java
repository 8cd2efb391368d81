/*
 * Helpers for the work app center. They open the app center through the navigator with
 * config-derived extras and open contacts according to authorization state. They also wrap org app
 * models into list entries and decide whether the app center entry is visible for an org. Each
 * method reads shared singletons when called and keeps no state of its own.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class OaAppCenter {
    /**
     * A null context does nothing. The rewriter adds three boolean configs, one string config and
     * the org id as extras on the intent the navigator opens.
     */
    public static void openAppCenter(Context context, final long orgId) {
        if (context == null) {
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.example/oa_content.html", new IntentRewriter() {
            @Override
            public final Intent onIntentRewrite(Intent intent) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("intent_key_lemon_todo_use_miniapp", MainModuleInterface.getInstance().getBooleanConfig("im", "todo_use_miniapp", false));
                bundle.putBoolean("intent_key_is_hybrid", MainModuleInterface.getInstance().getBooleanConfig("hybrid", "appcenter_show_by_org", true));
                bundle.putBoolean("intent_key_is_work_tab_autoswitch", MainModuleInterface.getInstance().getBooleanConfig("hybrid", "work_tab_auto_switch", false));
                bundle.putString("intent_key_todo_miniapp_url", MainModuleInterface.getInstance().getString("im", "todo_miniapp_url", "app://client.example/action/open_mini_app?bundle_page_render=weex&ddEnableWX=1&ddCombined=1&miniAppId=YOUR_MINI_APP_ID&keepAlive=false&ddMode=push&&page=pages%2findex%2findex%3fcorpId%3d"));
                bundle.putLong("intent_key_selected_org_id", orgId);
                intent.putExtras(bundle);
                return intent;
            }
        });
    }

    public static void openContacts(Activity activity) {
        Bundle bundle = new Bundle();
        // Origin code 450 goes to the authorization screen when contacts are not yet authorized,
        // and otherwise to the local contacts list.
        bundle.putInt("intent_key_from", 450);
        if (!ContactInterface.getInstance().isContactAuthorized(AppContextHolder3.getInstance().getContext())) {
            ContactInterface.getInstance().openContactAuthorize(activity, bundle);
        } else {
            ContactInterface.getInstance().openLocalContacts(activity, bundle);
        }
    }

    /**
     * Always returns a new list, which is empty for null or empty input. Null elements are
     * skipped, so the result can be shorter than the input.
     */
    public static List<OrgAppEntry> wrapOrgApps(List<OrgMicroAPPObject> list) {
        ArrayList arrayList = new ArrayList();
        if (!CollectionUtils2.isEmpty((Collection) list)) {
            for (OrgMicroAPPObject next : list) {
                if (next != null) {
                    arrayList.add(new OrgAppEntry(next));
                }
            }
        }
        return arrayList;
    }

    /**
     * 工作台入口展示判断逻辑
     */
    public static boolean isAppCenterVisible(Context context, long orgId) {
        // Checks run in order and any one can hide the entry: null context, non-domestic user, the
        // oa_work_enable resource flag off, the realm rule, and finally the org's own hidden
        // setting.
        if (context == null) {
            return false;
        }
        // 海外用户根本不展示工作台
        boolean domesticUser = !ContactInterface.getInstance().isOverseasUser(context, false) && ContactInterface.getInstance().isMainlandUser();
        if (!domesticUser) {
            AppLogger.log("oa", "", "[HomeWorkApp]overseas user, hide app center");
            return false;
        }
        boolean workEnabled = ConfigUtils.getBoolean(R.string.oa_work_enable, true);
        if (!workEnabled) {
            return false;
        }
        // work_oa_center===1&&非员工身份 隐藏工作台入口
        boolean realmHidden = RealmInterface.getInstance().isRealm() && RealmInterface.getInstance().getInt("work_oa_center", 0) == 1 && !ContactInterface.getInstance().isOrgEmployee(RealmInterface.getInstance().getCurrentOrgId());
        if (realmHidden) {
            AppLogger.log("oa", "", "[HomeWorkApp]isRealmConfigHidden, hide app center");
            return false;
        }
        // The orgId argument is used only here. The realm rule above uses the realm's own current
        // org id.
        return !OAInterface.getInstance().isAppCenterHidden(orgId);
    }

}

package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.appdock.model.EntEmpCustomJumpAppResult;
import com.alibaba.android.rimet.realm.appdock.model.EntEmpCustomOrgJumpAppModel;
import com.alibaba.android.rimet.realm.appdock.model.EntShortcutBarJumpAppResult;
import com.alibaba.android.rimet.realm.appdock.view.AppDockContract;
import com.alibaba.android.rimet.realm.model.RealmAppModel;
import com.alibaba.android.rimet.realm.model.RealmAppOrgModel;
import com.alibaba.android.rimet.realm.view.IDockDrawerView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * The realm dock's presenter: shows the bound org's apps as the shortcut store keeps them (again
 * each time the store changes), with the add and setting entries its bar's menu allows, and opens
 * the apps tapped.
 */
public class DockPresenter implements AppDockContract.IPresenter, AppShortcutStore.Observer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AppDockContract.IView view;
    private long orgId;

    @Override
    public void bindView(AppDockContract.IView view) {
        this.view = view;
        AppShortcutStore.InstanceHolder.instance.addObserver(this);
    }

    @Override
    public void bindOrg(long orgId) {
        this.orgId = orgId;
        load(false);
    }

    @Override
    public long getOrgId() {
        return orgId;
    }

    @Override
    public void onAppsChanged(final boolean notifyObserver) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (orgId != 0) {
                    load(notifyObserver);
                }
            }
        });
    }

    private void load(boolean notifyObserver) {
        if (view == null) {
            return;
        }
        AppOrgData data = new AppOrgData();
        EntShortcutBarJumpAppResult shortcuts = AppShortcutStore.InstanceHolder.instance.getShortcutApps();
        if (shortcuts != null && shortcuts.result != null) {
            for (RealmAppOrgModel org : shortcuts.result) {
                if (org != null && org.orgId == orgId) {
                    data.orgModel = org;
                    break;
                }
            }
        }
        EntEmpCustomJumpAppResult custom = AppShortcutStore.InstanceHolder.instance.getCustomApps();
        if (custom != null && custom.result != null) {
            for (EntEmpCustomOrgJumpAppModel org : custom.result) {
                if (org != null && NumberUtils.toLong(org.orgId, 0L) == orgId) {
                    data.customAppList = org.appList;
                    break;
                }
            }
        }
        view.onAppOrgModelChanged(notifyObserver, data);
        view.setSettingPanelVisibility(ShortcutMenuConfig.isRealmFound(orgId),
                !TextUtils.isEmpty(RealmInterface.getInstance().getDockManageUrl(orgId)) || ShortcutMenuConfig.isAdminEditEnabled(orgId));
    }

    /**
     * Tells the listener of the app tapped; an app that is none of the dock's tab apps is opened
     * here by its action.
     */
    @Override
    public void onClickDockApp(int position, RealmAppModel app, IDockDrawerView.OnItemEventListener listener) {
        boolean isTabApp = view != null && view.isTabApp(app);
        if (listener != null) {
            listener.onItemClick(true, position, isTabApp, app);
        }
        if (!isTabApp && !TextUtils.isEmpty(app.actionUri)) {
            Context context = view instanceof View ? ((View) view).getContext() : AppContextHolder3.getInstance().getContext();
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(app.actionUri);
        }
    }

    @Override
    public void onDestroy() {
        AppShortcutStore.InstanceHolder.instance.removeObserver(this);
        mainHandler.removeCallbacksAndMessages(null);
    }
}

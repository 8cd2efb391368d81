/*
 * Presenter for the OA tab. It restores the last chosen organization or personal space from cache
 * and puts one content fragment into the view's container. It also keeps the view's shared context
 * in step: the org id, the current org and the personal-space flags. loadData reads the cache
 * inside a named task and posts the result through MainHandler3, which then calls switchOrg or
 * switch2PersonalSpace. A successful switchOrg clears lightAppFragment, and switch2PersonalSpace
 * clears contentFragment, so refresh, back and visibility calls reach the fragment that is active.
 * The presenter also opens micro apps with tracking, reports missing OA data, and fades the header
 * as content scrolls.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.dingtalkbase.amap.IntervalLocationCallback;
import com.alibaba.android.dingtalkbase.amap.LocationProxy;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.oa.fragment.CommonLightAppFragment;
import com.alibaba.android.oa.fragment.CustomizedOAFragment;
import com.alibaba.android.oa.fragment.MiniAppCustomizedOAFragment;
import com.alibaba.android.oa.fragment.NewRetailOAFragment;
import com.alibaba.android.oa.fragment.OAContentFragment;
import com.alibaba.android.oa.fragment.OAContract;
import com.alibaba.android.oa.idl.model.OrchardLackDataModel;
import com.alibaba.android.oa.utils.EnterPriseNavigatorMananger;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OALoadModel;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.oabase.models.UserSpaceObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.UrlUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class OAPresenterImpl implements OAContract.Presenter {

    /** View */
    private final OAContract.View view;

    private Activity activity;
    /**
     * Set by switchOrg for retail orgs and cleared by switch2PersonalSpace; while true,
     * isImmersiveBgSupported returns false.
     */
    private boolean isRetail;
    /**
     * switchOrg copies the org's isCustomed flag and personal space sets it to true; onBackPressed
     * forwards back presses only while it is true.
     */
    private boolean isCustomized;
    /**
     * Posted only when switchOrg finds no content fragment. Each switchOrg and switch2PersonalSpace
     * removes it first, so a later switch cancels a pending error. The active check matters because
     * the delay can outlast the view.
     */
    private Runnable loadTimeoutTask = new Runnable() {
        @Override
        public final void run() {
            if (view != null && view.isActive()) {
                view.dismissLoading();
                view.showError("", "");
            }
        }
    };

    /** 滑动切换字段 */
    private boolean isImmersiveEnabled;
    /**
     * The scroll distance at which the header becomes fully opaque: the status bar height plus the
     * title bar height.
     */
    private int maxHeaderHeight;
    /**
     * The running sum of scroll deltas, reset to 0 on each switchOrg.
     */
    private int headerScrollOffset;

    /** 微应用Fragment */
    private OAContentFragment contentFragment;
    /**
     * Set only by switch2PersonalSpace, and cleared on a successful switchOrg.
     */
    private CommonLightAppFragment lightAppFragment;


    // ========================================== 1.生命周期 ==========================================

    @Override
    public final void destroy() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    public OAPresenterImpl(Activity activity, OAContract.View view) {
        this.activity = activity;
        this.view = view;
        // The view receives its presenter before the header metrics are computed.
        this.view.setPresenter(this);
        this.maxHeaderHeight = DeviceUtils.getStatusBarHeight(activity) + ScreenUtils.getTitleBarHeight();
        this.isImmersiveEnabled = AppConfig.isImmersiveBgEnabled();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // The global tab-visibility flag is updated before any fragment is notified.
        OAInterface.getInstance().setOATabVisible(isVisibleToUser);
        if(isVisibleToUser){
            // A mini-app customized fragment also gets onStart each time the tab becomes visible.
            if(contentFragment instanceof MiniAppCustomizedOAFragment){
                contentFragment.onStart();
            }
            if (contentFragment != null) {
                contentFragment.setTabVisible(true);
            }

            // The light-app fragment's resume and pause are driven by tab visibility here.
            if (lightAppFragment != null) {
                lightAppFragment.onResume();
            }
        }else {
            if (contentFragment != null) {
                contentFragment.setTabVisible(false);
            }
            if (lightAppFragment != null) {
                lightAppFragment.onPause();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to each fragment that is set; after a switch that found no content fragment,
        // only lightAppFragment may receive them.
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (lightAppFragment != null) {
            lightAppFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    // ========================================== 2.数据操作 ==========================================

    @Override
    public final boolean isImmersiveBgSupported() {
        // Example: immersive enabled, a non-retail org and dark mode on gives false.
        return isImmersiveEnabled && !isRetail && !ThemeHelper.isDarkMode();
    }

    @Override
    public final void loadData() {
        final OAPresenterImpl presenter = this;
        // Returns at once; the cache read runs inside the task named "loadLastSavedOrgData".
        ActivityUtils2.createTask("OAPresenter").start("loadLastSavedOrgData", () -> presenter.loadSavedOrgData());
    }

    /** 从缓存中加载保存的组织 */
    private void loadSavedOrgData() {
        // 使用最后一次保存的信息
        OALoadModel model = OALocalCache.loadModel(this.activity);
        if (model != null) {
            // 个人空间信息处理
            if (model.oaType == 3) {
                final UserSpaceObject userSpaceModel = OADataManager.getInstance().getUserSpaceModel();
                // A missing or deleted user space, or one with no URL, falls through to loading
                // the cached org instead.
                if (userSpaceModel != null && !userSpaceModel.isDeleted && !TextUtils.isEmpty(userSpaceModel.userSpaceUrl)) {
                    final OAPresenterImpl presenter = this;
                    MainHandler3.getInstance().post(new Runnable() {
                        @Override
                        public final void run() {
                            presenter.onPersonalSpaceLoaded(userSpaceModel);
                        }
                    });
                    return;
                }
            }
            // 记录最后选择的orgId
            this.view.getContentCtx().orgId = model.orgId;
        }

        // 有可能model为null, 按当前orgId读取数据
        final OrgMicroAPPObject lastSavedOAData = OADataManager.getInstance().fetchOAData(this.view.getContentCtx().orgId);
        final OAPresenterImpl presenter = this;
        MainHandler3.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                // The model is passed on only for the log line.
                presenter.onLastSavedLoaded(lastSavedOAData, model);
            }
        });
    }

    // 个人空间加载完成
    private void onPersonalSpaceLoaded(UserSpaceObject space) {
        switch2PersonalSpace(space);
    }

    // 最后一次保存的组织信息加载完成
    private void onLastSavedLoaded(OrgMicroAPPObject object, OALoadModel model) {
        // Runs before switchOrg so that the default-homepage substitution in setCurrentOrg is in
        // place before switchOrg reads oaHomePage. When the fetch returned null, currentOrg
        // becomes null and switchOrg returns at once.
        setCurrentOrg(object);

        // Keeps the context id equal to the id of the org that was actually loaded.
        if (this.view.getContentCtx().currentOrg != null) {
            this.view.getContentCtx().orgId = this.view.getContentCtx().currentOrg.orgId;
        }

        switchOrg(this.view.getContentCtx().currentOrg, false);

        AppLogger.log("oa", "OAPresenter", "[LoadLastSaved]info: " + ((model != null) ? model.toString() : "empty!"));
    }

    /** 切换组织 */
    @Override
    public final void switchOrg(OrgMicroAPPObject orgData, boolean needFreshMicroAPPs) {
        // A null org or an inactive view changes nothing: no loading state and no fragment swap.
        if (orgData == null || !this.view.isActive()) {
            AppLogger.log("oa", "OAPresenter", "[switchOrg]model or activity is null");
            return;
        }

        final FragmentManager manager = this.view.getChildFM();
        // Without a child fragment manager, the method returns before any state is touched.
        if (manager == null) {
            return;
        }

        /** 1.保存基础信息 */
        this.view.getContentCtx().corpId = orgData.corpId;

        /** 2.移除之前的所有注册, 绑定Loading View */
        MainHandler3.getInstance().removeCallbacks(this.loadTimeoutTask);
        // Dismissed further down on success; when no fragment is chosen, loadTimeoutTask dismisses
        // it and shows the error after AppConfig.getLoadTimeout.
        this.view.showLoading();

        AppLogger.log("oa", "OAPresenter", "[switchOrg]orgId: " + orgData.orgId + ", isCustomized: " + orgData.isCustomed);

        /** 3.清理数据, 创建Fragment */
        this.headerScrollOffset = 0;
        // The same arguments bundle is set on whichever fragment is chosen.
        Bundle bundle = this.view.getArgsBundle();
        // Retail is checked first, so a retail org gets the retail fragment even when it is also
        // marked customized.
        if (RetailOAChecker.isRetail(orgData)) {
            // I. 零售OA
            this.isRetail = true;
            // Retail always gets a new fragment instance, while the customized fragments below are
            // reused by tag.
            this.contentFragment = NewRetailOAFragment.newInstance();
            this.contentFragment.setOAView(this.view);
            this.contentFragment.setArguments(bundle);
        } else if (orgData.isCustomed && !TextUtils.isEmpty(orgData.oaHomePage)) {
            // II. 定制化OA
            this.isRetail = false;
            // The light-app runtime decides whether the custom homepage opens as a mini app or in
            // the plain customized fragment.
            if(LightAppRuntimeReverseInterface.getInterfaceImpl().enableOpenMiniApp(orgData.oaHomePage, this.activity)){
                // 定制化微应用 OA
                MiniAppCustomizedOAFragment maOAFragment = (MiniAppCustomizedOAFragment) manager.findFragmentByTag(MiniAppCustomizedOAFragment.class.getSimpleName());
                if(maOAFragment == null) {
                    maOAFragment = MiniAppCustomizedOAFragment.newInstance();
                    maOAFragment.setScrollListener(offset -> updateHeaderAlpha(offset));
                }
                this.contentFragment = maOAFragment;
                this.contentFragment.setOAView(this.view);
                this.contentFragment.setArguments(bundle);
            }else {
                // 定制化OA
                CustomizedOAFragment cOAFragment = (CustomizedOAFragment) manager.findFragmentByTag(CustomizedOAFragment.class.getSimpleName());
                if (cOAFragment == null) {
                    cOAFragment = CustomizedOAFragment.newInstance();
                }
                this.contentFragment = cOAFragment;
                this.contentFragment.setOAView(this.view);
                this.contentFragment.setArguments(bundle);
            }
        } else {
            // An org that is neither retail nor customized with a homepage gets no fragment, and
            // the delayed error task is posted instead.
            this.contentFragment = null;
            AppLogger.log("oa", "OAPresenter", "unexpected org data");
        }

        /** 4.初始化Fragment */
        if (this.contentFragment == null) {
            // 处理None Fragment的情况
            MainHandler3.getInstance().postDelayed(this.loadTimeoutTask, AppConfig.getLoadTimeout());
        } else {
            // 装载ContentFragment
            this.contentFragment.bindOrg(orgData);
            // A fragment that is already added is not replaced again. commitAllowingStateLoss lets
            // the swap go through even after the host's state has been saved.
            if (!this.contentFragment.isAdded()) {
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.replace(AppResources6.id.fragment_container, this.contentFragment, this.contentFragment.getClass().getSimpleName());
                fragmentTransaction.commitAllowingStateLoss();
            }

            /** 5.切换到组织 */
            // I. 清理OA数据
            this.view.getContentCtx().userSpaceModel = null;
            // Leaving personal space clears its model and flag before the org is loaded.
            this.view.getContentCtx().personalSpace = false;
            // II. 切换到数据源
            this.contentFragment.loadOrg(orgData.orgId, orgData, needFreshMicroAPPs);
            // III. 切换头部
            this.isCustomized = orgData.isCustomed;
            // Set before the persistence step, which reads the id back from the context.
            this.view.getContentCtx().orgId = orgData.orgId;
            // IV. 保存当前OrgId缓存
            this.setCurrentOrg(orgData);
            // V. UI处理
            this.view.dismissLoading();
            this.view.refreshHeader();
            this.view.resetContainer();

            // VI. 持久化选择的ORG ID
            OADataManager.getInstance().saveCurrentOrgID(AppContextHolder3.getInstance().getAppContext(), this.view.getContentCtx().orgId);
            // The org id is persisted twice, through OADataManager and through OALocalCache.
            OALocalCache.saveOrgId(orgData.orgId);

            // Dropping the light-app fragment makes refresh, back and onActivityResult go to
            // contentFragment only.
            this.lightAppFragment = null;
            LightAppRuntimeReverseInterface.getInterfaceImpl().microEAppRecompense(this.view.getContentCtx().orgId);
        }
    }

    @Override
    public final void switch2PersonalSpace(UserSpaceObject userSpaceModel) {
        final FragmentManager manager = this.view.getChildFM();
        // Any invalid input, or an inactive view, leaves the current org and fragments untouched.
        if (manager == null || userSpaceModel == null || userSpaceModel.isDeleted
                || TextUtils.isEmpty(userSpaceModel.userSpaceUrl)
                || !this.view.isActive()) {
            AppLogger.log("oa", "", "[OAFragment]space, invalid param");
            return;
        }

        AppLogger.log("oa", "", "[OAFragment]switch2PersonalSpace, url: " + userSpaceModel.userSpaceUrl);

        MainHandler3.getInstance().removeCallbacks(this.loadTimeoutTask);
        this.view.showLoading();

        this.isRetail = false;
        this.isCustomized = true;

        // An existing fragment is reused by tag; a new one is created with the space URL and uses
        // the view as its loading view.
        this.lightAppFragment = (CommonLightAppFragment) manager.findFragmentByTag(CommonLightAppFragment.class.getSimpleName());
        if (this.lightAppFragment == null) {
            this.lightAppFragment = CommonLightAppFragment.newInstance(userSpaceModel.userSpaceUrl);
            this.lightAppFragment.loadingView = this.view;
        }
        if (!this.lightAppFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.replace(AppResources6.id.fragment_container, this.lightAppFragment, this.lightAppFragment.getClass().getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
        }

        // Called on every switch, including when the fragment was already added.
        this.lightAppFragment.loadCurrentUrl();

        // I. 清理OA数据
        this.view.getContentCtx().orgId = -1L;
        this.view.getContentCtx().currentOrg = null;
        // II. 切换到数据源
        this.view.getContentCtx().userSpaceModel = userSpaceModel;
        this.view.getContentCtx().personalSpace = true;

        // III. UI处理
        this.view.dismissLoading();
        this.view.refreshHeader();
        this.view.resetContainer();

        // Clearing contentFragment makes refresh and back use the light-app fragment.
        this.contentFragment = null;
        // 持久化
        OADataManager.getInstance().saveCurrentOrgID(AppContextHolder3.getInstance().getAppContext(), this.view.getContentCtx().orgId);
        OALocalCache.saveUserSpace(userSpaceModel);
    }

    /** 刷新数据 */
    @Override
    public final void refresh() {
        AppLogger.log("oa", "OAPresenter", "[OA]refresh by user");
        // The content fragment takes priority; the light-app fragment reloads only when no content
        // fragment is set.
        if (this.contentFragment != null) {
            this.contentFragment.refresh();
        } else if (this.lightAppFragment != null) {
            this.lightAppFragment.reloadIfAdded();
        }
    }

    /** 数据上报 */
    @Override
    public final void reportErrorData(String corpId) {
        OaMonitor.commitCount("lackDataReport");
        OrchardLackDataModel model = new OrchardLackDataModel();
        model.corpId = corpId;
        model.msg = "NO_OA_URL";

        // The refresh button stays hidden while the report runs; it comes back only on failure,
        // and it stays hidden after success.
        this.view.getRefreshBtn().setVisibility(View.GONE);

        OrchardReporter.reportLackData(model, new DataCallback() {
            @Override
            public final void onException(String code, String reason) {
                AppLogger.log("oa", "OAPresenter", "failed to lackDataReport, code: " + code + ", msg: " + reason);
                // The failure callback may arrive off the main thread, so showing the button is
                // posted through MainHandler3.
                MainHandler3.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        showRefreshBtn();
                    }
                });
            }

            private void showRefreshBtn() {
                // Checked again because the view may have gone inactive before the report failed.
                if (view.getRefreshBtn() == null || !view.isActive()) {
                    return;
                }
                view.getRefreshBtn().setVisibility(View.VISIBLE);
            }

            @Override
            public final void onDataReceived(Object obj) {
                AppLogger.log("oa", "OAPresenter", "lackDataReport successful.");
            }

            @Override
            public final void onProgress(Object obj, int progress) {
            }
        });
    }


    // ========================================== 3.Handle Back ==========================================

    /** 总Back操作的处理逻辑 */
    @Override
    public final boolean onBackPressed() {
        // With a non-customized org, false lets the host handle back.
        if (!this.isCustomized) {
            return false;
        }

        // Any other content fragment type, with no light-app fragment, also yields false.
        if (this.contentFragment instanceof CustomizedOAFragment) {
            // Ⅰ 定制化OA
            return ((CustomizedOAFragment) this.contentFragment).handleBack();
        } else if (this.lightAppFragment != null) {
            // Ⅱ 个人空间OA
            return this.lightAppFragment.tryGoBack();
        }
        return false;
    }


    // ========================================== 4.跳转 ==========================================

    /** 打开微应用 */
    @Override
    public final void openMicroApp(OrgMicroAPPObject org, MicroAPPObject microAPP, String key, String value) {
        if (org == null || microAPP == null) {
            return;
        }

        // 1.如果标记是预加载的, 启动后台定位
        if (OADataManager.getInstance().isPreLocation(microAPP)) {
            // Location startup failures are only logged, so the app still opens.
            try {
                LocationProxy.getInstance(AppContextHolder3.getInstance().getAppContext()).startIntervalLocation((IntervalLocationCallback) null);
            } catch (Throwable err) {
                Log.e("OAPresenter", "startIntervalLocation error: " + err.getMessage());
            }
        }

        // 2.如果有更新提示, 保存更新版本号
        if (OADataManager.getInstance().isMicroAppShowUpdate(microAPP)) {
            // Stores the hint version under a key built from "micro_app_show_update" and the app
            // id.
            PreferenceUtils.put(StringUtils2.concat(new String[]{"micro_app_show_update", String.valueOf(microAPP.appId)}), microAPP.hintVersion);
        }

        // 3.检查URL参数并跳转
        String pendingLink = EnterPriseNavigatorMananger.getMicroAppUrl(microAPP);
        // The extra parameter is appended only when both key and value are non-empty.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
            pendingLink = UrlUtil.addParam(pendingLink, key, value);
        }
        final MicroAPPObject finalMicroAPP = microAPP;
        // The intent passed to the callback gets the agent, the app id and a flag marking an OA
        // launch.
        EnterPriseNavigatorMananger.open(this.activity, pendingLink, intent -> putMicroAppExtras(finalMicroAPP, intent), null, microAPP);

        // UT数据上报
        Map<String, String> trackExtra = new HashMap<String, String>();
        trackExtra.put("category_id", String.valueOf(microAPP.appId));
        // Records the org id held in the context, not the id of the org argument.
        trackExtra.put("orgid", String.valueOf(this.view.getContentCtx().orgId));
        trackExtra.put("agentid", String.valueOf(microAPP.agent));

        TrackerManager.getInstance().ctrlClicked("OAFragment", "oa_category_click", trackExtra);
    }

    private static Intent putMicroAppExtras(MicroAPPObject microAPP, Intent intent) {
        intent.putExtra("micro_agent", microAPP.agent);
        intent.putExtra("micro_app", microAPP.appId);
        intent.putExtra("micro_from_oa", true);
        return intent;
    }

    /** 根据微应用的ID进行任务处理 */
    @Override
    public final void openMicroAppByAgentId(long orgId, String agentId, String key, String value) {
        OrgMicroAPPObject object = OADataManager.getInstance().fetchOAData(orgId);
        if (object == null || TextUtils.isEmpty(agentId) || CollectionUtils2.isEmpty((Collection) object.microAPPList)) {
            return;
        }

        // The loop does not stop at the first match, so every app whose agent equals agentId is
        // opened.
        for (MicroAPPObject microAPP : object.microAPPList) {
            if(microAPP != null && agentId.equals(String.valueOf(microAPP.agent))) {
                openMicroApp(object, microAPP, key, value);
            }
        }
    }

    // ========================================== 5.CONTENT 操作 ==========================================

    /** 标题滑动切换处理 */
    private void updateHeaderAlpha(int delta) {
        // Skipped when immersive mode is unsupported, when the context flags a self-driven change,
        // or when immersive mode is off in the context.
        if (!isImmersiveBgSupported() || view.getContentCtx().selfChange || !view.getContentCtx().immersiveEnabled) {
            return;
        }

        headerScrollOffset += delta;

        // Example: with maxHeaderHeight 200, an offset of 50 gives 0.25, and an offset of -250
        // gives 1.0, because the absolute value is used.
        float alpha = 0;
        if (Math.abs(headerScrollOffset) >= maxHeaderHeight) {
            alpha = 1.0f;
        } else {
            alpha = (Math.abs(headerScrollOffset) / (float) maxHeaderHeight);
        }
        view.refreshNavHeaderColor(alpha);

        // Saved so that other code can read back the last applied alpha.
        view.getContentCtx().headerOffset = alpha;
    }

    /** 保存当前组织, 兼容默认插入OA的操作 */
    private void setCurrentOrg(OrgMicroAPPObject organizationI) {
        this.view.getContentCtx().currentOrg = organizationI;

        // For an org whose id equals Long.MAX_VALUE, a configured default homepage overwrites
        // oaHomePage on the passed object itself.
        if (this.view.getContentCtx().currentOrg != null && this.view.getContentCtx().currentOrg.orgId == Long.MAX_VALUE && !TextUtils.isEmpty(ConfigUtils.getString3(AppResources6.string.flavor_default_oa_homepage))) {
            this.view.getContentCtx().currentOrg.oaHomePage = ConfigUtils.getString3(AppResources6.string.flavor_default_oa_homepage);
        }
    }

}

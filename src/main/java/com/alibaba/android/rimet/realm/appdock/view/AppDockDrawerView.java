package com.alibaba.android.rimet.realm.appdock.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.ads.base.AdsDynamicNodeInterface;
import com.alibaba.android.dingtalk.ads.base.AdsListener;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.views.drag.DtViewGroupDragHelper;
import com.alibaba.android.dingtalkui.dialog.DtDialogBuilder;
import com.alibaba.android.dingtalkui.dialog.DtDialogTool;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.model.RealmAppGroupModel;
import com.alibaba.android.rimet.realm.model.RealmAppModel;
import com.alibaba.android.rimet.realm.model.RealmAppOrgModel;
import com.alibaba.android.rimet.realm.profile.RealmOrgProfile;
import com.alibaba.android.rimet.realm.view.IDockDrawerView;
import com.alibaba.android.rimet.realm.widget.RecycleGroupGridViewAdapter;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.List;

import unnamed.TrackerManager;
import unnamed.NumberUtils;
import unnamed.CollectionUtils3;
import unnamed.ViewDelayUtils;
import unnamed.StringUtils2;
import unnamed.AdsData;
import unnamed.DensityUtils;
import unnamed.AppOrgData;
import unnamed.DockAppAdapter;
import unnamed.DockSpanSizeLookup;
import unnamed.DockPresenter;
import unnamed.ShortcutMenuConfig;
import unnamed.DockResources;
import unnamed.OrgProfileManager;
import unnamed.AppLogger2;
import unnamed.CollectionUtils6;

public class AppDockDrawerView extends ConstraintLayout implements View.OnClickListener, AppDockContract.IView, IDockDrawerView {

    private View       topLine;
    private View       addAppView;
    private View    settingView;
    private View   bottomPanel;
    private View emptyView;

    private RecyclerView                   appListView;
    private boolean                        listScrollable      = false;
    private DockAppAdapter                 dockAdapter;

    private RealmAppOrgModel   orgModel;
    private List<RealmAppModel> appList;

    private int              sectionCount;
    private int              rowCount;

    private boolean innerTabSupported = false;

    private DtViewGroupDragHelper.OnCaptureListener captureListener = new DtViewGroupDragHelper.OnCaptureListenerV2() {
        @Override
        public boolean onInterceptCapture(int xMove, int yMove) {
            if (appListView != null) {
                return appListView.canScrollVertically(yMove * -1);
            }
            return false;
        }

        @Override
        public void onDrawerDragging(int reachToTop) {
            if (reachToTop < 80) {
                listScrollable = false;
            }
        }

        @Override
        public void onDrawerOpened() {
            if (!listScrollable) {
                listScrollable = true;
                AppLogger2.log("app", "opened: list allow scroll");
            }
        }

        @Override
        public void onDrawerClosed() {
            if (listScrollable) {
                listScrollable = false;
                AppLogger2.log("app", "closed: list not allow scroll");
            }
        }

        @Override
        public void onClose() {
            if (appListView != null) {
                appListView.scrollToPosition(0);
            }
        }
    };

    @Override
    public DtViewGroupDragHelper.OnCaptureListener getCaptureListener() {
        return captureListener;
    }

    public AppDockDrawerView(Context context) {
        this(context, null);
    }

    public AppDockDrawerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppDockDrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(DockResources.drawable.realm_dock_bg);
        setClickable(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(DockResources.layout.dock_app_view, this);

        // recycle view
        GridLayoutManager manager = new GridLayoutManager(context, 60) {
            @Override
            public boolean canScrollVertically() {
                if (listScrollable) {
                    return super.canScrollVertically();
                }
                return false;
            }
        };

        topLine     = findViewById(DockResources.id.top_line);

        // 设置区域
        addAppView    = findViewById(DockResources.id.view_add_app);
        settingView = findViewById(DockResources.id.view_setting_dock);
        addAppView.setOnClickListener(this);
        settingView.setOnClickListener(this);

        bottomPanel = findViewById(DockResources.id.bottom_panel);
        emptyView   = findViewById(DockResources.id.layout_empty_view);

        appListView = (RecyclerView) findViewById(DockResources.id.app_list_view);
        appListView.setLayoutManager(manager);
        appListView.setHasFixedSize(true); // 针对同一尺寸的item
        dockAdapter = new DockAppAdapter(context);
        manager.setSpanSizeLookup(new DockSpanSizeLookup(dockAdapter));

        appListView.setAdapter(dockAdapter);
        dockAdapter.itemClickListener = itemClickListener;

        presenter = new DockPresenter();
        presenter.bindView(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        resetDockViewHeight();
    }

    @Override
    public int resetDockViewHeight() {
        int marginTop = (int) getResources().getDimension(DockResources.dimen.app_dock_margin_top);
        int totalDiff = sectionCount * 60 + rowCount * 70 + 120 + 60;
        int expectHeight = DensityUtils.dp2px(getContext(), totalDiff);
        int dockViewMinHeight = (int) getResources().getDimension(DockResources.dimen.app_dock_view_height_small);
        expectHeight = Math.max(expectHeight, dockViewMinHeight);

        int processHeight = -1;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            Activity activity = null;
            Context context = getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (activity != null) {
                processHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
            }
            if (processHeight < 0) {
                processHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            }
            processHeight -= marginTop;
            if (expectHeight > 0) {
                // 确保不超过屏幕高度
                processHeight = Math.min(processHeight, expectHeight);
            }
            lp.height = processHeight;
            setLayoutParams(lp);
        }
        return processHeight;
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // ================begin: presenter相关=========================
    private AppDockContract.IPresenter presenter;

    @Override
    public void bindOrgId(long orgId) {
        presenter.bindOrg(orgId);
    }

    @Override
    public long getOrgId() {
        return presenter.getOrgId();
    }

    /**
     * 外部驱动数据改变
     *
     * @param org 组织信息
     */
    @Override
    public void onAppOrgModelChanged(boolean notifyObserver, AppOrgData org) {
        if (org == null) {
            AppLogger2.log("app", "dockView onAppOrgModelChanged: null");
            return;
        }

        dockAdapter.clear();
        sectionCount = 0;
        rowCount = 0;

        orgModel = org.orgModel;
        if (orgModel != null) {
            if (orgModel.quickStartAppList != null) {
                dockAdapter.addGroup(null, orgModel.quickStartAppList);

                // register nodes for dynamic nodes.
                registerAds(orgModel.quickStartAppList);
            }

            RealmOrgProfile profile = OrgProfileManager.SingletonHolder.INSTANCE.getProfile(getOrgId());
            boolean bShowCustom = profile != null
                               && profile.enableCustomApp
                               && !CollectionUtils3.isEmpty(org.customAppList);
            int position = -1;
            if (profile != null) {
                position = profile.customAppIndex; // 0+
            }
            appList = org.customAppList;

            if (bShowCustom && position >= 0) {
                addGroup(getContext().getResources().getString(DockResources.string.dt_exclusive_custom_bar_title), appList);
            }
            if (orgModel.appGroupModelList != null) {
                for (RealmAppGroupModel group : orgModel.appGroupModelList) {
                    if (group != null) {
                        addGroup(group.groupName, group.appModels);
                    }
                }
            }
            if (bShowCustom && position < 0) {
                addGroup(getContext().getResources().getString(DockResources.string.dt_exclusive_custom_bar_title), appList);
            }
        }

        resetDockViewHeight();

        emptyView.setVisibility(sectionCount != 0 || rowCount != 0 ? GONE : VISIBLE);
        dockAdapter.notifyDataSetChanged();

        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged(notifyObserver);
        }
    }

    private void addGroup(String groupName, List<RealmAppModel> models) {
        if(CollectionUtils3.isEmpty(models)) {
            return;
        }
        sectionCount++;
        rowCount += models.size() / 5;
        if (models.size() % 5 > 0) {
            rowCount++;
        }
        dockAdapter.addGroup(groupName, models);
    }

    @Override
    public void setSettingPanelVisibility(boolean addVisibility, boolean settingVisibility) {
        AppLogger2.log("app", StringUtils2
                .join(new Object[] {"panel visible: ", presenter.getOrgId(), addVisibility, settingVisibility}));
        if (null != addAppView) {
            addAppView.setVisibility(addVisibility ? VISIBLE : GONE);
        }
        if (null != settingView) {
            settingView.setVisibility(settingVisibility ? VISIBLE : GONE);
        }
        if (null != bottomPanel) {
            bottomPanel.setVisibility(addVisibility || settingVisibility ? VISIBLE : GONE);
        }
    }

    // ================end: presenter相关=========================

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // cancel ads registers.
        if (orgModel != null) {
            unregisterAds(orgModel.quickStartAppList);
            unregisterAds(getSublist());
        }

        presenter.onDestroy();
    }

    private IDockDrawerView.OnItemEventListener itemEventListener;
    private IDockDrawerView.OnDataChangeListener dataChangeListener;

    @Override
    public void setOnItemEventListener(IDockDrawerView.OnItemEventListener itemEventListener) {
        this.dockAdapter.itemEventListener = itemEventListener;
        this.itemEventListener = itemEventListener;
    }

    @Override
    @Deprecated
    public void enableCustomDefaultTab(boolean enabled) {
    }

    @Override
    public void setUnreadCount(String appid, int unread) {
        dockAdapter.setUnreadCount(appid, unread);
    }

    /**
     * 设置当前高亮item
     */
    @Override
    public void setSelected(String appid) {
        dockAdapter.setSelected(appid);
    }

    @Override
    public void setSupportInnerTab(boolean enable) {
        this.innerTabSupported = enable;
        dockAdapter.innerTabSupported = enable;
    }

    @Override
    public boolean isSupportInnerTab() {
        return innerTabSupported;
    }

    // ==============begin: view: click event====================

    @Override
    public void onClick(View view) {
        long orgId = presenter.getOrgId();
        int  id     = view.getId();
        if (id == DockResources.id.view_add_app) {
            TrackerManager.getInstance().ctrlClicked("docker_discover_vip_click");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(getContext())
                    .to("https://qr.portal.example/user/found.html"); // 好应用url
        } else if (id == DockResources.id.view_setting_dock) {
            String url = RealmInterface.getInstance().getDockManageUrl(orgId);
            if (!TextUtils.isEmpty(url)) {
                ViewDelayUtils.delay(settingView, 3000L);
                TrackerManager.getInstance().ctrlClicked("docker_manage_vip_click");
                WebViewInterface.getInstance().openUrlWithTitle(getContext(), url, null);
            } else {
                ShortcutMenuConfig config = ShortcutMenuConfig.InstanceHolder.INSTANCE;
                if (ShortcutMenuConfig.isAdminEditEnabled(orgId)) {
                    DtDialogBuilder builder = new DtDialogBuilder(getContext());
                    builder.params.title = getResources().getString(DockResources.string.dt_setting_no_admin_dialog_title);
                    builder.params.message = getResources().getString(DockResources.string.dt_setting_no_admin_dialog_content);
                    builder.params.positiveText = getResources().getString(DockResources.string.dt_got_it);
                    builder.params.cancelable = true;
                    DtDialogTool.showDialog(((DingtalkBaseActivity) getContext()).getSupportFragmentManager(), builder);
                }
            }
        }
    }

    @Override
    public boolean switchToTabPage(int position) {
        // 通过position获取快捷应用列表中对应的应用
        RealmAppModel appModel = findModelAt(position);
        if (appModel != null) {                 // 有此tab
            if(dockAdapter != null) {
                dockAdapter.setSelected(appModel.appId);
            }
            if(itemEventListener != null) {
                itemEventListener.onItemClick(false,
                                              position,
                                              isTabApp(appModel),
                                              appModel);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean switchToTabPage(String appId) {
        RealmAppModel appModel = null;
        if (orgModel != null && !CollectionUtils3.isEmpty(orgModel.quickStartAppList)) {
            for(RealmAppModel model : orgModel.quickStartAppList) {
                if (model != null && TextUtils.equals(appId, model.appId)) {
                    appModel = model;
                    break;
                }
            }
        }
        if (appModel != null) {
            if(AppLogger2.getTabIndex(appModel) == -1 && !appModel.isStickOnTab()) {
                AppLogger2.log("app", "switch to tab failed, not support stick: " + appId);
                return false;
            }
            if(dockAdapter != null) {// 通过adapter实现设置选中
                dockAdapter.setSelected(appModel.appId);
            }
            if(itemEventListener != null) {
                itemEventListener.onItemClick(false,
                                              AppLogger2.getTabIndex(appModel),
                                              isTabApp(appModel),
                                              appModel);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasTab(int position) {
        // 通过position获取快捷应用列表中对应的应用
        return findModelAt(position) != null;
    }

    @Override
    public boolean isTabApp(RealmAppModel appModel) {
        if (appModel != null && orgModel != null && orgModel.quickStartAppList != null) {
            for(RealmAppModel model : orgModel.quickStartAppList) {
                if (model != null && TextUtils.equals(model.appId, appModel.appId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getDefaultSelectTab() {
        if (orgModel != null && !CollectionUtils3.isEmpty(orgModel.quickStartAppList)) {
            for(RealmAppModel model : orgModel.quickStartAppList) {
                if (model != null && NumberUtils.orDefault(model.defaultSelected, false)) {
                    return AppLogger2.getTabIndex(model);
                }
            }
        }
        return -1;
    }

    @Override
    @Deprecated
    public void switchToDefaultTab() {
        // do nothing
    }

    private RealmAppModel findModelAt(int position) {
        RealmAppModel appModel = null;
        if (orgModel != null && !CollectionUtils3.isEmpty(orgModel.quickStartAppList)) {
            for(RealmAppModel model : orgModel.quickStartAppList) {
                if (model != null && position == AppLogger2.getTabIndex(model)) {
                    appModel = model;
                    break;
                }
            }
        }
        return appModel;
    }

    @Override
    public void setOnDataChangeListener(OnDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == null) {
                return;
            }
            Object object = view.getTag();
            if (object != null) {
                final int             position = (int) object;
                RecycleGroupGridViewAdapter.Item item     = dockAdapter.getItem(position);
                DockAppAdapter.DockAppItem dockAppItem = null;
                if (item instanceof DockAppAdapter.DockAppItem) {
                    dockAppItem = (DockAppAdapter.DockAppItem) item;
                }

                if (presenter == null || dockAppItem == null || dockAppItem.getData() == null) {
                    AppLogger2.log("app", "app dock click unknown item");
                    return;
                }

                presenter.onClickDockApp(dockAppItem.position,
                                         (RealmAppModel) dockAppItem.getData(),
                                         itemEventListener);
            }
        }
    };

    @Override
    public void onOpenPercentChange(int percentOpen) {
        if (percentOpen == 100) {
            AppLogger2.log("on drawer opened, reg app ads");
            registerAds(getSublist());
        }

        if (percentOpen == 0) {
            AppLogger2.log("on drawer closed, unreg app ads");
            unregisterAds(getSublist());
        }
    }

    /**
     * 获取所有应用组中的应用 + 自定义应用
     *
     * @return 应用model集合
     */
    private List<RealmAppModel> getSublist() {
        List<RealmAppModel> all = new ArrayList<>();
        if (orgModel != null && !CollectionUtils6.isEmpty(orgModel.appGroupModelList)) {
            for(RealmAppGroupModel group : orgModel.appGroupModelList) {
                if (group != null && !CollectionUtils6.isEmpty(group.appModels)) {
                    all.addAll(group.appModels);
                }
            }
        }
        if(!CollectionUtils6.isEmpty(this.appList)) {
            all.addAll(this.appList);
        }
        return all;
    }

    /**
     * 为每个应用注册动态节点，更新角标
     */
    private void registerAds(List<RealmAppModel> models) {
        if (CollectionUtils6.isEmpty(models)) {
            AppLogger2.log("reg ads abort, list is empty");
            return;
        }
        for (final RealmAppModel model : models) {
            if (model == null) {
                AppLogger2.log("app model is null, skip ads reg");
                continue;
            }
            AdsListener listener = new AdsListener() {
                @Override
                public void update(Object data) {
                    AdsData adsData = (AdsData) data;
                    if (adsData != null) {
                        int unread = NumberUtils.orDefault(Integer.valueOf(adsData.number), 0);
                        AppDockDrawerView.this.setUnreadCount(model.appId, unread);
                    }
                }
            };
            AdsDynamicNodeInterface.getInterfaceImpl().register("exclusive", model.appId, listener);
        }
    }

    private static void unregisterAds(List<RealmAppModel> models) {
        if (CollectionUtils6.isEmpty(models)) {
            AppLogger2.log("unreg ads abort, list is empty");
            return;
        }
        for (RealmAppModel model : models) {
            if (model != null) {
                AdsDynamicNodeInterface.getInterfaceImpl().unregister("exclusive", model.appId);
            }
        }
    }
    // ==============end: view: click event====================
}

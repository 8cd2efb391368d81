package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.rimet.biz.home.v2.IHomeHostExt;
import com.alibaba.android.rimet.biz.home.v2.widget.SubTabHeader;
import com.alibaba.dingtalk.dingtalkframework.api.promise.function.Consumer;
import com.alibaba.dingtalk.launcherbase.home.IHomeHost;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab app whose content is built anew when it says it needs a refresh: a container of the sub apps
 * its config lists ("subApps"), with a header of their titles (SubTabHeader) over the content of the
 * one shown. Which sub apps it takes, which one opens first and which the person hid, its kind says.
 */
public abstract class RefreshableTabApp extends BaseHomeTab {
    protected boolean refreshNeeded;
    /** The home screen with the places of its tabs; null under a host that has none. */
    protected IHomeHostExt tabHost;
    /** The sub app shown. */
    protected IHomeTabApp currentApp;
    protected SubTabHeader subTabHeader;
    private final List<IHomeTabApp> subHomeApps = new ArrayList<>();
    private IHomeTabApp.Content content;
    private SubAppFragment subAppFragment;
    /** A sub app's badge is the container's. */
    private final Consumer<TabAppNotificationModel> subAppNotificationListener = new Consumer<TabAppNotificationModel>() {
        @Override
        public void accept(TabAppNotificationModel model) {
            onTabAppNotification(model);
        }
    };

    public boolean needsRefresh(String reason) {
        return refreshNeeded;
    }

    /** Marks the content to be built anew the next time the host lays out its tabs. */
    public void refreshTabApp(boolean isSelect, String label) {
        refreshNeeded = true;
    }

    @Override
    public void init(IHomeHost host) {
        super.init(host);
        tabHost = host instanceof IHomeHostExt ? (IHomeHostExt) host : null;
        init();
    }

    /** The container's own set-up, once it has its host. */
    protected void init() {
    }

    /** The id its slot gives it, else its config's. */
    @Override
    public String getAppId() {
        String appId = getAppIdBySlot();
        return appId != null ? appId : super.getAppId();
    }

    public Activity getActivity() {
        return activity;
    }

    /** The sub apps its kind takes and the person did not hide, under their header; the one saved last (else the first) shown. */
    @Override
    public IHomeTabApp.Content getContent() {
        if (content != null && !refreshNeeded) {
            return content;
        }
        refreshNeeded = false;
        clearCaches();
        List<IHomeTabApp> configured = getSubApps();
        if (configured != null) {
            for (IHomeTabApp app : configured) {
                if (app == null) {
                    continue;
                }
                boolean taken = isCooperateTabApp(app);
                onTabAppSelected(app, taken);
                if (taken && !isHiddenByUser(app)) {
                    app.init(host);
                    app.registerNotificationListener(subAppNotificationListener);
                    subHomeApps.add(app);
                }
            }
        }
        persistTradeAppIds();
        subTabHeader = new SubTabHeader(activity);
        subTabHeader.setTabs(subHomeApps);
        subTabHeader.setOnTabSelectListener(new SubTabHeader.OnTabSelectListener() {
            @Override
            public void onTabSelected(SubTabHeader.TabItem item) {
                switchToApp(item.getAppId());
            }
        });
        subAppFragment = new SubAppFragment();
        content = new IHomeTabApp.Content(subTabHeader, subAppFragment);
        String selected = getSelectedAppId();
        if (findSubApp(selected) == null) {
            selected = subHomeApps.isEmpty() ? null : subHomeApps.get(0).getAppId();
        }
        switchToApp(selected, false);
        updateGuideIndicator();
        return content;
    }

    @Override
    public List<IHomeTabApp> getSubHomeApps() {
        return subHomeApps;
    }

    private IHomeTabApp findSubApp(String appId) {
        for (IHomeTabApp app : subHomeApps) {
            if (appId != null && appId.equals(app.getAppId())) {
                return app;
            }
        }
        return null;
    }

    public void switchToApp(String appId) {
        switchToApp(appId, true);
    }

    /** Shows the sub app of the id (one the container does not hold is ignored), saving it as the last one when asked. */
    public void switchToApp(String appId, boolean saveLastTab) {
        IHomeTabApp app = findSubApp(appId);
        if (app == null || app == currentApp) {
            return;
        }
        if (currentApp != null) {
            currentApp.onSelected(false);
        }
        currentApp = app;
        if (saveLastTab) {
            saveSelectedAppId(appId);
        }
        if (subTabHeader != null) {
            subTabHeader.selectTab(appId);
        }
        if (subAppFragment != null) {
            subAppFragment.show(app.getContent());
        }
        app.onSelected(true);
    }

    @Override
    public void onSelected(boolean selected) {
        super.onSelected(selected);
        if (currentApp != null) {
            currentApp.onSelected(selected);
        }
    }

    /** A sub app's badge changed: the container's tab shows it. */
    public void onTabAppNotification(TabAppNotificationModel notificationModel) {
        updateNotification(notificationModel);
    }

    @Override
    public void destroyContent() {
        super.destroyContent();
        for (IHomeTabApp app : subHomeApps) {
            app.destroyContent();
        }
        content = null;
        subAppFragment = null;
        subTabHeader = null;
    }

    /** Drops the sub apps taken, before they are taken anew. */
    protected void clearCaches() {
        for (IHomeTabApp app : subHomeApps) {
            app.unregisterNotificationListener(subAppNotificationListener);
        }
        subHomeApps.clear();
        currentApp = null;
    }

    /** The sub app to show first: the one saved last, else null for the first. */
    protected abstract String getSelectedAppId();

    protected abstract void saveSelectedAppId(String appId);

    /** Whether the sub app is of a kind this container takes. */
    protected abstract boolean isCooperateTabApp(IHomeTabApp app);

    /** Whether the person hid the sub app; none is hidden unless the container keeps such a choice. */
    protected boolean isHiddenByUser(IHomeTabApp app) {
        return false;
    }

    /** Opens the page where the person picks the container's sub apps. */
    protected abstract void refreshCircleTabs();

    /** Each sub app the config lists is told whether the container took it (before the hidden ones are left out). */
    protected void onTabAppSelected(IHomeTabApp app, boolean on) {
    }

    /** Keeps which sub apps were taken, once they all are; a container that keeps nothing saves nothing. */
    protected void persistTradeAppIds() {
    }

    /** Shows the header's guides and buttons anew, once the header is built; a plain container has none. */
    protected void updateGuideIndicator() {
    }

    /** Holds the content of the sub app shown. */
    public static class SubAppFragment extends Fragment {
        private final int containerId = View.generateViewId();
        private Fragment pending;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout layout = new FrameLayout(inflater.getContext());
            layout.setId(containerId);
            return layout;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            place(pending);
        }

        void show(IHomeTabApp.Content content) {
            pending = content == null ? null : content.fragment;
            if (isAdded() && getView() != null) {
                place(pending);
            }
        }

        private void place(Fragment fragment) {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (fragment != null) {
                transaction.replace(containerId, fragment);
            } else if (manager.findFragmentById(containerId) != null) {
                transaction.remove(manager.findFragmentById(containerId));
            }
            transaction.commitAllowingStateLoss();
        }
    }
}

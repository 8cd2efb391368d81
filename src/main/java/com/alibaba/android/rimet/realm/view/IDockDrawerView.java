package com.alibaba.android.rimet.realm.view;

import com.alibaba.android.dingtalkbase.widgets.views.drag.DtViewGroupDragHelper;
import com.alibaba.android.rimet.realm.model.RealmAppModel;

/**
 * The realm's app dock drawer, a panel of an organization's apps that home's tabs switch through.
 */
public interface IDockDrawerView {

    /** Hears that a dock app was chosen: its tab position, whether it is a tab app, and the app. */
    interface OnItemEventListener {
        void onItemClick(boolean fromDrawer, int position, boolean isTabApp, RealmAppModel app);
    }

    /** Hears that the dock's apps were laid anew, and whether the change is to be told on. */
    interface OnDataChangeListener {
        void onDataChanged(boolean notifyObserver);
    }

    /** Whether a drag of the drawer may take over, and what the drawer hears of its drag. */
    DtViewGroupDragHelper.OnCaptureListener getCaptureListener();

    /** Sizes the drawer to its rows, at most the screen below its top margin; answers the height set. */
    int resetDockViewHeight();

    void setVisible(boolean visible);

    /** Shows the dock of the org. */
    void bindOrgId(long orgId);

    long getOrgId();

    void setOnItemEventListener(OnItemEventListener listener);

    void setOnDataChangeListener(OnDataChangeListener listener);

    void enableCustomDefaultTab(boolean enabled);

    /** The badge number of the app. */
    void setUnreadCount(String appId, int unread);

    /** Marks the app as the one shown. */
    void setSelected(String appId);

    void setSupportInnerTab(boolean enable);

    boolean isSupportInnerTab();

    /** Switches to the tab app at the tab position; false when none is there. */
    boolean switchToTabPage(int position);

    /** Switches to the tab app of the id; false when it is no tab app. */
    boolean switchToTabPage(String appId);

    boolean hasTab(int position);

    boolean isTabApp(RealmAppModel app);

    /** The tab position of the tab app selected by default; -1 when none is. */
    int getDefaultSelectTab();

    void switchToDefaultTab();

    /** How far the drawer is open, 0 to 100. */
    void onOpenPercentChange(int percentOpen);
}

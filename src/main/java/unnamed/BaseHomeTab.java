package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.launcherbase.home.IHomeHost;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel;

/**
 * Base of the tab apps: the host it was given, its attributes from its config entry (appId,
 * seatType, order, ...), and lifecycle calls (from HomeLifecycleBase) that do nothing until a tab needs them.
 */
public abstract class BaseHomeTab extends HomeLifecycleBase implements IHomeTabApp, RawConfigHolder {
    protected RawConfig rawConfig;
    protected TabAppNotificationModel notificationModel;

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return rawConfig;
    }

    protected String attr(String key, String defValue) {
        if (rawConfig == null || !rawConfig.hasKey(key)) {
            return defValue;
        }
        String value = rawConfig.getString(key, null);
        return value == null ? defValue : value;
    }

    public IHomeHost getHost() {
        return host;
    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public String getAppId() {
        return attr("appId", null);
    }

    @Override
    public String getTitle() {
        return attr("title", getAppId());
    }

    /** The place the person gave it in the tab editor, else its config's. */
    @Override
    public Integer getOrder() {
        String order = HomeTabUpdater.getInstance().getSavedOrder(getAppId());
        return NumberUtils.parseInt(order != null ? order : attr("order", "0"), 0);
    }

    @Override
    public String getSeatType() {
        String seatType = HomeTabUpdater.getInstance().getSavedSeatType(getAppId());
        return seatType != null ? seatType : attr("seatType", "tab");
    }

    @Override
    public TabButtonStyle getTabButtonStyle() {
        return new TabButtonStyle(getTitle(), 0, 0);
    }

    @Override
    public Boolean isEditable() {
        return rawConfig == null || !rawConfig.hasKey("editable") ? null : rawConfig.getBoolean("editable", null);
    }

    @Override
    public String getCacheStrategy() {
        return attr("cacheStrategy", "");
    }

    @Override
    public String getOpenType() {
        return attr("openType", "");
    }

    @Override
    public void destroyContent() {
    }

    @Override
    public void open() {
    }

    @Override
    public boolean isHeaderVisible() {
        return true;
    }

    @Override
    public void onSelected(boolean selected) {
    }

    @Override
    public void onDoubleTap() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCurrentOrgChanged() {
    }

    @Override
    public void onSlotChanged() {
    }

    @Override
    public TabAppNotificationModel getNotificationModel() {
        return notificationModel;
    }

    /** Shows the tab's badge anew. */
    public void refreshUnread() {
    }

    protected TabButtonStyle createTabButtonStyle(String title, int iconFont, int selectedIconFont, String iconUrl, String selectedIconUrl) {
        return new TabButtonStyle(title, iconFont, selectedIconFont, iconUrl, selectedIconUrl);
    }

    /** Puts this badge on the tab (null takes it off). */
    protected void updateNotification(TabAppNotificationModel model) {
        notificationModel = model;
        refreshUnread();
        for (com.alibaba.dingtalk.dingtalkframework.api.promise.function.Consumer<TabAppNotificationModel> listener : notificationListeners) {
            listener.accept(model);
        }
    }

    /** The tab bar draws the button from getTabButtonStyle each time it lays out its tabs. */
    protected void refreshTabTitleState() {
    }

    /** What every tab does once home shows; nothing by default. */
    protected void onEnterHome() {
    }

    /** A tab with a guide shows it as it goes; none by default. */
    protected void showGuideTipIfNeeded() {
    }

    @Override
    public java.util.List<IHomeTabApp> getSubHomeApps() {
        return java.util.Collections.emptyList();
    }

    private final java.util.List<com.alibaba.dingtalk.dingtalkframework.api.promise.function.Consumer<TabAppNotificationModel>> notificationListeners
            = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void registerNotificationListener(com.alibaba.dingtalk.dingtalkframework.api.promise.function.Consumer<TabAppNotificationModel> listener) {
        if (listener != null && !notificationListeners.contains(listener)) {
            notificationListeners.add(listener);
        }
    }

    @Override
    public void unregisterNotificationListener(com.alibaba.dingtalk.dingtalkframework.api.promise.function.Consumer<TabAppNotificationModel> listener) {
        notificationListeners.remove(listener);
    }
}

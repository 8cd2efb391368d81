package com.alibaba.android.dingtalk.ads.base;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BaseConfig;
import unnamed.ServiceLocator;

/**
 * Default plugin of the ads module: without the module no slot is shown, so there is nothing to
 * hide.
 */
@RegisterPlugin("module_ads")
public class AdsInterface extends BaseConfig {

    public static AdsInterface getInstance() {
        return ServiceLocator.getInstance().getPlugin(AdsInterface.class);
    }

    public static AdsInterface getInterfaceImpl() {
        return getInstance();
    }

    /**
     * Marks (or unmarks) the widget's slots as not to be entered.
     */
    public void addNoEntryId(String widgetId, boolean add) {
    }

    /** Listens to a slot's data; without the module no slot has any. */
    public void register(String widgetId, AdsListener listener) {
    }

    /** Lets the view mark the slot; without the module the slot has nothing to show. */
    public void register(String widgetId, com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView adsView) {
    }

    public void register(String widgetId, com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView adsView, android.view.View redDotView) {
    }

    public void unregister(String widgetId) {
    }

    public void unregister(String widgetId, com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView adsView) {
    }

    public void unregister(String widgetId, AdsListener listener) {
    }

    /** Counts the slot shown. */
    public void showStatistics(String widgetId) {
    }

    /** Asks again for the registered slots whose one-time data waits for the app in front. */
    public void updateOneTimeTypeDataMustRegisterInFront() {
    }

    /** Loads the stored slots' data. */
    public void init() {
    }

    /** Takes a slot's data that comes from outside the ads service. */
    public void setExternalData(com.alibaba.android.dingtalk.ads.base.models.AdsPositionObject object) {
    }

    public void testPush() {
    }

    /** Counts a click on the slot. */
    public void clickStatistics(String widgetId) {
    }

    /** Hides (or shows again) the slot's widget. */
    public void setWidgetHiden(String widgetId, boolean hidden) {
    }

    /** Asks for the slot's data again; without the module there is none. */
    public void update(String widgetId) {
    }

    /** Called once by the launch when the application is created. */
    public void onApplicationCreate() {
    }
}

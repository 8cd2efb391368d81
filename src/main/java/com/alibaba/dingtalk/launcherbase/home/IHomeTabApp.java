package com.alibaba.dingtalk.launcherbase.home;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * An app shown on the home screen, in the tab bar ("tab") or the more drawer ("more"): its content
 * (header and fragment), how it is cached and opened, and its badge.
 */
public interface IHomeTabApp extends IHomeLifecycle {

    /** What the home screen shows for the app: a header over the content fragment. */
    class Content {
        public View header;
        public Fragment fragment;
        /** Hidden rather than removed when another app is switched to. */
        public boolean hideOnSwitch;

        public Content() {
        }

        public Content(View header, Fragment fragment) {
            this.header = header;
            this.fragment = fragment;
        }
    }

    String getAppId();

    String getTitle();

    /** Position in the tab bar, ascending. */
    Integer getOrder();

    /** "tab" or "more". */
    String getSeatType();

    /** "keep", "no_cache" or the default. */
    String getCacheStrategy();

    /** "outer" apps open a screen of their own instead of showing in home. */
    String getOpenType();

    Content getContent();

    void destroyContent();

    void open();

    boolean isHeaderVisible();

    void onSelected(boolean selected);

    void onDoubleTap();

    boolean onBackPressed();

    void onCurrentOrgChanged();

    void onSlotChanged();

    TabAppNotificationModel getNotificationModel();

    /** How its button looks (title, icons); null for an app without a button. */
    unnamed.TabButtonStyle getTabButtonStyle();

    /** Whether the person may move it out of the tab bar; null when its config does not say. */
    Boolean isEditable();

    /** The apps grouped under this one (a container tab); empty for a plain app. */
    java.util.List<IHomeTabApp> getSubHomeApps();

    /** Who is told each time the app's badge changes (with the new badge, null for none). */
    void registerNotificationListener(com.alibaba.dingtalk.dingtalkframework.api.promise.function.Consumer<TabAppNotificationModel> listener);

    void unregisterNotificationListener(com.alibaba.dingtalk.dingtalkframework.api.promise.function.Consumer<TabAppNotificationModel> listener);

    // What a slot config may set of an app; null when the app's config does not say.

    /** The app id its slot gives it. */
    default String getAppIdBySlot() {
        return null;
    }

    /** Its kind ("trade", "cooperate", ...). */
    default String getAppType() {
        return null;
    }

    /** Whether the person may not move it between the tab bar and the more drawer. */
    default Boolean isSeatTypeFixed() {
        return null;
    }

    /** The url it opens instead of a page of its own. */
    default String getOpenUrl() {
        return null;
    }

    default String getIconText() {
        return null;
    }

    default String getIconMediaId() {
        return null;
    }

    default String getActiveIconMediaId() {
        return null;
    }

    default String getIconFont() {
        return null;
    }

    default String getActiveIconFont() {
        return null;
    }

    /** The app (a container tab) it is grouped under. */
    default String getContainerAppId() {
        return null;
    }

    /** The apps its slot config groups under it. */
    default java.util.List<IHomeTabApp> getSubApps() {
        return null;
    }

    /** The condition under which it shows. */
    default String getCondition() {
        return null;
    }
}

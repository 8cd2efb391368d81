/*
 * Tab button for the "more" seat that shows one merged badge for every app placed there. setApps
 * keeps only apps whose seat type is "more" and seeds a map of their current notification models,
 * keyed by app id. While the view is attached, one listener per app keeps that map current. Each
 * change merges the map's values by priority through HomeTabUtils and passes the result to
 * updateNotification. Listeners are registered for whichever app list is held at attach time and
 * removed on detach.
 */
package com.alibaba.android.rimet.tab.widgetv2.custom.views;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.dingtalk.dingtalkframework.api.promise.function.Consumer;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel;
import com.taobao.taopai.sdk.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CollectionUtils2;
import unnamed.ResourceUtils4;
import unnamed.HomeTabUtils;

public class MoreAppButton extends TabSeatAppButton{
    /**
     * Replaced wholesale by setApps, never changed in place.
     */
    private List<IHomeTabApp> appList = new ArrayList<>();
    /**
     * Latest non-null model per app id; a null update removes the entry instead.
     */
    private final Map<String, TabAppNotificationModel> notificationModels
            = new ConcurrentHashMap<String, TabAppNotificationModel>();
    /**
     * Remembers the listener given to each app on attach, so that same instance can be
     * unregistered on detach.
     */
    private final Map<IHomeTabApp, Consumer<TabAppNotificationModel>> listenerMap
            = new HashMap<IHomeTabApp, Consumer<TabAppNotificationModel>>();

    public MoreAppButton(Context context) {
        this(context, null);
    }

    public MoreAppButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreAppButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIconFonts(ResourceUtils4.getString(R.string.icon_more), ResourceUtils4.getString(R.string.icon_more));
        setText(R.string.more);
    }

    public final void setApps(List<IHomeTabApp> apps) {
        // An empty or null list leaves the previous apps and badge untouched.
        if (CollectionUtils2.isEmpty((Collection) apps)) {
            return;
        }
        notificationModels.clear();
        List<IHomeTabApp> appList = new ArrayList<IHomeTabApp>();
        for (IHomeTabApp app : apps) {
            if (app != null && "more".equals(app.getSeatType())) {
                appList.add(app);
                if (app.getNotificationModel() != null) {
                    notificationModels.put(app.getAppId(), app.getNotificationModel());
                }
            }
        }

        // Built in a local list and assigned at the end, so the field only ever holds a finished
        // list.
        this.appList = appList;
        refreshNotifications();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (final IHomeTabApp app : appList) {
            if (app != null) {
                Consumer<TabAppNotificationModel> consumer = new Consumer<TabAppNotificationModel>() {
                    @Override
                    public final void accept(TabAppNotificationModel model) {
                        // A null model means the app no longer has a badge, so its entry is
                        // dropped before re-merging.
                        if (model == null) {
                            notificationModels.remove(app.getAppId());
                        } else {
                            notificationModels.put(app.getAppId(), model);
                        }
                        refreshNotifications();
                    }
                };
                listenerMap.put(app, consumer);
                app.registerNotificationListener(consumer);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (IHomeTabApp app : listenerMap.keySet()) {
            if (app != null) {
                app.unregisterNotificationListener(listenerMap.get(app));
            }
        }
        // Cleared so that a later attach starts with a fresh set of listeners.
        listenerMap.clear();
    }

    private void refreshNotifications() {
        final TabAppNotificationModel model = HomeTabUtils.mergeNotificationsByPriority(
                new ArrayList<TabAppNotificationModel>(notificationModels.values()));
        updateNotification(model, "consumer");
    }
}

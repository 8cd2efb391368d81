/*
 * Keeps red-dot and "NEW" badge state for tabs (position 1) and list items (position 0), stored as
 * a JSON array under the preference key "oa_notification_info" and mirrored in an in-memory cache.
 * updateFromModel takes the server's notifications for apps present in the cached orchard model.
 * It either batches them into saveNotifications or merges each one through mergeRedDot; both keep
 * the newer version per id, write the array back, broadcast "oa_action_refresh_notifications" and
 * clear the loaded flag so the next getNotifications re-reads storage. The query methods scan that
 * cached list, and a single current tab notification is kept separately under
 * "oa_tab_notification_info".
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.dingtalk.oabase.idl.OrchardModel;
import com.alibaba.dingtalk.oabase.idl.RedDot;
import com.alibaba.dingtalk.oabase.models.OARedDotObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Redot 管理
 */
public class OaRedDotManager {

    /**
     * volatile together with the second null check inside the lock means getInstance creates only
     * one instance, even when threads race.
     */
    private static volatile OaRedDotManager sInst;

    private OaRedDotManager() {}

    public static OaRedDotManager getInstance() {
        if (sInst == null) {
            synchronized (OaRedDotManager.class) {
                if (sInst == null) {
                    sInst = new OaRedDotManager();
                }
            }
        }
        return sInst;
    }


    /***
     * 根据Tab的Id查找数据
     */
    public final OARedDotObject findTabById(long tabId) {
        // Scans the whole list without stopping, so if several tab entries share the id the last
        // one wins; returns null when none match.
        OARedDotObject targetDot = null;
        List<OARedDotObject> redDotObjects = getNotifications();
        if (!CollectionUtils2.isEmpty(redDotObjects)) {
            for (OARedDotObject dot : redDotObjects) {
                if (null != dot && dot.id == tabId && dot.position == 1) {
                    targetDot = dot;
                }
            }
        }
        return targetDot;
    }

    /***
     * 删除指定的 redDotObject
     */
    public final void removeTabById(long tabId) {
        // Only the first entry with this id and position 1 is removed; removeNotification persists
        // the rest and broadcasts a refresh.
        OARedDotObject tabDotObject = findByIdAndPosition(tabId, 1);
        removeNotification(tabDotObject);
    }

    /***
     * 删除指定的 redDotObject
     */
    public final void removeListById(long listId) {
        OARedDotObject listDotObject = findByIdAndPosition(listId, 0);
        removeNotification(listDotObject);
    }

    /***
     * 更新 tabs, items 的 RedDot 数据
     */
    public final void updateFromModel(OrchardModel orchardCache, OrchardModel orchardModel) {
        // Returns without change when either model or the needed map is missing, when there are no
        // notifications, or when red dots are disabled by configuration.
        if (null == orchardCache
                || null == orchardCache.orgAppsMap
                || null == orchardModel
                || null == orchardModel.notificationsMap
                || orchardModel.notificationsMap.isEmpty()
                || !AppConfig.isRedDotEnabled()) {
            return;
        }


        List<OARedDotObject> tabDotList = new ArrayList<OARedDotObject>();
        List<OARedDotObject> listDotList = new ArrayList<OARedDotObject>();
        for (Map.Entry<Long, RedDot> entry : orchardModel.notificationsMap.entrySet()) {
            if (null == entry.getKey()
                    || null == entry.getValue()
                    || null == entry.getValue().version) {
                continue;
            }
            // Notifications for ids not in the cached orgAppsMap are dropped, except a key that
            // converts to Long.MAX_VALUE, which passes even when unknown.
            long tabId = NumberUtils.toLong(entry.getKey(), 0L);
            if (!orchardCache.orgAppsMap.containsKey(entry.getKey())
                    && tabId != Long.MAX_VALUE) {
                continue;
            }

            // In new mode, entries are collected and saved in one batch, skipping any with version
            // 0 or below or with a position other than 0 or 1; otherwise each entry is merged into
            // storage at once, with one read and one write per entry.
            if (AppConfig.isNewRedDotModeEnabled()) {
                OARedDotObject dot = OARedDotObject.fromModel(entry.getValue(), tabId);
                if (dot.version > 0L) {
                    if (dot.position == 0) {
                        listDotList.add(dot);
                    } else if (dot.position == 1) {
                        tabDotList.add(dot);
                    }
                }

            } else {
                mergeRedDot(entry.getValue(), tabId);
            }

        }

        //保存通知
        if (!tabDotList.isEmpty() || !listDotList.isEmpty()) {
            saveNotifications(tabDotList, listDotList);
        }

    }

    /***
     * 查找Tab的 New 状态
     * @return NEW or null
     */
    public final String getTabNewTag() {
        // Returns "NEW" if any tab entry has type NEW, whatever its id.
        String newTag = null;
        List<OARedDotObject> redDotObjects = getNotifications();
        if (!CollectionUtils2.isEmpty(redDotObjects)) {
            for (OARedDotObject dot : redDotObjects) {
                if (null != dot && dot.position == 1 && dot.type == OARedDotObject.Type.NEW.value()) {
                    newTag = "NEW";
                    break;
                }
            }
        }
        return newTag;
    }

    /***
     * 查找Tab的 Dot 状态
     * @return true代表需要红点显示
     */
    public final boolean hasTabDot() {
        // True if any tab entry has type DOT, whatever its id.
        boolean dot = false;
        List<OARedDotObject> redDotObjects = getNotifications();
        if (!CollectionUtils2.isEmpty(redDotObjects)) {
            for (OARedDotObject redDot : redDotObjects) {
                if (null != redDot && redDot.position == 1 && redDot.type == OARedDotObject.Type.DOT.value()) {
                    dot = true;
                    break;
                }
            }
        }
        return dot;
    }

    /**
     * 获取Tab的通知数据
     */
    public static OARedDotObject getTabNotification() {
        // A stored notification is returned only when its position is 0, the position
        // saveNotifications gives it; any other position erases the stored value and yields null,
        // while a parse result of null is returned as null and the value is kept.
        String responseJson = PreferenceUtils.getString("oa_tab_notification_info");
        if (!TextUtils.isEmpty(responseJson)) {
            OARedDotObject notification = FastJsonUtils.parseAs(responseJson, OARedDotObject.class);
            if (notification != null) {
                if (notification.position != 0) {
                    PreferenceUtils.putString("oa_tab_notification_info", "");
                    return null;
                }
            }

            return notification;
        }
        return null;
    }

    /*
     * 清理Tab通知数据
     */
    public static void clearTabNotification() {
        PreferenceUtils.putString("oa_tab_notification_info", "");
    }

    /***
     * 根据ID查找 RedDotObject 的 New 状态
     */
    public final String getNewTag(long listId) {
        // Looks only at list entries (position 0) with this id and stops at the first NEW one.
        String newTag = null;
        List<OARedDotObject> redDotObjectList = getNotifications();
        if (!CollectionUtils2.isEmpty(redDotObjectList)) {
            for (OARedDotObject dot : redDotObjectList) {
                if (dot != null
                        && dot.id == listId
                        && dot.position == 0
                        && dot.type == OARedDotObject.Type.NEW.value()) {
                    newTag = "NEW";
                    break;
                }
            }
        }
        return newTag;
    }

    /***
     * 根据ID查询 RedDotObject 的 Dot 状态
     */
    public final boolean hasDot(long listId) {
        // Same match as getNewTag, but for type DOT.
        boolean hasDot = false;
        List<OARedDotObject> dotList = getNotifications();
        if (!CollectionUtils2.isEmpty(dotList)) {
            for (OARedDotObject dot : dotList) {
                if (dot != null
                        && dot.id == listId
                        && dot.position == 0
                        && dot.type == OARedDotObject.Type.DOT.value()) {
                    hasDot = true;
                    break;
                }
            }
        }
        return hasDot;
    }


    /**
     * loaded stays true while cache matches storage, and every write sets it to false so
     * getNotifications reloads; the same CopyOnWriteArrayList instance is handed to every caller.
     */
    private boolean loaded = false;
    private List<OARedDotObject> cache = new CopyOnWriteArrayList<OARedDotObject>();

    /**
     * 保存通知数据
     */
    private void saveNotifications(List<OARedDotObject> tabDots, List<OARedDotObject> listDots) {
        //取出 version 最大的通知数据
        OARedDotObject maxId = new OARedDotObject();
        // A version of -1 means nothing has been chosen yet; it stays -1 only when there are no
        // list dots and no tab change, and then the tab slot is not written.
        maxId.version = -1L;

        boolean hasChanged = false;
        // Picks the list dot with the highest version; with versions 3, 7 and 7 the first 7 is
        // kept because the comparison is strict.
        if (!CollectionUtils2.isEmpty(listDots)) {
            for (OARedDotObject listDot : listDots) {
                if (listDot.version > maxId.version) {
                    maxId = listDot;
                }
            }
        }

        if (!CollectionUtils2.isEmpty(tabDots)) {
            String notificationsJson = PreferenceUtils.getString("oa_notification_info");
            List<OARedDotObject> tempList = new ArrayList<OARedDotObject>();
            if (!TextUtils.isEmpty(notificationsJson)) {
                List<OARedDotObject> cacheNotificationList = FastJsonUtils.parseArrayAs(notificationsJson, OARedDotObject.class);
                if (!CollectionUtils2.isEmpty(cacheNotificationList)) {
                    tempList.addAll(cacheNotificationList);
                }
            }

            if (CollectionUtils2.isEmpty(tempList)) {
                //本地保存为空，直接新增
                tempList.addAll(tabDots);
                hasChanged = true;
            } else {
				// For each incoming tab dot, the stored entry with the same id (the last one
				// found) is replaced only when the incoming version is strictly greater, and
				// unknown ids are appended; stored entries are matched by id alone, whatever their
				// position.
				for(OARedDotObject tabd : tabDots) {
					OARedDotObject notification = null;
					for(OARedDotObject n : tempList) {
						if(null != n && tabd.id == n.id) {
							notification = n;
						}
					}
					
					if(null == notification) {
						tempList.add(tabd);
						hasChanged = true;
					} else {
						if(tabd.version > notification.version) {
							tempList.remove(notification);
							tempList.add(tabd);
							hasChanged = true;
						}
					}
				}
            }
            // If serialization gives an empty string, nothing is written and the batch counts as
            // unchanged.
            if (hasChanged) {
                String json = FastJsonUtils.toJsonString(tempList);
                if (!TextUtils.isEmpty(json)) {
                    PreferenceUtils.putString("oa_notification_info", json);
                } else {
                    hasChanged = false;
                }

            }

            // Runs after the array has been serialized, so the type and position changes below
            // affect only the tab notification saved next, not the stored copy of that entry.
            if (hasChanged) {
                boolean hasNew = false;
                for (OARedDotObject t : tabDots) {
                    if (t.type == OARedDotObject.Type.NEW.value()) {
                        hasNew = true;
                        break;
                    }
                }

                //取出此次推送数据的最后一个通知，position置为0
                OARedDotObject last = tabDots.get(tabDots.size() - 1);
                // If any tab dot in the batch is NEW, the chosen dot is marked NEW even when its
                // own type was DOT; position 0 is what getTabNotification accepts, and this dot
                // replaces any list dot picked above.
                if (hasNew) {
                    last.type = OARedDotObject.Type.NEW.value();
                }
                last.position = 0;
                maxId = last;
            }
        }

        //基于最新的一条通知数据，判断action处理
        if (maxId.version != -1L) {
            String maxIdJson = FastJsonUtils.toJsonString(maxId);
            if (!TextUtils.isEmpty(maxIdJson)) {
                PreferenceUtils.putString("oa_tab_notification_info", maxIdJson);
            }
        }
        // The broadcast and reload happen when tab storage changed or a list dot was picked, even
        // if the tab-slot JSON came out empty.
        if (hasChanged || maxId.version != -1L) {
            Intent intent = new Intent("oa_action_refresh_notifications");
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(intent);
            loaded = false;
        }

    }


    /*
     * 合并本地数据
     */
    private void mergeRedDot(RedDot dot, long listId) {
        // A RedDot without a version is ignored.
        if (null == dot || null == dot.version) {
            return;
        }

        String dotsJson = PreferenceUtils.getString("oa_notification_info");
        boolean needToSave = false;
        List<OARedDotObject> itemDots = new ArrayList<OARedDotObject>();
        if (!TextUtils.isEmpty(dotsJson)) {
            List<OARedDotObject> cacheNotificationList = FastJsonUtils.parseArrayAs(dotsJson, OARedDotObject.class);
            if (!CollectionUtils2.isEmpty(cacheNotificationList)) {
                itemDots.addAll(cacheNotificationList);
            }
        }

        if (CollectionUtils2.isEmpty(itemDots)) {
            //本地保存为空，直接新增
            OARedDotObject orgDot = OARedDotObject.fromModel(dot, listId);
            itemDots.add(orgDot);
            needToSave = true;
        } else {
            //本地不为空，先检出 Id对应的数据
            OARedDotObject target = null;
            // Matches by id only and keeps the last match; position is not checked.
            for (OARedDotObject odj : itemDots) {
                if (odj != null && listId == odj.id) {
                    target = odj;
                }
            }

            if (target == null) {
                //Id不存在，进行数据新增到本地
                OARedDotObject copy = OARedDotObject.fromModel(dot, listId);
                itemDots.add(copy);
                needToSave = true;

            } else {
                //Id存在，判断version大小，看是否替换数据
                long newVersion = NumberUtils.toLong(dot.version, 0L);
                if (newVersion > target.version) {
                    //version较大，进行覆盖
                    itemDots.remove(target);
                    OARedDotObject copy = OARedDotObject.fromModel(dot, listId);
                    itemDots.add(copy);
                    needToSave = true;
                }
            }

        }

        if (needToSave) {
            persistNotifications(itemDots);
        }

    }


    /***
     * 根据id和位置查询redDataObject
     * @param position 该Notification所属位置
     */
    private OARedDotObject findByIdAndPosition(long id, int position) {
        // Returns the first match, unlike findTabById, which keeps the last.
        List<OARedDotObject> items = getNotifications();
        if (!CollectionUtils2.isEmpty(items)) {
            for (OARedDotObject notification : items) {
                if (notification != null && notification.id == id && notification.position == position) {
                    return notification;
                }
            }
        }

        return null;
    }

    /**
     * 执行一次通知读取处理
     */
    public final void removeNotification(OARedDotObject notification) {
        if (null == notification) {
            return;
        }

        // getNotifications returns the shared cache, so this removes from it directly; if the
        // object is not in the list, the unchanged list is still written and broadcast.
        List<OARedDotObject> notifications = getNotifications();
        notifications.remove(notification);
        persistNotifications(notifications);
    }


    /**
     * 持久化通知
     */
    private void persistNotifications(List<OARedDotObject> notifications) {
        // When serialization yields an empty string, nothing is stored, broadcast or invalidated.
        String json = FastJsonUtils.toJsonString(notifications);
        if (!TextUtils.isEmpty(json)) {
            PreferenceUtils.putString("oa_notification_info", json);
            Intent intent = new Intent("oa_action_refresh_notifications");
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(intent);
            //刷新数据
            loaded = false;
        }

    }

    /**
     * 获取通知，列表通知
     */
    public final List<OARedDotObject> getNotifications() {
        // Returns the cached list while loaded is true; otherwise it re-parses the stored array,
        // refills the same list instance and marks it loaded, and a missing or empty value leaves
        // the cache empty.
        if (loaded) {
            return cache;
        }

        List<OARedDotObject> notifications = new ArrayList<OARedDotObject>();
        String json = PreferenceUtils.getString("oa_notification_info");
        if (!TextUtils.isEmpty(json)) {
            List<OARedDotObject> cacheNotificationList = FastJsonUtils.parseArrayAs(json, OARedDotObject.class);
            if (!CollectionUtils2.isEmpty(cacheNotificationList)) {
                notifications.addAll(cacheNotificationList);
            }
        }
        cache.clear();
        cache.addAll(notifications);
        loaded = true;
        return cache;
    }

}

/*
 * Caches calendar event instances per folder id within one contiguous time window, and fetches
 * from the calendar data source only the parts of a query the window does not yet cover. Each
 * folder has an instance list plus begin and end bounds; a missing bound reads as 0, meaning no
 * window. All map access runs inside runnables handed to CalendarDataCenter's runOnDataProvider,
 * so results come back through callbacks. A query first drops or narrows the window, then fills it
 * fresh or widens it on the left and right, then filters the cached list to the query range.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.calendar.data.callback.SingleCallback;
import com.alibaba.android.calendar.data.object.InstanceShowObject;
import com.alibaba.android.calendar.db.DataSourceCalendar;
import com.alibaba.android.calendar.db.DataSourceCalendarImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InstanceShowDataCenter {
    /**
     * 5*30*24*60*60 is 12,960,000 as an int and only the last factor is long, so the product of
     * 12,960,000,000 ms (150 days) does not overflow; tryClearCache keeps at most this much cache
     * on either side of a query.
     */
    private static final long EXPIRE_TIME_OFFSET = 5 * 30 * 24 * 60 * 60 * 1000L; // 5个月时间偏移量

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile InstanceShowDataCenter instance;
    /**
     * Per folder id, the cached instances; left extensions insert at the front and right
     * extensions append at the end.
     */
    private final Map<String, List<InstanceShowObject>> instanceListCache = new HashMap<>();
    /**
     * Per folder id, the window bounds in millis; the getters turn a missing entry into 0, and
     * either bound at 0 means no usable window.
     */
    private final Map<String, Long> cacheBeginTimes = new HashMap<>();
    private final Map<String, Long> cacheEndTimes = new HashMap<>();
    private final DataSourceCalendar dataSource = new DataSourceCalendarImpl();

    private InstanceShowDataCenter() {
    }

    /**
     * Double-checked locking: the unsynchronised read skips the lock once the instance exists, and
     * the second check inside the lock stops two threads from each creating one.
     */
    public static InstanceShowDataCenter getInstance() {
        if (instance == null) {
            synchronized (InstanceShowDataCenter.class) {
                if (instance == null) {
                    instance = new InstanceShowDataCenter();
                }
            }
        }
        return instance;
    }

    /**
     * 返回某个日历下，指定时间范围内的日程实例列表（如果没有查询到，则返回无日程实例）
     */
    public final void listInstanceShowObjects(final CalendarFolder folder, final long startDateTimeMillis,
                                        final long endDateTimeMillis, final  SingleCallback<List<InstanceShowObject>> callback) {
        // Everything below, including the callback, runs inside the runnable handed to
        // runOnDataProvider.
        CalendarDataCenter.getInstance().runOnDataProvider(new Runnable() {
            @Override
            public void run() {
                // An inverted range yields null rather than an empty list; equal start and end
                // passes on to the cache steps.
                if (startDateTimeMillis > endDateTimeMillis) {
                    callback.onResult(null);
                    return;
                }
                AppLogger.log("[InstanceShowObjectDataCenter] listInstanceShowObjects use instance cache." + " query[", //
                        TimeFormatter.formatRelativeDate(startDateTimeMillis), ",", //
                        TimeFormatter.formatRelativeDate(endDateTimeMillis), //
                        "]");
                if (folder == null) {
                    callback.onResult(null);
                    return;
                }
                String folderId = folder.id;
                if (TextUtils.isEmpty(folderId)) {
                    callback.onResult(null);
                    return;
                }

                // Trimming runs first so the bounds read next reflect a dropped or narrowed
                // window.
                tryClearCache(folderId, startDateTimeMillis, endDateTimeMillis);
                long cacheBeginMillis = getCacheBeginMillis(folderId);
                long cacheEndMillis = getCacheEndMillis(folderId);
                // Either bound at 0 is treated as no window, so the whole query range is fetched
                // and becomes the new window.
                if (cacheBeginMillis == 0 || cacheEndMillis == 0) {
                    // 完全未命中就重新拉取
                    AppLogger.log("[InstanceShowObjectDataCenter] listInstanceShowObjects no cache.");
                    tryMakeUpCache(folder, startDateTimeMillis, endDateTimeMillis);
                    callback.onResult(getInstancesFromCache(folder, startDateTimeMillis, endDateTimeMillis));
                    return;
                }
                // Containment is inclusive on both ends: a window [100, 200] serves a query [100,
                // 200] without a fetch.
                if (startDateTimeMillis >= cacheBeginMillis && endDateTimeMillis <= cacheEndMillis) {
                    // 完全命中,直接返回
                    AppLogger.log("[InstanceShowObjectDataCenter] listInstanceShowObjects hit cache.");
                    callback.onResult(getInstancesFromCache(folder, startDateTimeMillis, endDateTimeMillis));
                    return;
                }

                // After tryClearCache the query still overlaps the window, so widening each side
                // by its gap keeps the window contiguous; window [100, 200] with query [50, 250]
                // fetches [50, 100] and [200, 250] and becomes [50, 250].
                AppLogger.log("[InstanceShowObjectDataCenter] listInstanceShowObjects hit part cache." + " cacheQuery=[", //
                        TimeFormatter.formatRelativeDate(cacheBeginMillis), ", ", //
                        TimeFormatter.formatRelativeDate(cacheEndMillis), "]");
                // 部分命中
                tryMakeUpLeftCache(folder, startDateTimeMillis);
                tryMakeUpRightCache(folder, endDateTimeMillis);
                // The answer is read from the widened cache and filtered to the query range, not
                // built from the fetched pieces.
                callback.onResult(getInstancesFromCache(folder, startDateTimeMillis, endDateTimeMillis));
            }
        });
    }

    /**
     * 获取InstanceShowObject对象，如果recurrenceIdOrInstanceStartMillis为null或者empty，返回第一个匹配的实例
     */
    public final void getInstanceShowObject(final CalendarFolder folder, final String uniqueId,
                                      final String recurrenceIdOrInstanceStartMillis,
final  SingleCallback<InstanceShowObject> callback) {
        // A null folder is answered at once, without posting to the data provider.
        if (folder == null) {
            callback.onResult(null);
            return;
        }
        CalendarDataCenter.getInstance().runOnDataProvider(new Runnable() {
            @Override
            public void run() {
                long cacheBeginMillis = getCacheBeginMillis(folder.id);
                long cacheEndMillis = getCacheEndMillis(folder.id);
                // With no window yet, today's range from DateRangeUtil, starting at local
                // midnight, is used as the search range.
                if (cacheBeginMillis == 0 || cacheEndMillis == 0) {
                    final long currentTime = ActivityUtils.now();
                    Calendar currentCalendar = Calendar.getInstance();
                    currentCalendar.setTimeInMillis(currentTime);
                    currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    currentCalendar.set(Calendar.MINUTE, 0);
                    currentCalendar.set(Calendar.SECOND, 0);
                    currentCalendar.set(Calendar.MILLISECOND, 0);
                    CalendarDay selectedDay = CalendarDay.fromCalendar(currentCalendar);

                    cacheBeginMillis = DateRangeUtil.getStartMillis(selectedDay);
                    cacheEndMillis = DateRangeUtil.getEndMillis(selectedDay);
                }

                // The search goes through listInstanceShowObjects so a missing window is filled
                // first; an existing window is searched whole, so only instances overlapping the
                // cached range, or today when none existed, can be found.
                listInstanceShowObjects(folder, cacheBeginMillis, cacheEndMillis, new SingleCallback<List<InstanceShowObject>>() {
                    @Override
                    public void onResult(List<InstanceShowObject> instanceShowObjectList) {
                        // instance null
                        if (instanceShowObjectList == null || instanceShowObjectList.isEmpty()) {
                            callback.onResult(null);
                            return;
                        }

                        // 过滤出uniqueId相同且起始时间等于recurrenceIdOrInstanceStartMillis的对象
                        List<InstanceShowObject> tempInstanceShowObjectList = new ArrayList<>();
                        for (InstanceShowObject instanceShowObject : instanceShowObjectList) {
                            // not null
                            if (instanceShowObject == null) {
                                continue;
                            }
                            // filter by uniqueId & recurrenceId
                            if (TextUtils.equals(uniqueId, instanceShowObject.getUniqueId())
                                    && (TextUtils.isEmpty(recurrenceIdOrInstanceStartMillis) || TextUtils.equals(instanceShowObject
                                    .getRecurrenceIdOrStartTime(), recurrenceIdOrInstanceStartMillis))) {
                                // 填充folder数据
                                fillFolderInfo(instanceShowObject, folder);
                                tempInstanceShowObjectList.add(instanceShowObject);
                            }
                        }

                        // none
                        if (tempInstanceShowObjectList.isEmpty()) {
                            callback.onResult(null);
                            return;
                        }
                        // With several matches, the first in cache-list order is returned.
                        callback.onResult(tempInstanceShowObjectList.get(0));
                    }
                });
            }
        });

    }



    /**
     * Copies the folder's display details onto the instance in place; since the instance is the
     * cached object, later reads see the same values.
     */
    private static void fillFolderInfo(InstanceShowObject instanceShowObject, CalendarFolder folder) {
        if (instanceShowObject == null || folder == null) {
            return;
        }
        // The color parser gets the common background color resource to fall back on when the
        // folder color is not usable.
        int color = CalendarColorUtils.parseColorOrFallback(folder.color, //
                ResourceUtils.getColor(AppResources.Colors.ui_common_safe_bg_color));
        instanceShowObject.setFolderName(folder.name);
        instanceShowObject.setShare(folder.share);
        instanceShowObject.setCanShareCalendarEnterDetail(folder.canShareCalendarEnterDetail());
        instanceShowObject.setPrivilege(folder.privilege);
        instanceShowObject.setColor(color);
        instanceShowObject.setFolderType(folder.type);
        instanceShowObject.setFolderObject(folder);
    }

    /**
     * clearCacheByFolderIds
     */
    public final void clearCacheByFolderIds(final List<String> folderIds) {
        // A null or empty list returns without posting any work.
        if (folderIds == null || folderIds.isEmpty()) {
            return;
        }
        CalendarDataCenter.getInstance().runOnDataProvider(new Runnable() {
            @Override
            public void run() {
                for (String folderId : folderIds) {
                    if (TextUtils.isEmpty(folderId)) {
                        continue;
                    }
                    AppLogger.log("[InstanceShowObjectDataCenter]clearCacheByFolderId, folderId:", folderId);
                    // The folder's list is emptied in place, so its key stays mapped to an empty
                    // list; removing both bounds makes the next query fetch afresh.
                    if (instanceListCache.get(folderId) != null) {
                        instanceListCache.get(folderId).clear();
                    }
                    cacheBeginTimes.remove(folderId);
                    cacheEndTimes.remove(folderId);
                }
            }
        });

    }

    /**
     * Clears every folder's instances and bounds on the data provider, so each folder's next query
     * fetches from the data source.
     */
    public final void clearAllCache() {
        CalendarDataCenter.getInstance().runOnDataProvider(new Runnable() {
            @Override
            public void run() {
                AppLogger.log("[InstanceShowObjectDataCenter]clearAllCache");
                instanceListCache.clear();
                cacheBeginTimes.clear();
                cacheEndTimes.clear();
            }
        });
    }

    private void setCacheBeginMillis(final String folderId, final long cacheBeginMillis) {
        cacheBeginTimes.put(folderId, cacheBeginMillis);
    }

    private long getCacheBeginMillis(final String folderId) {
        // A folder with no recorded bound reads as 0, the no-window marker the callers check.
        return NumberUtils.toLongOrDefault(cacheBeginTimes.get(folderId), 0);
    }

    private void setCacheEndMillis(final String folderId, final long cacheEndMillis) {
        cacheEndTimes.put(folderId, cacheEndMillis);
    }

    private long getCacheEndMillis(final String folderId) {
        return NumberUtils.toLongOrDefault(cacheEndTimes.get(folderId), 0);
    }

    /**
     * Drops the window when the query misses it, or trims it to within EXPIRE_TIME_OFFSET of the
     * query on each side, so the cache neither grows without limit nor stays disjoint from what is
     * shown.
     */
    private void tryClearCache(final String folderId, final long startDateTimeMillis, final long endDateTimeMillis) {
        long cacheStartMillis = getCacheBeginMillis(folderId);
        long cacheEndMillis = getCacheEndMillis(folderId);
        if (cacheStartMillis == 0 || cacheEndMillis == 0) {
            return;
        }

        // Touching ranges count as disjoint: window [100, 200] and query [200, 300] drop the whole
        // folder entry.
        if (startDateTimeMillis >= cacheEndMillis || endDateTimeMillis <= cacheStartMillis) {
            // 查询范围与缓存范围无交集，清除整个缓存
            instanceListCache.remove(folderId);
            cacheBeginTimes.remove(folderId);
            cacheEndTimes.remove(folderId);
            return;
        }

        long limitCacheStartMillis = startDateTimeMillis - EXPIRE_TIME_OFFSET;
        long limitCacheEndMillis = endDateTimeMillis + EXPIRE_TIME_OFFSET;
        // In days with the 150-day offset: window [0, 400] and query [300, 310] give limits [150,
        // 460]; the begin 0 is below 150, so trimming runs and the window becomes [150, 400].
        if (cacheStartMillis < limitCacheStartMillis || cacheEndMillis > limitCacheEndMillis) {

            List<InstanceShowObject> folderInstances = instanceListCache.get(folderId);
            if (folderInstances == null || folderInstances.isEmpty()) {
                return;
            }

            final Iterator<InstanceShowObject> iterator = folderInstances.iterator();
            InstanceShowObject instance = null;
            for (; iterator.hasNext(); ) {
                instance = iterator.next();
                // Null entries are kept; an instance survives if it ends at or after the lower
                // limit and starts before the upper one.
                if (instance != null && (instance.getInstanceEndTimeMillis() < limitCacheStartMillis || instance
                        .getInstanceStartTimeMillis() >= limitCacheEndMillis)) {
                    iterator.remove();
                }
            }

            // The bounds only shrink here, never widen, so the window stays within both its old
            // range and the limits.
            setCacheBeginMillis(folderId, Math.max(cacheStartMillis, limitCacheStartMillis));
            setCacheEndMillis(folderId, Math.min(cacheEndMillis, limitCacheEndMillis));

            AppLogger.log("[InstanceShowObjectDataCenter]" + " tryClearCache" + //
                    ", cacheBeginMillis=", TimeFormatter.formatRelativeDate(getCacheBeginMillis(folderId)), //
                    ", cacheEndMillis=", TimeFormatter.formatRelativeDate(getCacheEndMillis(folderId)));
        }
    }

    /**
     * Fills an empty window with the whole query range in one fetch.
     */
    private void tryMakeUpCache(final CalendarFolder folder, final long startDateTimeMillis,
                                final long endDateTimeMillis) {
        // An empty or inverted range leaves the bounds unset, so the caller just reads whatever
        // list is cached.
        if (folder == null || startDateTimeMillis >= endDateTimeMillis) {
            return;
        }
        long startTime = ActivityUtils.now();
        String folderId = folder.id;

        // 设置缓存范围
        setCacheBeginMillis(folderId, startDateTimeMillis);
        setCacheEndMillis(folderId, endDateTimeMillis);

        List<InstanceShowObject> instanceShowObjects = dataSource.queryInstances(folder, startDateTimeMillis,
                endDateTimeMillis);
        if (instanceShowObjects == null || instanceShowObjects.isEmpty()) {
            return;
        }
        // 补充新增数据
        if (instanceListCache.get(folderId) == null) {
            instanceListCache.put(folderId, new ArrayList<InstanceShowObject>());
        }
        // Inserted at index 0, ahead of anything already cached for the folder.
        instanceListCache.get(folderId).addAll(0, instanceShowObjects);
        AppLogger.log("[InstanceShowObjectDataCenter]" + " tryMakeUpCache " //
                + " makeUpCache ", folderId, "'s new cache size: ", String.valueOf(instanceListCache.get(folderId).size())//
                , ", add instanceShowObjects.size: ", String.valueOf(instanceShowObjects.size())//
                , ", cacheBeginMillis=", TimeFormatter.formatRelativeDate(getCacheBeginMillis(folderId))//
                , ", cacheEndMillis=", TimeFormatter.formatRelativeDate(getCacheEndMillis(folderId))//
                , ", costTime=" + (ActivityUtils.now() - startTime));
    }

    /**
     * Returns a new list, never null, of cached instances that start before the query end and end
     * at or after the query start; for query [100, 200] an instance [50, 100] is included and one
     * [200, 250] is not.
     */
    private List<InstanceShowObject> getInstancesFromCache(final CalendarFolder folder, final long startDateTimeMillis,
                                                           final long endDateTimeMillis) {
        final List<InstanceShowObject> instanceShowObjectList = new ArrayList<>();
        // The folder is non-null here because every caller checks it before reaching this point.
        final List<InstanceShowObject> folderInstances = instanceListCache.get(folder.id);
        if (folderInstances == null || folderInstances.isEmpty()) {
            return instanceShowObjectList;
        }

        for (InstanceShowObject instance : folderInstances) {
            if (instance == null) {
                continue;
            }

            if (instance.getInstanceStartTimeMillis() < endDateTimeMillis
                    && instance.getInstanceEndTimeMillis() >= startDateTimeMillis) {
                // 填充folder数据
                fillFolderInfo(instance, folder);
                instanceShowObjectList.add(instance);
            }
        }
        AppLogger.log("[InstanceShowObjectDataCenter]" + " getInstancesFromCache"//
                + " folderId: ", folder.id, ", size: ", String.valueOf(instanceShowObjectList.size()));
        return instanceShowObjectList;
    }

    /**
     * Widens the window leftwards to the query start by fetching only the gap from the query start
     * to the old begin; begin 100 and start 50 fetch [50, 100], and a begin at or before the start
     * does nothing.
     */
    private void tryMakeUpLeftCache(final CalendarFolder folder, final long startDateTimeMillis) {
        if (folder == null) {
            return;
        }

        String folderId = folder.id;

        long cacheStartMillis = getCacheBeginMillis(folderId);
        if (cacheStartMillis <= startDateTimeMillis) {
            return;
        }
        long startTime = ActivityUtils.now();

        // The begin moves before the fetch, so an empty result still counts the gap as covered.
        setCacheBeginMillis(folderId, startDateTimeMillis);

        List<InstanceShowObject> instanceShowObjects = dataSource.queryInstances(folder, startDateTimeMillis,
                cacheStartMillis);
        if (instanceShowObjects == null || instanceShowObjects.isEmpty()) {
            return;
        }

        // 补充新增数据
        if (instanceListCache.get(folderId) == null) {
            instanceListCache.put(folderId, new ArrayList<InstanceShowObject>());
        }
        // Prepended because the gap lies before the existing window in time.
        instanceListCache.get(folderId).addAll(0, instanceShowObjects);
        AppLogger.log("[InstanceShowObjectDataCenter]" + " tryMakeUpLeftCache" //
                + " makeUpLeftCache ", folderId, "'s new cache size: ", String.valueOf(instanceListCache.get(folderId).size())//
                , ", add instanceShowObjects.size: ", String.valueOf(instanceShowObjects.size())//
                , ", cacheBeginMillis=", TimeFormatter.formatRelativeDate(getCacheBeginMillis(folderId))//
                , ",costTime=", String.valueOf(ActivityUtils.now() - startTime));
    }

    /**
     * Mirror of tryMakeUpLeftCache: widens the window rightwards by fetching only from the old end
     * to the query end, and does nothing when the end already reaches it.
     */
    private void tryMakeUpRightCache(final CalendarFolder folder, final long endDateTimeMillis) {
        if (folder == null) {
            return;
        }
        String folderId = folder.id;
        long cacheEndMillis = getCacheEndMillis(folderId);
        if (cacheEndMillis >= endDateTimeMillis) {
            return;
        }

        long startTime = ActivityUtils.now();
        // The end moves before the fetch, so an empty result still counts the gap as covered.
        setCacheEndMillis(folderId, endDateTimeMillis);

        List<InstanceShowObject> instanceShowObjects = dataSource.queryInstances(folder, cacheEndMillis,
                endDateTimeMillis);
        if (instanceShowObjects == null || instanceShowObjects.isEmpty()) {
            return;
        }

        // 补充新增数据
        if (instanceListCache.get(folderId) == null) {
            instanceListCache.put(folderId, new ArrayList<InstanceShowObject>());
        }
        // Appended because the gap lies after the existing window in time.
        instanceListCache.get(folderId).addAll(instanceShowObjects);
        AppLogger.log("[InstanceShowObjectDataCenter]" + " tryMakeUpRightCache" //
                + " makeUpRightCache ", folderId, "'s new cache size: ", String.valueOf(instanceListCache.get(folderId).size())//
                , ", add instanceShowObjects.size: ", String.valueOf(instanceShowObjects.size())//
                , ", cacheEndMillis=", TimeFormatter.formatRelativeDate(getCacheEndMillis(folderId))//
                , ",costTime=", String.valueOf(ActivityUtils.now() - startTime));
    }

}

/*
 * Chooses, stores and caches the splash shown at app start. Incoming lists and ad styles are
 * merged into the splash database on a worker thread, after which the best displayable row is
 * serialized into preferences and image download is scheduled. At startup resolveSplash reads that
 * preference copy, falls back to the database only when a flag set by queryBestSplash says rows
 * exist, and memoizes the outcome in splashHolder. isSplashDisplayable holds the shared rules:
 * org, time window, media URL, birthday period, silence period and the full-screen switch.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.ads.base.models.AdsSplashStyleObject;
import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.android.dingtalkbase.utils.UrlMatcher;
import com.alibaba.android.rimet.biz.splash.SplashDataSource;
import com.alibaba.android.rimet.biz.splash.dataObject.SplashGrayDataObject;
import com.alibaba.bee.DBManager;
import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SplashDataService {
    public static int retryCount;
    public static int splashState;
    /**
     * Null until resolveSplash first runs; afterwards it holds that call's result, a null splash
     * included, so later calls and updateSplashStatus reuse it without reading preferences or the
     * database again.
     */
    public static SplashDataHolder splashHolder;

    static {
        SplashDataService.retryCount = 0;
        SplashDataService.splashState = 1;
    }

    public static boolean isValidMediaUrl(String url) {
        boolean hasUrl;
        boolean startsWithHttp;
        if (TextUtils.isEmpty(url)) {
            startsWithHttp = false;
        } else {
            String strURL = UrlMatcher.toMediaUrl(url);
            hasUrl = !TextUtils.isEmpty(strURL);
            if (hasUrl) {
                startsWithHttp = !strURL.startsWith("http://") ? strURL.startsWith("https://") : true;
            } else {
                startsWithHttp = hasUrl;
            }
        }
        return startsWithHttp;
    }

    /**
     * Runs the whole save on a worker thread and returns at once; a null or empty list only logs.
     * delay is handed to the image download that ends the run.
     */
    public static void saveSplashList(List<SplashDataObject> splashDataObjectList, final int delay) {
        final List<SplashDataObject> splashList = splashDataObjectList;
        if (CollectionUtils3.isEmpty((Collection<?>) splashList)) {
            AppLogger.log("splash", "SplashDataService", StringUtils2.concat(new String[]{"splashDataObjectList is empty"}));
        } else {
            ActivityUtils2.createThread("SplashDataService").start(new Runnable() {
                @Override
                public final void run() {
                    // Zeroing the last operation-splash time lifts the silence period, so a
                    // freshly saved operation splash can pass isSplashDisplayable right away.
                    PreferenceUtils2.putLong("PreferenceForAppStart", "pref_key_last_operation_splash_time", 0);
                    SplashDataSource db = new SplashDataSourceDb();
                    List<SplashDataObject> list = new ArrayList<SplashDataObject>();
                    long version = 0;
                    for (SplashDataObject splashDataObject : splashList) {
                        if (splashDataObject != null) {
                            // The version comes from the first gray object with a non-zero
                            // version; later gray objects do not overwrite it.
                            if (version == 0 && (splashDataObject instanceof SplashGrayDataObject)) {
                                version = ((SplashGrayDataObject) splashDataObject).version;
                            }
                            if (SplashDataService.isValidMediaUrl(splashDataObject.mediaId)) {
                                list.add(splashDataObject);
                            }
                            // The old row is deleted for every non-null entry, even one whose
                            // media URL fails the check, so such an entry removes any stored copy
                            // of that splash instead of replacing it.
                            db.deleteSplashDataById(splashDataObject.splashId);
                            AppLogger.log("splash", "SplashDataService", "start save splash to db " + splashDataObject.splashId);
                        }
                    }
                    // Expired rows are purged before merging, and the version is stored only when
                    // the merge wrote at least one row and a gray version was found.
                    db.deleteExpiredData(ActivityUtils2.getCurrentTimeMillis());
                    if (db.bulkMerge(list) > 0 && version > 0) {
                        PreferenceUtils2.putLong("pref_key_splash_data_version", version);
                    }
                    // Recomputes the preference copy from the merged table on another thread, then
                    // clears the last check time and starts image download after the given delay.
                    SplashDataService.saveSplashDataToPrefs();
                    SplashImageCache.getInstance();
                    PreferenceUtils.putLong("pref_key_last_check_splash_time", 0);
                    SplashImageCache.getInstance().download(delay);
                }
            });
        }
    }

    /**
     * Converts an ad style into a single splash and saves it with a 5000 delay; a null style only
     * logs. Type 6 is stored as type 1 with layoutType 1, so it is then treated as type 1 wherever
     * isShowableType is checked; type 1 gets layoutType 0.
     */
    public static void saveAdsSplash(AdsSplashStyleObject adsSplashStyleObject) {
        SplashDataObject splashDataObject ;
        AdsSplashStyleObject style = adsSplashStyleObject;
        if (style == null) {
            AppLogger.log("splash", "SplashDataUtils", StringUtils2.concat(new String[]{"adsSplashStyleObject is null"}));
            splashDataObject = null;
        } else {
            splashDataObject = new SplashDataObject();
            splashDataObject.mediaId = style.mediaId;
            splashDataObject.jumpUrl = style.actUrl;
            splashDataObject.startTime = style.start;
            splashDataObject.endTime = style.end;
            splashDataObject.duration = style.duration;
            splashDataObject.type = style.type;
            splashDataObject.priority = style.priority;
            splashDataObject.splashId = style.splashId;
            if (style.type == 1) {
                splashDataObject.layoutType = 0;
            } else if (style.type == 6) {
                splashDataObject.type = 1;
                splashDataObject.layoutType = 1;
            }
            // 86400000 ms is 24 hours, the same silence period isSplashDisplayable uses when
            // silenceTime is 0.
            splashDataObject.silenceTime = 86400000;
        }
        if (splashDataObject != null) {
            List<SplashDataObject> splashList = new ArrayList<>();
            splashList.add(splashDataObject);
            saveSplashList(splashList, 5000);
        }
    }

    /**
     * Returns the memoized splash and, when its type is showable (1, or 6 with the full-screen
     * switch on), stamps the current time as the last operation-splash show, which starts the
     * silence period checked in isSplashDisplayable.
     */
    public static SplashDataObject getSplashAndRecordShown(SharedPreferences sp) {
        SplashDataObject splashdataobject = resolveSplash(sp);
        if (splashdataobject != null && isShowableType(splashdataobject.type)) {
            PreferenceUtils2.putLong("PreferenceForAppStart", "pref_key_last_operation_splash_time", ActivityUtils2.getCurrentTimeMillis());
        }
        return splashdataobject;
    }

    /**
     * Changes status only when the resolved splash has the given id, then rewrites the preference
     * copy; since the object comes from splashHolder, the cached splash carries the new status
     * too.
     */
    public static void updateSplashStatus(SharedPreferences sp, String splashId, int status) {
        SplashDataObject data = resolveSplash(sp);
        if (data == null) {
            return;
        }
        if (TextUtils.equals(data.splashId, splashId)) {
            data.status = status;
            String json = SplashDataJsonUtils.toJson(data);
            PreferenceUtils2.putString("PreferenceForAppStart", "pref_key_splash_data", json == null ? "" : json);
        }
    }

    /**
     * True when the list is null or empty, or lacks orgId; for example [10, 20] with orgId 30
     * gives true.
     */
    private static boolean isNotInMainOrg(List<Long> orgs, long orgId) {
        return orgs == null || orgs.isEmpty() || !orgs.contains(Long.valueOf(orgId));
    }

    /**
     * Decides once per process. A staff user with the staff switch off, or, unless the invalid-org
     * switch allows it, a user whose stored main org id is absent from the main org list, gets an
     * empty holder and null. Otherwise the preference copy is tried first and the database only if
     * a prior query recorded rows; the result, null or not, is cached.
     */
    public static SplashDataObject resolveSplash(SharedPreferences sp) {
        if (splashHolder != null) {
            return splashHolder.splashData;
        } else if (sp.getBoolean(PreferenceUtils2.getUserKey("pref_key_is_ali_staff"), false) && !LaunchSwitches.isAliStaffSplashEnabled()) {
            AppLogger.log("splash", "splash", "is ali staff");
            splashHolder = new SplashDataHolder();
            return null;
        } else {
            long mainOrgId = PreferenceUtils2.getLong("PreferenceForAppStart", "pref_key_main_org_id");
            MainOrgHelper.refresh();
            List<Long> orgIds = MainOrgHelper.getMainOrgIds();
            if (!LaunchSwitches.isInvalidOrgSplashShown() && isNotInMainOrg(orgIds, mainOrgId)) {
                splashHolder = new SplashDataHolder();
                AppLogger.log("splash", "splash", "splash disabled for user who doesn't belong "
                        + "to current main org, main org id is " + String.valueOf(mainOrgId));
                return null;
            }
            long currTs = ActivityUtils2.getCurrentTimeMillis();
            SplashDataObject splashData = loadSplashFromPrefs(sp, mainOrgId, currTs);
            AppLogger.log("splash", "splash", String.format("splash from SP: %b", new Object[]{Boolean.valueOf(splashData != null)}));
            if (splashData == null && sp.getBoolean(PreferenceUtils2.getUserKey("pref_key_has_splash_data"), false)) {
                // Database debug output is turned off around the query and turned back on only in
                // debug mode.
                DBManager.enableDebuggable(false);
                splashData = queryBestSplash(mainOrgId, currTs);
                if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
                    DBManager.enableDebuggable(true);
                }
                AppLogger.log("splash", "splash", String.format("splash from DB: %b", new Object[]{Boolean.valueOf(splashData != null)}));
            }
            splashHolder = new SplashDataHolder();
            splashHolder.splashData = splashData;
            return splashData;
        }
    }

    /**
     * The JSON is read under a user-scoped key; an empty string or a splash failing
     * isSplashDisplayable yields null.
     */
    private static SplashDataObject loadSplashFromPrefs(SharedPreferences sp, long mainOrgId, long currTs) {
        String json;
        AppLogger.log("splash", "splash", StringUtils2.concat(new String[]{"getSplashDataFromSP and mainOrgId = ", String.valueOf(mainOrgId)}));
        json = sp.getString(PreferenceUtils2.getUserKey("pref_key_splash_data"), "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        SplashDataObject splashData = SplashDataJsonUtils.fromJson(json);
        if (!isSplashDisplayable(splashData, mainOrgId, currTs)) {
            return null;
        }
        return splashData;
    }

    /**
     * Recomputes the best splash on a worker thread with the stored main org id and overwrites the
     * preference copy; when toJson gives null an empty string is stored, which loadSplashFromPrefs
     * reads as no splash.
     */
    public static void saveSplashDataToPrefs() {
        ActivityUtils2.createThread("SplashDataService").start(new Runnable() {
            @Override
            public final void run() {
                String json;
                long currTs = ActivityUtils2.getCurrentTimeMillis();
                SplashDataObject best = SplashDataService.queryBestSplash(PreferenceUtils2.getLong("PreferenceForAppStart", "pref_key_main_org_id"), currTs);
                if (best != null) {
                    AppLogger.log("splash", "splash", "saveValidSplashDataToSP and got valid splash data " + best.splashId);
                }
                json = SplashDataJsonUtils.toJson(best);
                PreferenceUtils2.putString("PreferenceForAppStart", "pref_key_splash_data", json == null ? "" : json);
            }
        });
    }

    /**
     * Reads at most 1000 rows and returns null for a null list; a non-empty result sets the
     * has-data flag that lets resolveSplash fall back to the database.
     */
    public static SplashDataObject queryBestSplash(long mainOrgId, long currTs) {
        SplashDataSourceDb sourceDb = new SplashDataSourceDb();
        List<SplashDataObject> list = sourceDb.queryBySize(1000);
        SplashDataObject res = null;
        if (list == null) {
            return null;
        }
        if (list.size() > 0) {
            PreferenceUtils2.putBoolean("PreferenceForAppStart", "pref_key_has_splash_data", true);
        }
        boolean valid = false;
        int highestPriority = Integer.MIN_VALUE;
        int highestAssistPriority = Integer.MIN_VALUE;
        // Among the displayable splashes of the top priority, the highest assistPriority wins
        for (SplashDataObject splash : list) {
            valid = isSplashDisplayable(splash, mainOrgId, currTs);
            if (valid) {
                // The scan stops at the first displayable splash whose priority is below the best
                // seen so far, so only rows before it compete.
                if (splash.priority < highestPriority) {
                    break;
                }
                highestPriority = splash.priority;
                if (res == null) {
                    res = splash;
                }
                if (splash != null && !TextUtils.isEmpty(splash.extension)) {
                    try {
                        // optInt gives 0 when the key is absent and highestAssistPriority starts
                        // at Integer.MIN_VALUE, so any parseable extension replaces a splash
                        // without one: A (priority 5, no extension) then B (priority 5, extension
                        // {}) returns B. Equal assist values keep the earlier splash.
                        int assistPriority = new JSONObject(splash.extension).optInt("assistPriority");
                        if (highestAssistPriority < assistPriority) {
                            highestAssistPriority = assistPriority;
                            res = splash;
                        }
                    } catch (Exception e) {
                        // Bad extension JSON is only logged; the splash can still be the result if
                        // it was the first valid one.
                        AppLogger.log("splash", "SplashDataService", "process assistPriority failed, error msg is " + e.getMessage());
                    }
                }
            }
        }
        return res;
    }

    /**
     * Type 1 is always showable, type 6 only while the full-screen switch is on, and every other
     * type is not.
     */
    private static boolean isShowableType(int type) {
        if (type == 1) {
            return true;
        }
        return type == 6 && LaunchSwitches.isFullscreenSplashEnabled();
    }

    /**
     * Checks run in order and the first failing one logs and returns false.
     */
    private static boolean isSplashDisplayable(SplashDataObject data, long mainOrgId, long currTs) {
        if (data == null) {
            AppLogger.log("splash", "SplashDataService", "splashDataObject is null ");
            return false;
        }
        // Org rules apply only to non-showable types with a positive orgId: the splash's org must
        // equal the main org when one is stored, and the main org must still appear in the
        // refreshed main org list.
        if (!isShowableType(data.type) && data.orgId > 0) {
            if (mainOrgId > 0 && data.orgId != mainOrgId) {
                AppLogger.log("splash", "splash", StringUtils2.concat(new String[]{"splash not main org: ", data.splashId}));
                return false;
            }
            MainOrgHelper.refresh();
            if (isNotInMainOrg(MainOrgHelper.getMainOrgIds(), mainOrgId)) {
                AppLogger.log("splash", "splash", StringUtils2.concat(new String[]{"splash not main org: ", data.splashId}));
                return false;
            }
        }
        // Both ends are inclusive: startTime 100 and endTime 200 accept currTs 100 through 200.
        if (currTs >= data.startTime && data.endTime >= currTs) {
            if (!isValidMediaUrl(data.mediaId)) {
                AppLogger.log("splash", "splash", StringUtils2.concat(new String[]{"splash media null, ", data.splashId}));
                return false;
            } else if (data.type == 2 && !BirthdayHelper.isInBirthdayPeriod(mainOrgId, currTs)) {
                AppLogger.log("splash", "splash", "birthday splash not in time");
                return false;
            } else if (isShowableType(data.type) && currTs - PreferenceUtils2.getLong("PreferenceForAppStart", "pref_key_last_operation_splash_time", 0) < (data.silenceTime == 0 ? 86400000 : data.silenceTime)) {
                AppLogger.log("splash", "SplashDataService", StringUtils2.concat(new String[]{"splash is in silence period, splash id is ", data.splashId}));
                return false;
            } else if (data.type != 6 || LaunchSwitches.isFullscreenSplashEnabled()) {
                return true;
            } else {
                AppLogger.log("splash", "SplashDataService", StringUtils2.concat(new String[]{"full screen splash is downgraded, splash id is ", data.splashId}));
                return false;
            }
        } else {
            AppLogger.log("splash", "splash", StringUtils2.concat("splash not in time", data.splashId, " st=", Long.valueOf(data.startTime), " et=", Long.valueOf(data.endTime)));
            return false;
        }
    }

    /**
     * Stores birthday1 and birthday2 for each key whose value is a JSON object; other values are
     * skipped and malformed JSON is only logged.
     */
    public static void saveBirthdayData(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject object = null;
            try {
                object = new JSONObject(json);
            } catch (JSONException e) {
                AppLogger.log("splash", "splash", String.format("saveBirthdayData failed: %s", new Object[]{e.getMessage()}));
            }
            if (object != null) {
                Iterator it = object.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    JSONObject detail = object.optJSONObject(key);
                    if (detail != null) {
                        PreferenceUtils2.putString("PreferenceForAppStart", BirthdayHelper.getBirthday1Key(key), detail.optString("birthday1"));
                        PreferenceUtils2.putString("PreferenceForAppStart", BirthdayHelper.getBirthday2Key(key), detail.optString("birthday2"));
                    }
                }
            }
        }
        // Runs even for empty or malformed input, so the preference copy is recomputed against
        // whatever birthday data is now stored.
        saveSplashDataToPrefs();
    }

    /**
     * A holder with a null splash means resolution already happened and found nothing, unlike
     * splashHolder itself being null.
     */
    static final class SplashDataHolder {
        public SplashDataObject splashData;

        private SplashDataHolder() {
        }
    }
}

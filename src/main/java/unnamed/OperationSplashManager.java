/*
 * Singleton that keeps the operation splash list for the app-start screen in three places: the
 * in-memory splashList, a JSON array in the PreferenceForAppStart preferences, and the database
 * through OperationSplashStore. saveSplashes filters and converts server models, sorts them,
 * writes them to preferences and, on a worker thread, to the database, then queues downloads;
 * downloadSplashes marks files as downloaded once the downloader reports back. getNextSplash reads
 * only the preference copy and rotates through it after the last shown splashId. clearSplashes
 * drops all three copies for an organization.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.android.rimet.realm.operation.model.ExclusiveOperationSplashModel;
import com.alibaba.fastjson.JSONArray;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OperationSplashManager {

    /**
     * Database side; created once with the singleton and used for asynchronous writes and deletes.
     */
    public OperationSplashStore store;

    /**
     * Holder class: the instance is built when the holder is first used, and class initialization
     * makes that happen once.
     */
    public static final class InstanceHolder {
        public static OperationSplashManager instance = new OperationSplashManager((byte) 0);

        private InstanceHolder() {
        }
    }

    private OperationSplashManager() {
        this.store = new OperationSplashStore();
    }

    OperationSplashManager(byte b) {
        this();
    }

    /**
     * Created lazily by downloadSplashes or by the listener in OperationSplashManager$1; its
     * pendingSplashes collects what it must fetch.
     */
    public SplashBatchDownloader downloader;

    /**
     * Current list, set by saveSplashes and by the listener in OperationSplashManager$1, cleared
     * in place by clearSplashes, and compared by identity in the download listener to detect a
     * newer list.
     */
    List<SplashDataObject> splashList;

    /**
     * Each array item must be a JSON string of one SplashDataObject; items that fail to parse or
     * lack a splashId are skipped, and on a duplicate splashId the later item wins.
     */
    static Map<String, SplashDataObject> toSplashMap(JSONArray jsonArray) {

        Map<String, SplashDataObject> map = new HashMap<>();

        for (Object item : jsonArray) {

            try {

                SplashDataObject splashDataObject = FastJsonUtils.parseAs((String) item, SplashDataObject.class);

                if (splashDataObject != null && !TextUtils.isEmpty(splashDataObject.splashId)) {

                    map.put(splashDataObject.splashId, splashDataObject);

                    continue;
                }

                AppLogger2.log("splash object or splashId is empty, skip convert to map");

            } catch (Exception e) {

                AppLogger2.log("parse json array to map failed");
            }
        }

        return map;
    }

    /**
     * An empty server list means the organization has no splashes, so everything stored for it is
     * cleared instead.
     */
    public final void saveSplashes(final long orgId, final List<ExclusiveOperationSplashModel> serverSplashList) {

        if (CollectionUtils6.isEmpty((Collection<?>) serverSplashList)) {

            AppLogger2.log("save splash abort, data list is empty");

            clearSplashes(orgId);

            return;
        }

        // The enabled flag is set before filtering, so it stays true even when no model passes.
        PreferenceUtils2.putBoolean("PreferenceForAppStart", "pref_key_is_operation_splash_enabled", true);

        List<SplashDataObject> asList = new ArrayList<>();

        for (ExclusiveOperationSplashModel next : serverSplashList) {

            if (next == null) {

                AppLogger2.log("skip null model");

                continue;
            }

            boolean valid;

            if (next == null) {

                AppLogger2.log("model is null, consider model invalid");

                valid = false;

            } else {

                // Accepted types are 0, 1 and 4; an unparsable type becomes 0 and is accepted.
                int type = NumberUtils.parseInt(next.type, 0);

                boolean sType = type == 0 || type == 1 || type == 4;

                if (!sType) AppLogger2.log(StringUtils2.concat("type invalid, type is ", type));

                // Only the end time is checked here, since a start of 0 is before any positive
                // current time, so a splash that starts in the future is kept; an endTime of "0"
                // or any past time drops the model.
                if (sType && isWithinTimeRange(0L, NumberUtils.parseLong(next.endTime, 0L))) {

                    String str = next.platform;

                    // Platform passes when empty, when it contains "android", or when it contains
                    // "apad" on a large-screen device; "ios,android" passes, "ios" does not.
                    boolean sPlatform = TextUtils.isEmpty(str)
                            || (DeviceTypeHelper.isLargeScreen(ResourceUtils4.appContext) && str.contains("apad"))
                            || str.contains("android");

                    if (!sPlatform) AppLogger2.log("platform invalid, platform is ".concat(String.valueOf(str)));

                    valid = sPlatform && isMediaIdValid(next.mediaId);

                } else {

                    valid = false;
                }
            }

            if (valid) {

                SplashDataObject splashDataObject = null;

                if (next == null) AppLogger2.log("convert model to splash data failed, model is null ");

                else {

                    splashDataObject = new SplashDataObject();

                    splashDataObject.splashId = next.splashId;

                    splashDataObject.type = NumberUtils.parseInt(next.type, 0);

                    splashDataObject.mediaId = next.mediaId;

                    splashDataObject.mediaMd5 = next.md5;

                    // Unparsable numbers default to 0, except duration, which defaults to 3000.
                    splashDataObject.startLoadTime = NumberUtils.parseLong(next.downloadTime, 0L);

                    splashDataObject.startTime = NumberUtils.parseLong(next.startTime, 0L);

                    splashDataObject.endTime = NumberUtils.parseLong(next.endTime, 0L);

                    splashDataObject.priority = NumberUtils.parseInt(next.priority, 0);

                    splashDataObject.appVersion = next.appVersion;

                    splashDataObject.duration = NumberUtils.parseInt(next.duration, 3000);

                    splashDataObject.extension = next.extension;

                    splashDataObject.jumpUrl = next.jumpUrl;
                }

                if (splashDataObject == null) {

                    AppLogger2.log("splash data is null, skip saving current object");

                    continue;
                }

                asList.add(splashDataObject);
            }
        }

        splashList = asList;

        if (!CollectionUtils6.isEmpty((Collection<?>) splashList)) {

            AppLogger2.log("has valid data, sort in priority");

            // Ordering comes from SplashDataObject's own comparison.
            Collections.sort(splashList);
        }

        // Written before the orgId check, so preferences and downloads follow the new list even
        // when the database write is skipped; an empty filtered list writes null and, through
        // OperationSplashStore$1, leaves the organization with no rows.
        persistToPreferences(splashList);

        final OperationSplashStore store = this.store;

        final List<SplashDataObject> list = splashList;

        if (orgId <= 0) AppLogger2.log("save splash abort, orgId invalid");

        else ActivityUtils2.newThread("operation", 1).start(new OperationSplashStore$1(store, orgId, list));

        downloadSplashes(orgId, splashList);
    }

    /**
     * Stores the list as a JSON array whose items are themselves JSON strings of each
     * SplashDataObject, the format toSplashMap and getNextSplash parse; a null or empty list
     * stores null, null items are skipped, and on an exception the old value stays.
     */
    static void persistToPreferences(List<SplashDataObject> splashList) {

        if (CollectionUtils6.isEmpty((Collection<?>) splashList)) {

            AppLogger2.log("valid list is empty, list in sp is null");

            PreferenceUtils2.putString("PreferenceForAppStart", "pref_operation_splash", null);

            return;
        }

        try {

            JSONArray jsonArray = new JSONArray();

            for (SplashDataObject next : splashList) {

                if (next == null) AppLogger2.log("object is null, skip update to SP");

                else jsonArray.add(FastJsonUtils.toJsonString(next));
            }

            PreferenceUtils2.putString("PreferenceForAppStart", "pref_operation_splash", FastJsonUtils.toJsonString(jsonArray));

        } catch (Exception e) {

            AppLogger2.log("update op splash to sp failed, error msg is " + e.getMessage());
        }
    }

    /**
     * Queues each splash whose download window, startLoadTime to endTime, includes now and whose
     * mediaId and version pass, then starts the downloader once if anything was queued. The window
     * uses startLoadTime rather than startTime, so files can arrive before the splash may be
     * shown.
     */
    final void downloadSplashes(final long orgId, final List<SplashDataObject> list) {

        if (CollectionUtils6.isEmpty((Collection<?>) list)) {

            AppLogger2.log("download abort, data list is empty");

            return;
        }

        boolean hasPending = false;

        for (SplashDataObject splashDataObject : list) {

            boolean needDownload = false;

            if (splashDataObject == null) AppLogger2.log("no need to download, splash data is null");

            else {

                if (isWithinTimeRange(splashDataObject.startLoadTime, splashDataObject.endTime)) {

                    if (isMediaIdValid(splashDataObject.mediaId)) {

                        if (isVersionValid(splashDataObject.appVersion)) needDownload = true;
                    }

                }

            }

            if (!needDownload) {

                AppLogger2.log(StringUtils2.concat("no need to download yet, skip current splash"));

            } else {

                if (downloader == null) downloader = new SplashBatchDownloader();

                downloader.pendingSplashes.add(splashDataObject);

                hasPending = true;
            }
        }

        if (hasPending) {

            final ApiEventListener listener = new ApiEventListener() {

                @Override
                public final void onDataReceived(Object obj) {

                    // After the downloader reports, each splash whose media is found in the cache
                    // for this organization is marked downloaded; flags are never set back to
                    // false here.
                    for (SplashDataObject splashDataObject : list) {

                        if (splashDataObject != null && downloader != null) {

                            SplashBatchDownloader downloader = OperationSplashManager.this.downloader;
                            long currentOrgId = orgId;

                            if (splashDataObject == null ? false : downloader.operationCache.isResourceExist(currentOrgId, splashDataObject, splashDataObject.mediaId)) {

                                splashDataObject.isDownloaded = true;
                            }
                        }
                    }

                    AppLogger2.log("update downloaded status, download file list size is " + list.size());

                    // Persists only if this list is still the current one, so a late callback for
                    // an earlier list cannot overwrite a newer list in preferences.
                    if (list == splashList) {
                        OperationSplashManager.persistToPreferences(list);
                    }
                }

                @Override
                public final void onException(String code, String reason) {

                    AppLogger2.log(StringUtils2.concat("splash image download failed, error code is ", code, " error msg is ", reason));
                }

                @Override
                public final void onProgress(Object obj, int i) {
                }
            };

            if (downloader == null) downloader = new SplashBatchDownloader();

            downloader.downloadNext(orgId, listener);
        }
    }

    /**
     * Rotation: finds the index of the splashId stored under pref_next_splash_id and starts the
     * search just after it; with no stored id or no match the search starts at index 0. For
     * example, with three items and the stored id at index 1, indices 2, 0 and 1 are tried in that
     * order.
     */
    public final SplashDataObject getNextSplash() {

        JSONArray loadSplashJsonArray = loadSplashJsonArray();

        if (loadSplashJsonArray == null || loadSplashJsonArray.size() <= 0) {

            AppLogger2.log("get splash object failed, json array is empty ");

            return null;

        } else {

            String lastSplashId = PreferenceUtils2.getString("PreferenceForAppStart", "pref_next_splash_id", null);

            if (TextUtils.isEmpty(lastSplashId)) {

                AppLogger2.log("last splash id is empty, show first splash ");

                return pickReadySplash(loadSplashJsonArray, -1);
            }

            for (int i = 0; i < loadSplashJsonArray.size(); i++) {

                String splashJson = (String) loadSplashJsonArray.get(i);

                try {

                    SplashDataObject splashDataObject = FastJsonUtils.parseAs(splashJson, SplashDataObject.class);

                    if (splashDataObject == null || !TextUtils.equals(lastSplashId, splashDataObject.splashId)) {

                        AppLogger2.log("splash object not a match, try next one");

                    } else {

                        return pickReadySplash(loadSplashJsonArray, i);
                    }

                } catch (Exception e) {

                    AppLogger2.log("get next downloaded splash failed, error msg is " + e.getMessage());
                }
            }

            AppLogger2.log("can't find last shown splash, return first valid data object");

            return pickReadySplash(loadSplashJsonArray, -1);
        }
    }

    /**
     * Reads the preference copy; if it is empty but the in-memory list is not, the list is written
     * first and read back, so callers still see it after the preference was cleared. Returns null
     * if parsing throws.
     */
    final JSONArray loadSplashJsonArray() {

        String operationSplashList = PreferenceUtils2.getString("PreferenceForAppStart", "pref_operation_splash", null);

        if (TextUtils.isEmpty(operationSplashList) && !CollectionUtils6.isEmpty((Collection<?>) splashList)) {

            persistToPreferences(splashList);
            operationSplashList = PreferenceUtils2.getString("PreferenceForAppStart", "pref_operation_splash", null);
        }

        JSONArray jSONArray = null;

        try {

            jSONArray = FastJsonUtils.parseArray(operationSplashList);

        } catch (Exception e) {

            AppLogger2.log("parse json array failed, error msg is " + e.getMessage());
        }

        return jSONArray;
    }

    // Looks for the first ready splash after the given index, wrapping around the array.
    private static SplashDataObject pickReadySplash(JSONArray jSONArray, int i) {

        for (int offset = 0; offset < jSONArray.size(); offset++) {

            // With i = -1 the first index tried is 0; the item at i itself is tried last, after
            // wrapping.
            int size = ((i + offset) + 1) % jSONArray.size();

            try {

                SplashDataObject splashDataObject = FastJsonUtils.parseAs((String) jSONArray.get(size), SplashDataObject.class);

                if (splashDataObject != null) {

                    // Ready means downloaded, inside startTime to endTime, and with a version
                    // accepted by isVersionValid.
                    boolean ready = false;

                    if (splashDataObject == null) AppLogger2.log("object is null, consider not ready to show");

                    else ready = splashDataObject.isDownloaded && isWithinTimeRange(splashDataObject.startTime, splashDataObject.endTime)
                            && isVersionValid(splashDataObject.appVersion);

                    if (ready) return splashDataObject;
                }

            } catch (Exception e) {

                AppLogger2.log("get next downloaded splash failed, error msg is " + e.getMessage());
            }
        }

        return null;
    }

    /**
     * Removes the three preference keys, empties the in-memory list in place so holders of the
     * same list object see it empty, and deletes the organization's rows asynchronously.
     */
    public final void clearSplashes(final long orgId) {

        AppLogger2.log("delete all op splash data and SP flag");

        PreferenceUtils2.remove("PreferenceForAppStart", "pref_operation_splash");

        PreferenceUtils2.remove("PreferenceForAppStart", "pref_next_splash_id");

        PreferenceUtils2.remove("PreferenceForAppStart", "pref_key_is_operation_splash_enabled");

        List<SplashDataObject> list = splashList;

        if (list != null) list.clear();

        store.clearOperationSplashes(orgId);
    }

    /**
     * Passes when the string is empty or compareVersion returns 0 or -1; any other result, such as
     * 1, rejects it.
     */
    private static boolean isVersionValid(String str) {

        int result = AppVersionHelper.compareVersion(str);

        boolean valid = TextUtils.isEmpty(str) || result == 0 || result == -1;

        if (!valid) AppLogger2.log("version invalid, mediaId is ".concat(String.valueOf(str)));

        return valid;
    }

    /**
     * Both bounds are exclusive: with start 100, end 200 and now 200 the result is false; start
     * and end both 0 fail for any positive now.
     */
    private static boolean isWithinTimeRange(long startTime, long endTime) {

        long now = ActivityUtils2.getCurrentTime();

        boolean valid = startTime < now && endTime > now;

        if (!valid) AppLogger2.log(StringUtils2.concat("time invalid, start time is ", Long.valueOf(startTime), " endtime si ", Long.valueOf(endTime)));

        return valid;
    }

    /**
     * The media id must be non-empty and recognized by MediaIdManager.isMediaIdString.
     */
    private static boolean isMediaIdValid(String str) {

        boolean valid = !TextUtils.isEmpty(str) && MediaIdManager.isMediaIdString(str);

        if (!valid) AppLogger2.log("mediaId invalid, mediaId is ".concat(String.valueOf(str)));

        return valid;
    }
}

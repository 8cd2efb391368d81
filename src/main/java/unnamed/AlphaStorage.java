/*
 * Keeps per-organization Wi-Fi pre-shared keys and organization SSID lists, both in memory and in
 * persistent storage. SSID lists live in a concurrent map that the private constructor fills from
 * a JSON string in preferences; saveCorpSsidsToLocal writes the map back and clearCorpSsids drops
 * both copies. Key writes and deletes update the in-memory map on the caller's thread and the
 * security SDK's dynamic data store on a new worker thread. Reads run through PskFetchTask off the
 * main thread, and its result comes back through notifyPskResult on the main handler, which caches
 * it and calls the listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.alpha.common.ResultListener;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AlphaStorage {

    /**
     * Preference key for the JSON form of corpSsids; saving, loading and clearing all use this
     * key.
     */
    private static final String ALPHA_CORP_SSIDS = "alpha_corp_ssids";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile AlphaStorage instance;


    /**
     * Field initializers run before the constructor body, so the context is already set when the
     * instance is built; the application context is kept so the singleton holds the process-wide
     * context.
     */
    Context context = AppContextHolder3.getInstance().getContext().getApplicationContext();

    /**
     * Organization id to its SSID list. Callers may read and change this map directly, but the
     * changes reach preferences only through saveCorpSsidsToLocal.
     */
    public Map<String, List<String>> corpSsids = new ConcurrentHashMap<>();
    /**
     * In-memory key cache indexed by corp id only, while the persistent key from getPskKey also
     * includes the user id.
     */
    public Map<String, String> psks = new ConcurrentHashMap<>();

    private AlphaStorage() {
        // Null means nothing stored, an unparseable or empty JSON object, or an exception while
        // loading; in each of these cases the map starts empty.
        Map<String, List<String>> corpSsidsFromLocal = loadCorpSsidsFromLocal();
        if (null == corpSsidsFromLocal) {
            TraceLog.log("AlphaStorage", StringUtils.concat(new String[]{"corpSsidsMap is null"}));
        } else {
            corpSsids.putAll(corpSsidsFromLocal);
        }
    }
    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the check
     * inside the lock stops two threads from both building an instance.
     */
    public static AlphaStorage getInstance() {
        if (instance == null) {
            synchronized (AlphaStorage.class) {
                if (instance == null) {
                    instance = new AlphaStorage();
                }
            }
        }
        return instance;
    }

    public static String getPskKey(String corpId) {
        // Builds "alpha_<userId>_<corpId>"; for example, user 42 and corp "c1" give "alpha_42_c1",
        // so each user gets a separate stored key for the same organization. The user id is read
        // when this is called, which for the store writes is inside the worker thread.
        return StringUtils.concat(new String[]{"alpha_", String.valueOf(AccountManager2.getInstance().getUserId()), "_", corpId});
    }

    /**
     * ============
     * Psk methods
     * ============
     */

    public final void savePsk(final String corpId, final String psk) {
        // Empty or null ids and keys are rejected before anything is cached, which also keeps
        // nulls out of the ConcurrentHashMap.
        if (TextUtils.isEmpty(corpId)) {
            TraceLog.log("AlphaStorage", "corpId is null when savePsk");
            return;
        }

        if (TextUtils.isEmpty(psk)) {
            TraceLog.log("AlphaStorage", "psk is null when savePsk");
            return;
        }

        // The cache is updated before the background write, so readers of psks see the new key
        // right away, even if the persistent write later fails.
        psks.put(corpId, psk);

        // The store write runs on its own worker thread. If the manager or the component is
        // unavailable, the write is only logged and the cached value stays.
        ActivityUtils2.newThread("AlphaStorage").start(new Runnable() {
            @Override
            public void run() {
                SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(context);
                if (sgMgr == null) {
                    TraceLog.log("AlphaStorage", "sgMgr is null when savePsk");
                    return;
                }
                IDynamicDataStoreComponent ddsComp = sgMgr.getDynamicDataStoreComp();
                if (ddsComp == null) {
                    TraceLog.log("AlphaStorage", "ddsComp is null when savePsk");
                    return;
                }
                ddsComp.putString(getPskKey(corpId), psk);
            }
        });
    }

    /**
     * Removes the key from both the cache and the store; the store removal runs asynchronously.
     */
    public final void deletePsk(String corpId) {
        if (TextUtils.isEmpty(corpId)) {
            TraceLog.log("AlphaStorage", "corpId is null when deletePsk");
            return;
        }
        psks.remove(corpId);
        deletePskFromSecurityGuard(corpId);
    }

    /**
     * Touches only the persistent store and leaves the psks cache unchanged.
     */
    public final void deletePskFromSecurityGuard(final String corpId) {
        if (TextUtils.isEmpty(corpId)) {
            TraceLog.log("AlphaStorage", "corpId is null when deletePskFromSecurityGuard");
            return;
        }


        ActivityUtils2.newThread("AlphaStorage").start(new Runnable() {
            @Override
            public void run() {
                SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(context);
                if (sgMgr == null) {
                    TraceLog.log("AlphaStorage", "sgMgr is null when deletePskFromSecurityGuard");
                    return;
                }
                IDynamicDataStoreComponent ddsComp = sgMgr.getDynamicDataStoreComp();
                if (ddsComp == null) {
                    TraceLog.log("AlphaStorage", "ddsComp is null when deletePskFromSecurityGuard");
                    return;
                }
                ddsComp.removeString(getPskKey(corpId));
            }
        });
    }


    /**
     * Posts to the main handler, so the cache update and the listener call happen there in posting
     * order. The key is cached only when save is true and both the id and the key are non-empty.
     * The listener always receives psk, which may be null.
     */
    public final void notifyPskResult(final String corpId, final String psk, final ResultListener<String> listener, final boolean save) {
        MainHandler6.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (save && !TextUtils.isEmpty(corpId) && !TextUtils.isEmpty(psk)) {
                    psks.put(corpId, psk);
                }
                if (listener != null) {
                    listener.onResult(psk);
                }
            }
        });
    }

    /**
     * ============
     * Ssids methods
     * ============
     */

    public final void clearCorpSsids() {
        // After this call, loadCorpSsidsFromLocal finds no string and returns null.
        corpSsids.clear();
        PreferenceUtils.remove(ALPHA_CORP_SSIDS);
    }

    public final Map<String, List<String>> copyCorpSsids() {
        // Shallow copy: a new map that holds the same List instances as corpSsids.
        Map<String, List<String>> map = new HashMap<>();
        map.putAll(corpSsids);
        return map;
    }

    public final void saveCorpSsidsToLocal() {
        // For example, {"c1":["a","b"]} is stored as its JSON text. An empty map stores "", which
        // the loader treats the same as nothing stored.
        if (!corpSsids.isEmpty()) {
            JSONObject json = new JSONObject();
            json.putAll(corpSsids);
            String jsonString = json.toJSONString();
            TraceLog.log("AlphaStorage", StringUtils.concat(new String[]{"saveCorpSsidsToLocal: ", jsonString}));
            PreferenceUtils.putString(ALPHA_CORP_SSIDS, jsonString);
        } else {
            TraceLog.log("AlphaStorage", StringUtils.concat(new String[]{"saveCorpSsidsToLocal map is null"}));
            PreferenceUtils.putString(ALPHA_CORP_SSIDS, "");
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<String>> loadCorpSsidsFromLocal() {
        try {
            String jsonStr = PreferenceUtils.getString(ALPHA_CORP_SSIDS);
            if (TextUtils.isEmpty(jsonStr)) {
                TraceLog.log("AlphaStorage", StringUtils.concat(new String[]{"getCorpSsidsFromLocal jsonStr is null"}));
                return null;
            }
            TraceLog.log("AlphaStorage", StringUtils.concat(new String[]{"getCorpSsidsFromLocal: ", jsonStr}));
            JSONObject json = FastJsonUtils.parseObject(jsonStr);
            if (json == null || json.isEmpty()) {
                TraceLog.log("AlphaStorage", StringUtils.concat(new String[]{"getCorpSsidsFromLocal parse error"}));
                return null;
            }
            Map<String, List<String>> map = new HashMap<>();
            for (Map.Entry<String, Object> entries : json.entrySet()) {
                // Unchecked cast: each value is whatever the JSON parser produced for that entry,
                // and the element type of the list is not checked.
                map.put(entries.getKey(), (List<String>) entries.getValue());
            }
            return map;
        } catch (Exception e) {
            TraceLog.log("AlphaStorage", StringUtils.concat(new String[]{"getCorpSsidsFromLocal exp: ", e.getMessage()}));
            return null;
        }
    }
}

/*
 * Keeps ad-position data in one process-wide instance and pushes the state that applies to each
 * registered widget to its views and listeners. rebuildCache turns the bundled JSON defaults and
 * the dynamic bizTree into two index maps, widget to positions and position to widgets, and lists
 * each position under every widget in its ancestor chain. Position objects enter positionCache
 * from the data source in refresh, from local defaults in saveLocalPositions, and from server
 * payloads in updateByObjects. updateByWidgetId consumes onetime positions, filters and merges a
 * widget's positions into one object, and dispatchUpdate posts that object to the views and
 * listeners.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.ads.model.JsonConfigModel;
import com.alibaba.android.dingtalk.ads.base.AdsListener;
import com.alibaba.android.dingtalk.ads.base.models.AdsAlertStyleObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionLifecycleObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionStyleObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionsObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsSplashStyleObject;
import com.alibaba.android.dingtalk.ads.base.models.FrontPageStyleObject;
import com.alibaba.android.dingtalk.ads.base.models.GuideChatStyleObject;
import com.alibaba.android.dingtalk.ads.base.models.IAdsConfigModel;
import com.alibaba.android.dingtalk.ads.base.models.ImageUnifiedGuideObject;
import com.alibaba.android.dingtalk.ads.base.type.AdsLifecycleType;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsStyleType;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Manages the lifecycle and dispatching of ads by widget and position. */
public class AdsManager {

    /** Tracks request counts for rate limiting. */
    final class RateLimitEntry {
        /** Timestamp of last request. */
        public long lastTime = 0;
        /** Number of requests in current window. */
        public int count = 0;
    }

    /**
     * Prefix of the preference keys built by getSpKey. Position "p1" uses key "ads_p1", and
     * checkLifecycle reads the boolean under that key as the position's clicked flag.
     */
    private static final String SP_PREFIX = "ads_";

    /**
     * Rate-limit window in milliseconds (60 * 1000 = one minute). isFrequencyLimited restarts a
     * key's count when two calls are at least this far apart.
     */
    private static final int COUNTER_DURATION = 60 * 1000;
    /** Maximum length of a node array in the config tree. */
    private static final int MAX_TREE_DEPTH = 100;

    /**
     * isFrequencyLimited blocks once a key's count is above this. The first call starts the count
     * at 0 and each later call inside the window adds one, so the 22nd call in a row (count 21) is
     * the first one blocked.
     */
    private static final int MAX_REQUEST_COUNT = 20;

    /**
     * volatile makes sure a thread that takes the unlocked fast path in getInstance sees a fully
     * constructed object.
     */
    private volatile static AdsManager instance;

    /**
     * Account uid seen by the last refresh. When the current uid differs, refresh clears
     * initialized so that the previous account's data is reloaded.
     */
    private long lastUid = 0;
    /** Whether cache has been initialized. */
    public boolean initialized = false;

    /**
     * Parsed asset defaults, loaded lazily by parseDefaultConfig. The field stays null when
     * loading fails, so each later rebuild tries again.
     */
    private List<JsonConfigModel> defaultConfig = null;

    /** Dynamic config tree indexed by parent widget, biz name, then widget id. */
    public Map<String, Map<String, Map<String, AdsDynamicConfig>>> bizTree =
            new ConcurrentHashMap<String, Map<String, Map<String, AdsDynamicConfig>>>();

    /** Maps widget id to list of position ids. */
    public Map<String, List<String>> widgetPositionIds = new ConcurrentHashMap<String, List<String>>();
    /** Maps position id to list of widget ids. */
    private Map<String, List<String>> positionWidgetIds = new ConcurrentHashMap<String, List<String>>();
    /** Maps widget id to its comma separated parent widget ids. */
    private Map<String, String> widgetBizNames = new ConcurrentHashMap<String, String>();
    /** Locally defined ads styles indexed by position id. */
    private Map<String, AdsPositionStyleObject> localStyles = new ConcurrentHashMap<String, AdsPositionStyleObject>();
    /** Cache of ads position data indexed by position id. */
    private Map<String, AdsPositionObject> positionCache = new ConcurrentHashMap<String, AdsPositionObject>();

    /** Registered listeners grouped by widget id. */
    public Map<String, List<AdsListener>> listenersByWidget =
            new ConcurrentHashMap<String, List<AdsListener>>();
    /** Registered views grouped by widget id. */
    public Map<String, List<AdsView>> adsViewsByWidget =
            new ConcurrentHashMap<String, List<AdsView>>();
    /** Registered parent views grouped by widget id. */
    public Map<String, List<View>> parentViewsByWidget =
            new ConcurrentHashMap<String, List<View>>();

    /** Position ids that should not receive updates. */
    public List<String> noEntryIds = Collections.synchronizedList(new ArrayList<String>());
    /** Position ids that have been displayed since last refresh. */
    private List<String> shownPositionIds = Collections.synchronizedList(new ArrayList<String>());
    /** Ads positions defined locally. */
    private List<AdsPositionObject> localPositions = Collections.synchronizedList(new ArrayList<AdsPositionObject>());
    /** Pending updates mapped by widget id. */
    public Map<String, Boolean> pendingUpdates = new ConcurrentHashMap<String, Boolean>();

    /** Request counters used for rate limiting. */
    public Map<String, RateLimitEntry> requestCounters =
            new ConcurrentHashMap<String, RateLimitEntry>();

    /** Counters used to limit dynamic config API frequency. */
    private Map<String, RateLimitEntry> dynamicCounters =
            new ConcurrentHashMap<String, RateLimitEntry>();

    /**
     * The constructor is private, so getInstance is the only way to obtain the manager.
     */
    private AdsManager() {
    }

    /**
     * Gets the singleton instance of AdsManager using double-checked locking.
     *
     * @return singleton AdsManager instance
     */
    public static AdsManager getInstance() {
        // The unlocked check skips the lock once the instance exists. The check inside the lock
        // stops two racing threads from each creating their own instance.
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reloads cache from local configuration and database, then updates all registered widgets.
     */
    public final void refresh() {
        // The uid comparison must come before the initialized check. Without it, a new account
        // would keep the previous account's cache.
        long uid = AppContextHolder3.getInstance().account.getCurrentUid();
        if (uid != lastUid) {
            lastUid = uid;
            initialized = false;
        }
        // refresh is a no-op for the same account until initialized is cleared, by an account
        // change or by any code that writes the public field.
        if (initialized) {
            return;
        }
        // rebuildCache runs first because the pending-update loop below needs the
        // widget-to-position index. rebuildCache also puts local positions into positionCache, and
        // the clear below drops them again, so they reach the cache only if the database query
        // returns them.
        rebuildCache();
        // clear the position cache
        positionCache.clear();
        // Both lists restart empty on each reload. toViewObject refills shownPositionIds as views
        // are bound, and until then trackReddot reports nothing.
        noEntryIds.clear();
        shownPositionIds.clear();
        // Every stored position goes into the cache by id. Null entries and entries with an empty
        // id are skipped, and a later row with the same id overwrites an earlier one.
        List<AdsPositionObject> data =
                AdsInitializer.getInstance().getPositionDataSource().queryAll();
        if (!CollectionUtils3.isEmpty(data)) {
            // This builder only collects the loaded ids for the log line.
            DDStringBuilder b = DDStringBuilderProxy.getDDStringBuilder();
            for (AdsPositionObject adsPositionObject : data) {
                if (adsPositionObject == null) {
                    continue;
                }
                if (TextUtils.isEmpty(adsPositionObject.id)) {
                    continue;
                }
                positionCache.put(adsPositionObject.id, adsPositionObject);
                b.append(" ").append(adsPositionObject.id);
            }
            AdsLogger.log("mgr", "load db, ids=", b.toString());
        }
        // pending updates
        if (!pendingUpdates.isEmpty()) {
            // Each pending widget's flag is written to the preference key of every position
            // indexed under that widget. Example: pending {"w1": true} with w1 mapped to [p1, p2]
            // stores ads_p1 = true and ads_p2 = true, which checkLifecycle treats as clicked.
            // Widgets with no indexed positions write nothing, but all pending entries are still
            // cleared below.
            for (String widgetId : pendingUpdates.keySet()) {
                List<String> adsPositionIds = widgetPositionIds.get(widgetId);
                if (CollectionUtils3.isEmpty(adsPositionIds)) {
                    continue;
                }
                for (String adsPositionId : adsPositionIds) {
                    if (TextUtils.isEmpty(adsPositionId)) {
                        continue;
                    }
                    PreferenceUtils.putBoolean(getSpKey(adsPositionId),
                            pendingUpdates.get(widgetId));
                }
            }
            pendingUpdates.clear();
        }
        // initialized is set only after every registered widget has been updated from the fresh
        // cache.
        updateAllRegistered();
        initialized = true;
    }

    /**
     * Tracks red dot click or exposure information for the widget.
     *
     * @param widgetId widget identifier
     * @param type 0 for click, 1 for exposure
     */
    public final void trackReddot(String widgetId, int type) {
        // type 0 sends a click event and type 1 an exposure event. Any other type passes through
        // the loop and sends nothing.
        if (TextUtils.isEmpty(widgetId)) {
            return;
        }

        // get the AdsPositionId list
        List<String> adsPositionIds = widgetPositionIds.get(widgetId);
        if (CollectionUtils3.isEmpty(adsPositionIds)) {
            return;
        }
        // Only positions that toViewObject last bound as visible are tracked, so a hidden badge
        // produces no click or exposure event.
        for (String adsPositionId : adsPositionIds) {
            // ignore empty ids and positions not shown
            if (TextUtils.isEmpty(adsPositionId)
                    || !shownPositionIds.contains(adsPositionId)) {
                continue;
            }
            // When the position is cached, the click event carries widgetId, adsPositionId, adsId
            // and every extension entry. Extension entries are put last, so an extension key such
            // as "widgetId" overwrites the base value.
            AdsPositionObject object = positionCache.get(adsPositionId);
            if (object != null) {
                if (type == 0) {
                    if (TextUtils.isEmpty(object.id)) {
                        continue;
                    }
                    Map<String, String> args = new HashMap<String, String>();
                    args.put("widgetId", widgetId);
                    args.put("adsPositionId", object.id);
                    args.put("adsId", object.adsId);
                    if (object.extension != null) {
                        for (Map.Entry<String, String> entry : object.extension.entrySet()) {
                            args.put(entry.getKey(), entry.getValue());
                        }
                    }
                    ClickTracker.getInstance().ctrlClicked("ads_reddot_click", args);
                } else if (type == 1) {
                    AdsTracker.trackReddotShow(widgetId, object);
                }
                continue;
            }
            // Without a cached object, the position id itself is sent as "adsId". The exposure
            // case also goes through ctrlClicked, under the event name "ads_reddot_show", instead
            // of AdsTracker.
            if (type == 0) {
                Map<String, String> args = new HashMap<String, String>();
                args.put("widgetId", widgetId);
                args.put("adsId", adsPositionId);
                ClickTracker.getInstance().ctrlClicked("ads_reddot_click", args);
            } else if (type == 1) {
                Map<String, String> args = new HashMap<String, String>();
                args.put("widgetId", widgetId);
                args.put("adsId", adsPositionId);
                ClickTracker.getInstance().ctrlClicked("ads_reddot_show", args);
            }
        }
    }

    /**
     * Removes dynamic configuration matching the given parameters.
     *
     * @param parentWidgetId parent widget identifier or null for root
     * @param bizName business name to remove
     * @param widgetIdList optional list of widget identifiers to remove
     */
    public final void removeDynamicConfig(
            String parentWidgetId, String bizName, List<String> widgetIdList) {
        // bizName is the key of the level being removed, so without it nothing can be located.
        if (TextUtils.isEmpty(bizName)) {
            AdsLogger.log("mgr", "[removeDynamicConfig]bizName empty: parentWidgetId=", parentWidgetId);
            return;
        }
        // Calls are counted per bizName in dynamicCounters. Over the limit, debug mode throws;
        // otherwise the call is only logged and the removal still goes ahead.
        if (isFrequencyLimited(bizName, dynamicCounters)) {
            String msg = StringUtils2.concat("[Ads]call removeDynamicConfig too frequently: bizName=",
                    bizName == null ? "" : bizName);
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw new RuntimeException(msg);
            } else {
                AdsLogger.log("mgr", msg);
            }
        }
        // An empty parent maps to "ROOT", the same key registerBizNode uses, so both methods
        // address the same subtree.
        parentWidgetId = TextUtils.isEmpty(parentWidgetId) ? "ROOT" : parentWidgetId;

        // get the bizNameMap.
        Map<String, Map<String, AdsDynamicConfig>> bizNameMap =
                bizTree.get(parentWidgetId);
        // An empty or missing parent level is dropped from bizTree, and there is nothing below it
        // to remove.
        if (MapUtils.isEmpty(bizNameMap)) {
            bizTree.remove(parentWidgetId);
            AdsLogger.log("mgr", "[removeDynamicConfig]bizNameMap empty: parentWidgetId=",
                    parentWidgetId, ",bizName=", bizName);
            return;
        }

        // if widgetIdList is empty, remove bizName
        if (CollectionUtils3.isEmpty(widgetIdList)) {
            // With no widget list, the whole biz level is removed. The cache is rebuilt and
            // widgets are updated only when that biz actually existed.
            if (bizNameMap.containsKey(bizName)) {
                bizNameMap.remove(bizName);
                rebuildCache();
                updateAllRegistered();
            } else {
                AdsLogger.log("mgr", "[removeDynamicConfig]no bizName in bizNameMap: parentWidgetId=",
                        parentWidgetId, ",bizName=", bizName);
            }
            return;
        }

        // get the widgetIdMap.
        Map<String, AdsDynamicConfig> widgetIdMap =
                bizNameMap.get(bizName);
        if (MapUtils.isEmpty(widgetIdMap)) {
            AdsLogger.log("mgr", "[removeDynamicConfig]widgetIdMap empty: parentWidgetId=",
                    parentWidgetId, ",bizName=", bizName);
            return;
        }

        // remove nodes in widgetIdList.
        boolean isChanged = false;
        // Only the direct keys of widgetIdMap are matched. Example: keys {a, b} and list [a, c]
        // remove a, leave b and set isChanged; c is ignored.
        Iterator<Map.Entry<String, AdsDynamicConfig>> iterator =
                widgetIdMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, AdsDynamicConfig> next =
                    iterator.next();
            String widgetId = next.getKey();
            if (!TextUtils.isEmpty(widgetId)
                    && widgetIdList.contains(widgetId)) {
                iterator.remove();
                isChanged = true;
            }
        }
        // remove empty bizName
        if (widgetIdMap.size() <= 0) {
            bizNameMap.remove(bizName);
        }
        // if not changed, return.
        if (!isChanged) {
            // Nothing matched, so the rebuild and update are skipped.
            AdsLogger.log("mgr", "[removeDynamicConfig]not change: parentWidgetId=",
                    parentWidgetId, ",bizName=", bizName);
            return;
        }

        // The rebuild must come before the update, because updateAllRegistered reads the index
        // maps that rebuildCache refills.
        rebuildCache();
        // update all widget objects.
        updateAllRegistered();
    }

    /**
     * Loads default reddot configuration from assets.
     *
     * @return list of default config models or null on failure
     */
    private static List<JsonConfigModel> loadReddotConfig() {
        // Reads asset "reddot.json" and expects an object whose "content" array parses into
        // JsonConfigModel entries. Returns null when the array is missing or malformed, or when an
        // IOException or JSONException is caught.
        List<JsonConfigModel> result = null;
        InputStream stream = null;
        try {
            stream = AppContextHolder3.getInstance().getContext().getResources().getAssets().open("reddot.json");
            if (stream == null) {
                return null;
            }
            // The buffer is sized from available() and filled with a single read call.
            int length = stream.available();
            byte[] buffer = new byte[length];
            stream.read(buffer);

            String data;
            try {
                // UTF-8 is tried first, and the platform default charset is used only if UTF-8 is
                // reported unsupported.
                data = new String(buffer, "utf-8");
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                data = new String(buffer);
            }
            JSONObject json = FastJsonUtils.parseObject(data);
            if (json == null) {
                return null;
            }
            Object content = json.get("content");
            // Any "content" value that is not a JSON array, including a missing key, yields null.
            if (!(content instanceof JSONArray)) {
                return null;
            }
            JSONArray array = (JSONArray) content;
            if (array == null) {
                return null;
            }
            result = FastJsonUtils.parseArrayAs(array.toString(), JsonConfigModel.class);
        } catch (IOException e) {
            // ignore
        } catch (JSONException e) {
            // ignore
        } finally {
            // The finally block closes the stream on every path, including the early returns
            // inside the try.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return result;
    }

    /** Rebuilds in-memory caches by merging defaults and dynamic configurations. */
    public final void rebuildCache() {
        // clear, and re-parse
        // rebuild widgetPositionIds map
        positionWidgetIds.clear();
        // All index maps and local lists are emptied and rebuilt from scratch, but positionCache
        // is left as it is. The asset defaults are parsed before the dynamic nodes because
        // registerBizNode looks up a parent's ancestor chain in widgetBizNames, which the default
        // parse fills.
        widgetPositionIds.clear();
        widgetBizNames.clear();
        // local positions
        localPositions.clear();
        // localStyles
        localStyles.clear();

        // parse local default config
        parseDefaultConfig();
        // save local positions
        saveLocalPositions();

        // parse dynamic config
        registerAllBizNodes();
    }

    /** Parses default configuration nodes. */
    private void parseDefaultConfig() {
        // read from assets
        if (defaultConfig == null) {
            // The asset is read at most once per successful load, and every rebuild reuses the
            // parsed list.
            defaultConfig = loadReddotConfig();
        }

        // parse local default data
        parseConfigNodes(null,
                (List) defaultConfig, "");
    }

    /** Registers all dynamic business nodes from the configuration tree. */
    private void registerAllBizNodes() {
        // Walks parent, then biz, then widget maps and feeds each biz's nodes to registerBizNode.
        // Levels with empty keys or empty maps are skipped. A parent that is itself a dynamically
        // registered widget finds its ancestor chain only if its own node was parsed earlier in
        // this loop.
        for (Map.Entry<String, Map<String, Map<String, AdsDynamicConfig>>> parentRootEntry
                : bizTree.entrySet()) {
            if (parentRootEntry == null) {
                continue;
            }

            // The parent key is passed through unchanged, so "ROOT" reaches registerBizNode as an
            // ordinary id.
            String parentWidgetId = parentRootEntry.getKey();
            if (TextUtils.isEmpty(parentWidgetId)) {
                continue;
            }
            Map<String, Map<String, AdsDynamicConfig>> bizNameMap =
                    parentRootEntry.getValue();
            if (MapUtils.isEmpty(bizNameMap)) {
                continue;
            }

            for (Map.Entry<String, Map<String, AdsDynamicConfig>> bizNameEntry
                    : bizNameMap.entrySet()) {
                if (bizNameEntry == null) {
                    continue;
                }

                // bizName becomes the prefix that joinWidgetId adds to every widget and ads id in
                // this subtree.
                String bizName = bizNameEntry.getKey();
                if (TextUtils.isEmpty(bizName)) {
                    continue;
                }
                Map<String, AdsDynamicConfig> widgetIdMap =
                        bizNameEntry.getValue();
                // A biz with no widget nodes has nothing to register.
                if (MapUtils.isEmpty(widgetIdMap)) {
                    continue;
                }
                // register
                registerBizNode(parentWidgetId, bizName,
                        (List) new ArrayList(widgetIdMap.values()));
            }
        }
    }

    /**
     * Parses a business configuration node list under the given parent widget.
     *
     * @param parentWidgetId parent widget identifier
     * @param bizName business name for the node
     * @param configNodes list of configuration nodes to parse
     */
    public final void registerBizNode(
            String parentWidgetId, String bizName, List<AdsDynamicConfig> configNodes) {
        // Builds the ancestor chain for the new nodes from the parent's recorded chain plus the
        // parent itself. Example: if widgetBizNames has "tab" mapped to "home", parent "tab" gives
        // the chain "home,tab"; if "tab" is top-level (recorded as ""), the chain is "tab". "ROOT"
        // has no recorded chain, so it gives "ROOT".
        parentWidgetId = TextUtils.isEmpty(parentWidgetId) ? "ROOT" : parentWidgetId;
        String parent = widgetBizNames.get(parentWidgetId);
        parent = TextUtils.isEmpty(parent) ? "" : parent;
        parseConfigNodes(bizName, configNodes,
                StringUtils2.concat(parent, TextUtils.isEmpty(parent) ? "" : ",", parentWidgetId));
    }

    /**
     * Parses configuration nodes into the cache structures.
     *
     * @param bizName business name of the config
     * @param nodes list of config nodes (dynamic or default)
     * @param parent comma separated parent widget ids
     */
    private void parseConfigNodes(
            final String bizName, final List nodes, final String parent) {
        // check
        if (CollectionUtils3.isEmpty(nodes)) {
            // return directly
            return;
        }

        // check
        if (nodes.size() > MAX_TREE_DEPTH) {
            // More than 100 nodes in one list throws in debug or gray mode. In other modes the
            // overflow is logged and every node is still parsed.
            String msg =
                    StringUtils2.concat("[Ads]length of node array in config tree exceed 100: bizName=",
                            bizName == null ? "" : bizName, ", size=", nodes.size());
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG
                    || Doraemon.getRunningMode() == Doraemon.MODE_GRAY) {
                throw new RuntimeException(msg);
            } else {
                AdsLogger.log("mgr", msg);
                // continue
            }
        }

        // parse
        for (Object node : nodes) {
            // Nodes that are not IAdsConfigModel or have no widget id are skipped together with
            // their sub-nodes.
            if (!(node instanceof IAdsConfigModel)) {
                continue;
            }
            IAdsConfigModel nodeObj = (IAdsConfigModel) node;

            if (TextUtils.isEmpty(nodeObj.getWidgetId())) {
                continue;
            }

            // Prefixing with bizName keeps the same raw widget or ads id in different biz subtrees
            // apart. Default nodes have a null bizName and keep their raw ids.
            String uniqueWidgetId = joinWidgetId(bizName, nodeObj.getWidgetId());

            String uniqueAdsId = joinWidgetId(bizName, nodeObj.getAdsId());
            // Records this widget's ancestor chain so that a later registerBizNode call with this
            // widget as parent can extend it.
            widgetBizNames.put(uniqueWidgetId, parent);

            // widgetIds is the chain including this widget. Example: parent "home,tab" and widget
            // "item" give "home,tab,item", which is also passed as the parent chain to the
            // sub-nodes.
            String widgetIds =
                    StringUtils2.concat(parent, TextUtils.isEmpty(parent) ? "" : ",", uniqueWidgetId);

            // check widgetid duplicate
            String[] tempIds = widgetIds.split(",");
            if (AdsWidgetHelper.hasDuplicate(tempIds)) {
                String msg =
                        StringUtils2.concat("[Ads]widget ids duplicate: bizName=",
                                bizName == null ? "" : bizName, ", ids=[", widgetIds, "]");
                if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG
                        || Doraemon.getRunningMode() == Doraemon.MODE_GRAY) {
                    throw new RuntimeException(msg);
                } else {
                    AdsLogger.log("mgr", msg);
                    return;
                }
            }

            // Only nodes with an ads id create index entries. A node without one still passes its
            // chain on to its sub-nodes.
            if (!TextUtils.isEmpty(uniqueAdsId)) {
                // AdsId - WidgetIds(array)
                List<String> widgetIdCodeList = positionWidgetIds.get(uniqueAdsId);
                if (widgetIdCodeList == null) {
                    widgetIdCodeList = Collections.synchronizedList(new ArrayList<String>());
                    positionWidgetIds.put(uniqueAdsId, widgetIdCodeList);
                }
                for (String cellId : tempIds) {
                    if (!widgetIdCodeList.contains(cellId)) {
                        widgetIdCodeList.add(cellId);
                    }
                }

                // Each ancestor also lists the position, so a badge on a child widget shows on its
                // parents too. For the chain "home,tab,item", the lists for home, tab and item
                // each gain "p1" once.
                for (int index = 0; index < tempIds.length; index++) {

                    // WidgetId - AdsIds(array)
                    List<String> adsIdCodeList = widgetPositionIds.get(tempIds[index]);

                    if (adsIdCodeList == null) {
                        adsIdCodeList = Collections.synchronizedList(new ArrayList<String>());
                    }

                    if (!adsIdCodeList.contains(uniqueAdsId)) {
                        adsIdCodeList.add(uniqueAdsId);
                    }

                    // Putting the list back on every pass also stores lists that were just
                    // created.
                    widgetPositionIds.put(tempIds[index], adsIdCodeList);
                }
            }

            // for local default data
            if (node instanceof JsonConfigModel) {
                // Local styles and local positions come only from the asset defaults, since only
                // JsonConfigModel nodes reach this branch.
                JsonConfigModel model = (JsonConfigModel) node;
                // set local style
                if (model.local_style != null) {
                    // The style is keyed by the unique ads id, and updateByObjects replaces any
                    // server style for that id with this one.
                    localStyles.put(uniqueAdsId, model.local_style.toAdsPositionStyleObject());
                }
                // The stored flag is written back, with default_hide as the fallback. A local
                // position marked default_hide therefore starts out as clicked, and checkLifecycle
                // hides it because toPositionObject gives it the click lifecycle.
                if (!TextUtils.isEmpty(uniqueAdsId) && model.local) {
                    AdsPositionObject localPosition =
                            toPositionObject(model);
                    // keep the stored flag, default to default_hide
                    String spKey = getSpKey(uniqueAdsId);
                    PreferenceUtils.putBoolean(spKey,
                            PreferenceUtils.getBoolean(spKey, model.default_hide));
                    localPositions.add(localPosition);
                }
            }

            // 查找子节点
            parseConfigNodes(bizName, nodeObj.getSub(),
                    widgetIds);
        }
    }

    /**
     * Joins biz name with id to build a unique identifier if applicable.
     *
     * @param bizName business name or null
     * @param id identifier to prefix
     * @return combined identifier
     */
    private static String joinWidgetId(String bizName, String id) {
        // The ids are combined only when both parts are non-empty. Otherwise id is returned
        // unchanged, so a null or empty ads id stays null or empty and the index step above is
        // skipped.
        return (!TextUtils.isEmpty(bizName)
                && !TextUtils.isEmpty(id)) ? AdsWidgetHelper.combineId(bizName, id) : id;
    }

    /** Persists locally defined positions to database and cache. */
    private void saveLocalPositions() {
        // must be > 0
        if (localPositions.size() <= 0) {
            // Without local positions, neither the database nor the cache is touched.
            return;
        }

        // merge local data to database.
        int count = AdsInitializer.getInstance().getPositionDataSource().bulkMerge(localPositions);
        // Only the count returned by bulkMerge is logged.
        AdsLogger.log("mgr", "db merged local data count=", count);

        // merge cache
        for (AdsPositionObject object : localPositions) {
            // Local positions are also put straight into positionCache, so updates before the next
            // refresh can see them.
            if (object == null) {
                continue;
            }
            if (TextUtils.isEmpty(object.id)) {
                continue;
            }
            positionCache.put(object.id, object);
        }
    }

    /**
     * Registers listeners and views for a specific widget.
     *
     * @param widgetId widget identifier
     * @param adsView ads view to bind or null
     * @param parentView parent view to manage visibility or null
     * @param listener callback listener or null
     */
    public final void registerWidget(
            final String widgetId, final AdsView adsView, final View parentView,
            final AdsListener listener) {
        // The work runs inside a Runnable handed to AdsWidgetHelper.execute, and the widget gets
        // its first update right after its lists change.
        AdsWidgetHelper.execute(new Runnable() {
            @Override
            public final void run() {
                // The empty-id check is inside the Runnable, so an empty id is rejected only when
                // the task runs.
                if (TextUtils.isEmpty(widgetId)) {
                    AdsLogger.log("mgr", "register: widgetId empty");
                    return;
                }

                DDStringBuilder b = DDStringBuilderProxy.getDDStringBuilder();
                b.append("register: widgetId=").append(widgetId);

                // Each non-null argument is added to its widget's list once, and null arguments
                // are skipped, so a caller can register just a listener or just a view. The
                // per-widget lists are plain ArrayLists.
                if (adsView != null) {
                    b.append(",add ads view");
                    List<AdsView> list = adsViewsByWidget.get(widgetId);
                    if (list == null) {
                        list = new ArrayList<AdsView>();
                        adsViewsByWidget.put(widgetId, list);
                    }
                    if (!list.contains(adsView)) {
                        list.add(adsView);
                    }
                }

                if (parentView != null) {
                    b.append(",add parent view");
                    List<View> list = parentViewsByWidget.get(widgetId);
                    if (list == null) {
                        list = new ArrayList<>();
                        parentViewsByWidget.put(widgetId, list);
                    }
                    if (!list.contains(parentView)) {
                        list.add(parentView);
                    }
                }

                if (listener != null) {
                    b.append(",add ads listener");
                    List<AdsListener> list = listenersByWidget.get(widgetId);
                    if (list == null) {
                        list = new ArrayList<AdsListener>();
                        listenersByWidget.put(widgetId, list);
                    }
                    if (!list.contains(listener)) {
                        list.add(listener);
                    }
                }

                // One log line lists what was added before the update runs.
                AdsLogger.log("mgr", b.toString());

                // register
                updateWidgetOnRegister(widgetId);
            }
        });
    }

    /**
     * Unregisters listeners and views for a widget.
     *
     * @param widgetId widget identifier
     * @param adsView ads view to remove or null
     * @param listener callback listener to remove or null
     */
    public final void unregisterWidget(final String widgetId, final AdsView adsView,
            final AdsListener listener) {
        // Unlike registerWidget, an empty id is rejected before anything is scheduled.
        if (TextUtils.isEmpty(widgetId)) {
            AdsLogger.log("mgr", "unregister: widgetId empty");
            return;
        }

        AdsLogger.log("mgr", "unregister: widgetId=", widgetId);

        AdsWidgetHelper.execute(new Runnable() {
            @Override
            public final void run() {
                // Parent views are shown or hidden only along with ads views, so they are dropped
                // with the widget's last ads view.
                if (adsView != null
                        && adsViewsByWidget.containsKey(widgetId)) {
                    // If the list is empty after the removal, the widget's view entry and parent
                    // views are dropped together.
                    List<AdsView> list = adsViewsByWidget.get(widgetId);
                    if (!CollectionUtils3.isEmpty(list)) {
                        if (list.contains(adsView)) {
                            list.remove(adsView);
                        }
                    }
                    if (CollectionUtils3.isEmpty(list)) {
                        adsViewsByWidget.remove(widgetId);
                        parentViewsByWidget.remove(widgetId);
                    }
                }
                if (listener != null
                        && listenersByWidget.containsKey(widgetId)) {
                    // Listener removal does not depend on the view removal; the widget's key goes
                    // once its last listener is gone.
                    List<AdsListener> list = listenersByWidget.get(widgetId);
                    if (!CollectionUtils3.isEmpty(list)) {
                        if (list.contains(listener)) {
                            list.remove(listener);
                        }
                    }
                    if (CollectionUtils3.isEmpty(list)) {
                        listenersByWidget.remove(widgetId);
                    }
                }
            }
        });
    }

    /** Updates ads objects for all registered widgets. */
    public final void updateAllRegistered() {
        // This update is not from a register, so dispatchUpdate also delivers tips to listeners.
        AdsLogger.log("mgr", "updateAllRegister");
        // A widget that has both views and listeners is updated once, in the first loop.
        for (String widgetId : adsViewsByWidget.keySet()) {
            if (TextUtils.isEmpty(widgetId)) {
                continue;
            }
            // Every widget with views is updated here. The next loop adds only widgets that have
            // listeners but no views.
            updateByWidgetId(widgetId, false, false);
        }
        for (String widgetId : listenersByWidget.keySet()) {
            if (TextUtils.isEmpty(widgetId) || adsViewsByWidget.containsKey(widgetId)) {
                continue;
            }
            updateByWidgetId(widgetId, false, false);
        }
    }

    /**
     * Updates cache and views using the provided AdsPositionsObject payload.
     *
     * @param data response wrapper containing position objects
     */
    public final void updateByObjects(AdsPositionsObject data) {
        // A null payload or an empty position list changes nothing and writes nothing to the
        // database.
        if (data == null || CollectionUtils3.isEmpty(data.adsPositionObjects)) {
            AdsLogger.log("mgr", "updateByObjects: data empty");
            return;
        }

        DDStringBuilder b = DDStringBuilderProxy.getDDStringBuilder();
        b.append("updateByObjects: data=[");
        // Collects only the objects accepted below, which are the ones stored and dispatched.
        List<AdsPositionObject> objectList =
                Collections.synchronizedList(new ArrayList<AdsPositionObject>());
        // parse data list
        for (AdsPositionObject object : data.adsPositionObjects) {
            b.append("(");

            if (object == null) {
                b.append("object null)");
                continue;
            }

            if (TextUtils.isEmpty(object.id)) {
                b.append("id empty)");
                continue;
            }

            b.append(",id=").append(object.id);

            // Objects without a style are neither cached, stored nor dispatched.
            if (object.style == null) {
                b.append(",style null)");
                continue;
            }

            b.append(",type=").append(object.style.type);

            // ensure local style cover server one
            if (localStyles.containsKey(object.id)) {
                // The local style replaces the server style on the incoming object before it is
                // cached or stored.
                object.style = localStyles.get(object.id);
                b.append(",replace with local,type=")
                        .append(object.style != null ? object.style.type : -1);
            }

            // check ver
            AdsPositionObject cacheObject = positionCache.get(object.id);
            if (cacheObject != null) {
                // A cached object blocks the update unless the incoming ver is strictly greater.
                // Cached ver 3 against incoming 3 is skipped, while incoming 4 replaces it.
                if (cacheObject.ver >= object.ver) {
                    b.append(",not add")
                            .append(",cache.ver=").append(cacheObject.ver)
                            .append(",object.ver").append(object.ver)
                            .append(")");
                    continue;
                }
            }

            // The cache is updated before the database merge, so updateByWidgetId reads the new
            // object even if the merge count is lower.
            positionCache.put(object.id, object);

            objectList.add(object);

            b.append(",added)");
        }
        b.append("]");

        // save to db
        b.append(",count=").append(objectList);
        // Only accepted objects are merged, and the list may be empty when every object was
        // filtered out.
        int count = AdsInitializer.getInstance().getPositionDataSource().bulkMerge(objectList);
        b.append(",db merged count=").append(count);
        AdsLogger.log("mgr", b.toString());

        // dispatch
        for (AdsPositionObject object : objectList) {
            if (object == null) {
                continue;
            }
            // Each accepted position fans out to every widget indexed for it. A widget that shares
            // several changed positions is therefore updated once per position.
            updateByPositionId(object.id);
        }
    }

    /**
     * Clears the stored click flag for every position id included in the payload.
     *
     * @param data incoming ads data
     */
    public static void resetPositionFlags(AdsPositionsObject data) {
        // Sets the clicked flag of every position in the payload back to false, without any ver
        // check, so click-bound positions can show again. Null entries and entries with an empty
        // id are skipped.
        if (data == null || CollectionUtils3.isEmpty(data.adsPositionObjects)) {
            return;
        }
        for (AdsPositionObject object : data.adsPositionObjects) {
            if (object == null) {
                continue;
            }
            if (TextUtils.isEmpty(object.id)) {
                continue;
            }
            PreferenceUtils.putBoolean(getSpKey(object.id), false);
        }
    }

    /**
     * Updates all widgets referencing the specified ads position.
     *
     * @param adsPositionId ads position identifier
     */
    public final void updateByPositionId(String adsPositionId) {
        if (TextUtils.isEmpty(adsPositionId)) {
            AdsLogger.log("mgr", "updateByAdsPositionId: id empty");
            return;
        }

        DDStringBuilder b = DDStringBuilderProxy.getDDStringBuilder();
        b.append("updateByAdsPositionId: id=").append(adsPositionId);

        // The widget list includes ancestors, so updating "p1" under "home,tab,item" refreshes all
        // three widgets.
        List<String> widgetIdList = positionWidgetIds.get(adsPositionId);
        if (CollectionUtils3.isEmpty(widgetIdList)) {
            b.append("widgetIdList empty");
            AdsLogger.log("mgr", b.toString());
            return;
        }
        b.append(",widgetIdList size=").append(widgetIdList.size());
        AdsLogger.log("mgr", b.toString());

        // Each widget is recomputed from all of its positions, not only from this one.
        for (String widgetId : widgetIdList) {
            updateByWidgetId(widgetId, false, false);
        }
    }

    /**
     * Updates a widget immediately after registration completes.
     *
     * @param widgetId widget identifier
     */
    public final void updateWidgetOnRegister(String widgetId) {
        // isFromRegister = true makes dispatchUpdate withhold tips from listeners while still
        // binding views.
        updateByWidgetId(widgetId, false, true);
    }

    /**
     * Updates views for a specific widget identifier.
     *
     * @param widgetId widget identifier
     * @param ignoreFront whether to update only when the resulting object is a one-time front object
     * @param isFromRegister whether invoked due to a register call
     */
    public final void updateByWidgetId(
            String widgetId, boolean ignoreFront, boolean isFromRegister) {
        if (TextUtils.isEmpty(widgetId)) {
            AdsLogger.log("mgr", "updateByWidgetId: widgetId empty");
            return;
        }
        DDStringBuilder b = DDStringBuilderProxy.getDDStringBuilder();
        b.append("updateByWidgetId: widgetId=").append(widgetId);

        // get the AdsPositionId list
        List<String> adsPositionIdList = widgetPositionIds.get(widgetId);
        if (CollectionUtils3.isEmpty(adsPositionIdList)) {
            b.append(",adsPositionIdList empty");
            AdsLogger.log("mgr", b.toString());
            return;
        }

        // Holds the winning object so far. It stays null when nothing qualifies, and
        // dispatchUpdate then hides the views and passes null to listeners.
        AdsPositionObject adsPositionObjectCombined = null;
        // list of listeners
        List<AdsListener> adsListenerList = listenersByWidget.get(widgetId);
        // list of AdsView
        List<AdsView> adsViewList = adsViewsByWidget.get(widgetId);
        // parent view list
        List<View> parentViewList = parentViewsByWidget.get(widgetId);

        // The monitor decides whether onetime_front positions may be consumed and which failure
        // reason is recorded.
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        b.append(",data=[");
        for (String adsPositionId : adsPositionIdList) {
            b.append(",(adsId=").append(adsPositionId);

            // find object in cache map
            AdsPositionObject adsPositionObject = positionCache.get(adsPositionId);

            // exception handling
            if (adsPositionObject == null) {
                // A position id indexed by config but not cached has no data yet and is skipped.
                b.append(",no object)");
                continue;
            }
            if (adsPositionObject.style == null) {
                b.append(",style null)");
                continue;
            }

            // check if onetime or onetime_front can be consumed now
            if ((AdsWidgetHelper.isOneTimeAlways(adsPositionObject)
                    || (AdsWidgetHelper.isOneTimeOnView(adsPositionObject)
                    // has registered listener or ads view
                    && (!CollectionUtils3.isEmpty(adsListenerList)
                    || !CollectionUtils3.isEmpty(adsViewList)))
                    // (onetime_front) only in foreground
                    || (AdsWidgetHelper.isOneTimeFront(adsPositionObject)
                    && (!CollectionUtils3.isEmpty(adsListenerList)
                    || !CollectionUtils3.isEmpty(adsViewList))
                    && !monitor.isBackground()))
                    && checkLifecycle(b, adsPositionObject)) {
                // delete it from db and cache
                if (AdsInitializer.getInstance().getPositionDataSource().deleteById(adsPositionId) > 0) {
                    // A consumed onetime position is removed from the database and the cache but
                    // still goes on to be combined below, so it is shown in this pass only; later
                    // passes no longer find it.
                    positionCache.remove(adsPositionId);
                    b.append(",delete onetime success");
                    AdsTracker.trackOneTimeConsume(widgetId, adsPositionId, adsPositionObject.adsId, "ads_onetime_consume_success", null);
                } else {
                    // If the delete fails, the position is not shown and stays in the database and
                    // cache, so a later pass can try again.
                    AdsTracker.trackOneTimeConsume(widgetId, adsPositionId, adsPositionObject.adsId, "ads_onetime_consume_failed", "db_error");
                    b.append(",delete onetime failed)");
                    continue;
                }
            } else if (AdsWidgetHelper.isOneTime(adsPositionObject)) {
                // A onetime position that cannot be consumed now is never shown. The reason
                // recorded is no views or listeners, then background, else "unknown", which also
                // covers a failed lifecycle. Onetime_front positions also set a preference flag
                // asking for fresh front data.
                if (CollectionUtils3.isEmpty(adsListenerList)
                        && CollectionUtils3.isEmpty(adsViewList)) {
                    b.append(",onetime not show, reason=").append("unregister");
                    AdsTracker.trackOneTimeConsume(widgetId,
                            adsPositionId, adsPositionObject.adsId,
                            "ads_onetime_consume_failed", "unregister");
                } else if (monitor.isBackground()) {
                    b.append(",onetime not show, reason=").append("bg");
                    AdsTracker.trackOneTimeConsume(
                            widgetId, adsPositionId, adsPositionObject.adsId,
                            "ads_onetime_consume_failed", "bg");
                } else {
                    b.append(",onetime not show, reason=").append("unknown");
                    AdsTracker.trackOneTimeConsume(
                            widgetId, adsPositionId, adsPositionObject.adsId,
                            "ads_onetime_consume_failed", "unknown");
                }

                // if front, need check one time front request
                if (AdsWidgetHelper.isOneTimeFront(adsPositionObject)) {
                    // set flag only
                    PreferenceHelper.putBoolean(
                            "pref_key_need_update_one_time_front_data", true);
                }
                b.append(")");
                continue;
            }

            // not show, continue
            if (noEntryIds.contains(adsPositionObject.id)) {
                // A no-entry position is skipped entirely and never replaces the current winner.
                b.append(",not show,no entry)");
                continue;
            }

            // not combine
            // in this case, no update parentView
            if (adsPositionObjectCombined != null
                    && checkLifecycle(null, adsPositionObjectCombined)
                    && !noEntryIds.contains(adsPositionObjectCombined.id)
                    && (adsPositionObjectCombined.getPriority() > adsPositionObject.getPriority()
                    || !checkLifecycle(b, adsPositionObject))) {
                // not show
                b.append(",not show")
                        .append(",tempId=").append(adsPositionObjectCombined.id);
            } else {
                // The current winner stays when it is still valid (lifecycle passes, not no-entry)
                // and either has higher priority or the candidate fails its lifecycle. Otherwise
                // the candidate is taken, even one that fails its lifecycle when there is no valid
                // winner; toViewObject then decides visibility. At equal priority the later
                // position wins unless numeric merging applies.
                if (adsPositionObject.isNumStyle()) {
                    if (adsPositionObjectCombined != null
                            && adsPositionObjectCombined.isNumStyle()
                            // 数字model的lifecycle的check一定要执行
                            && checkLifecycle(null, adsPositionObjectCombined)
                            && !noEntryIds.contains(adsPositionObjectCombined.id)) {
                        b.append(",add object");
                        // Two valid numeric positions are merged with add, so the widget shows
                        // their combined result. Example: p1 and p2 both numeric, with p1 already
                        // the clone, puts p2 into it.
                        adsPositionObjectCombined.add(adsPositionObject);
                    } else {
                        b.append(",clone object");
                        // The clone, not the cached object, becomes the winner that later numeric
                        // positions are added into.
                        adsPositionObjectCombined =
                                AdsPositionObject.clone(adsPositionObject);
                    }
                } else {
                    b.append(",cover object");
                    // A non-numeric winner is the cached object itself.
                    adsPositionObjectCombined =
                            adsPositionObject;
                }
            }
            b.append(")");
        }
        b.append("]");

        // ignoreFront only lets a onetime_front result through, and every call in this class
        // passes false.
        if (ignoreFront) {
            if (!AdsWidgetHelper.isOneTimeFront(adsPositionObjectCombined)) {
                b.append(",not in front");
                AdsLogger.log("mgr", b.toString());
                return;
            }
        }
        b.append(",updateView");
        AdsLogger.log("mgr", b.toString());
        final AdsPositionObject finalAdsPositionObjectCombined =
                adsPositionObjectCombined;
        // The dispatch also happens when the combined object is null, so stale views are hidden.
        dispatchUpdate(
                widgetId, finalAdsPositionObjectCombined, adsViewList, adsListenerList,
                parentViewList, isFromRegister);
    }

    /**
     * The three lists go through CollectionUtils2.copyOf on the calling thread before posting, and
     * the posted Runnable iterates only those results.
     */
    private void dispatchUpdate(final String widgetId, final AdsPositionObject adsObject, List<AdsView> adsViews, List<AdsListener> adsListeners, List<View> parentViews, final boolean fromRegister) {
        final List<AdsView> adsViewList = CollectionUtils2.copyOf(adsViews);
        final List<AdsListener> adsListenerList = CollectionUtils2.copyOf(adsListeners);
        final List<View> parentViewList = CollectionUtils2.copyOf(parentViews);
        // Binding views and calling listeners happen inside the Runnable posted through
        // MainHandler6, not on the caller's thread.
        MainHandler6.getInstance().post(new Runnable() {
            @Override
            public void run() {
                DDStringBuilder b = DDStringBuilderProxy.getDDStringBuilder();

                b.append("updateView: widgetId=").append(widgetId);
                if (adsObject != null) {
                    b.append(",adsId=").append(adsObject.id);
                    b.append(",type=").append(adsObject.style != null ? adsObject.style.type : -1);
                }

                // 更新View
                if (!CollectionUtils3.isEmpty(adsViewList)) {

                    // With an object, the view data comes from toViewObject; with no object, both
                    // the badge and the parent are hidden.
                    AdsData adsData;
                    if (adsObject != null) {
                        adsData = toViewObject(AdsManager.this, b, adsObject);
                    } else {
                        b.append(",adsPositionObject null,isShow=false,isShowParent=false");
                        adsData = new AdsData();
                        adsData.isShow = false;
                        adsData.isShowParent = false;
                    }

                    b.append(",update ViewObject").append(",adsViewSize=").append(adsViewList.size());
                    for (AdsView item : adsViewList) {
                        if (item == null) {
                            continue;
                        }
                        // Every non-null view receives the same AdsData instance.
                        item.bindData(adsData);
                    }

                    if (!CollectionUtils3.isEmpty(parentViewList)) {
                        b.append(",parentViewSize=").append(parentViewList.size());
                        for (View item : parentViewList) {
                            if (item == null) {
                                continue;
                            }
                            // Parent views are visible whenever a position object exists, because
                            // toViewObject always sets isShowParent, even when isShow is false.
                            item.setVisibility(adsData.isShowParent ? View.VISIBLE : View.GONE);
                        }
                    }
                } else {
                    b.append(",no ads view;");
                }

                // 更新listener
                if (!CollectionUtils3.isEmpty(adsListenerList)) {
                    // classPath is the payload type a listener must accept, and update = false
                    // skips listener calls entirely.
                    Object styleObject = null;
                    Class classPath = null;
                    boolean update = true;

                    // With no object or style, both stay null, and every listener receives
                    // update(null).
                    if (adsObject == null || adsObject.style == null) {
                        // no style object, listeners get null
                    } else if (adsObject.style.type == AdsStyleType.STYLE_REDDOT.getValue()
                            || adsObject.style.type == AdsStyleType.STYLE_NUM.getValue()
                            || adsObject.style.type == AdsStyleType.STYLE_NEW.getValue()
                            || adsObject.style.type == AdsStyleType.STYLE_TEXT_IN_RED.getValue()
                            || adsObject.style.type == AdsStyleType.STYLE_REDDOT_PIC_TEXT.getValue()
                            || adsObject.style.type == AdsStyleType.STYLE_AVATAR_REDDOT.getValue()
                            || adsObject.style.type == AdsStyleType.STYLE_TEXT_AVATAR_REDDOT.getValue()) {

                        // Badge-type styles send listeners the same kind of AdsData the views get.
                        // toViewObject runs again here, which updates shownPositionIds a second
                        // time.
                        classPath = AdsData.class;
                        styleObject = toViewObject(AdsManager.this, b, adsObject);
                        b.append(",update ViewObject");

                    } else if (adsObject.style.type == AdsStyleType.STYLE_TIPS.getValue()) {

                        // check from register
                        // when register, only update Ads View
                        if (!fromRegister) {
                            // Outside a register, the tip goes to listeners. On register the
                            // listeners are not called at all, so registering does not deliver the
                            // same tip again.
                            classPath = TipsInfo.class;
                            styleObject = toTipsObject(b, adsObject);
                            b.append(",update TipsObject");
                        } else {
                            b.append(",isFromRegister=").append(fromRegister);
                            update = false;
                        }

                    } else if (adsObject.style.type == AdsStyleType.STYLE_POPUP.getValue()) {

                        // Popup, splash and front-page styles hand over the style's own sub-object
                        // without a lifecycle or no-entry check.
                        classPath = AdsAlertStyleObject.class;
                        styleObject = adsObject.style.alertStyleObject;
                        b.append(",update AdsAlertStyleObject");

                    } else if (adsObject.style.type == AdsStyleType.STYLE_SPLASH.getValue()) {

                        classPath = AdsSplashStyleObject.class;
                        styleObject = adsObject.style.splashStyleObject;
                        b.append(",update AdsSplashStyleObject");

                    } else if (adsObject.style.type == AdsStyleType.STYLE_FRONT_PAGE_H5.getValue()) {

                        classPath = FrontPageStyleObject.class;
                        styleObject = adsObject.style.frontPageStyleObject;
                        b.append(",update FrontPageStyleObject");

                    } else if (adsObject.style.type == AdsStyleType.STYLE_EXTERNAL_BANNER.getValue()) {

                        // A banner goes out only when it is not in no-entry and its lifecycle
                        // passes. Otherwise styleObject stays null and every listener gets
                        // update(null).
                        boolean isInNoEntry = noEntryIds.contains(adsObject.id);
                        b.append(",isInNoEntry=").append(isInNoEntry);
                        if (!isInNoEntry && checkLifecycle(b, adsObject)) {
                            classPath = TipsInfo.class;
                            styleObject = toTipsObject(b, adsObject);
                            b.append(",update TipsObject");
                        }

                    } else if (adsObject.style.type == AdsStyleType.STYLE_DING_ADS.getValue()) {

                        // Ding ads, chat, search/link and image-guide styles follow the same rule,
                        // and a failed lifecycle leads to update(null).
                        if (checkLifecycle(b, adsObject)) {
                            classPath = DingAdsStyle.class;
                            styleObject = adsObject.style.dingAdsStyleObject;
                            b.append(",update DingAdsStyleObject");
                        }

                    } else if (adsObject.style.type == AdsStyleType.STYLE_CHAT_STYLE.getValue()) {

                        if (checkLifecycle(b, adsObject)) {
                            classPath = GuideChatStyleObject.class;
                            styleObject = adsObject.style.guideChatStyleObject;
                            b.append(",update GuideChatStyleObject");
                        }

                    } else if (adsObject.style.type == AdsStyleType.STYLE_SEARCH_EXPLORE.getValue()
                            || adsObject.style.type == AdsStyleType.LINK.getValue()) {

                        if (checkLifecycle(b, adsObject)) {
                            classPath = AdsPositionObject.class;
                            styleObject = adsObject;
                            b.append(",update SearchExplore||Link");
                        }

                    } else if (adsObject.style.type == AdsStyleType.STYLE_IMAGE_UNIFIED_GUIDE.getValue()) {

                        if (checkLifecycle(b, adsObject)) {
                            classPath = ImageUnifiedGuideObject.class;
                            styleObject = toImageUnifiedGuideObject(b, adsObject);
                            b.append(",update ImageUnifiedGuideObject");
                        }

                    } else {
                        // An unknown style type leaves listeners untouched.
                        b.append(",not match type");
                        update = false;
                    }

                    if (update) {
                        // A null payload is only noted in the log; it is still sent below.
                        if (styleObject == null) {
                            b.append(",update null");
                        }

                        b.append(",adsListenerSize=").append(adsListenerList.size());
                        for (AdsListener adsListener : adsListenerList) {
                            if (adsListener == null) {
                                continue;
                            }
                            // check the data structure
                            if (styleObject != null) {
                                // A non-null payload goes only to listeners that
                                // AdsWidgetHelper.acceptsType says accept classPath. A null
                                // payload goes to every listener regardless of type.
                                if (AdsWidgetHelper.acceptsType(adsListener, classPath)) {
                                    adsListener.update(styleObject);
                                }
                            } else {
                                adsListener.update(null);
                            }
                        }
                    } else {
                        b.append(",not update");
                    }
                } else {
                    b.append(",no ads listener;");
                }

                AdsLogger.log("mgr", b.toString());
            }
        });
    }

    /**
     * Converts a default config model to a position object.
     *
     * @param model source json configuration model
     * @return constructed ads position object
     */
    private static AdsPositionObject toPositionObject(JsonConfigModel model) {
        // The id is the raw ads_id, the same id as the unique ads id for asset defaults, since
        // they carry no biz prefix.
        AdsPositionObject adsPositionObject = new AdsPositionObject();
        adsPositionObject.id = model.ads_id;
        adsPositionObject.priority = model.priority;

        AdsPositionStyleObject styleObject =
                new AdsPositionStyleObject();
        styleObject.type = model.type;
        if (!TextUtils.isEmpty(model.text)) {
            // The literal text is used when present; otherwise the text is looked up from
            // textResId.
            styleObject.text = model.text;
        } else {
            styleObject.text =
                    AdsWidgetHelper.getString(model.textResId);
        }
        styleObject.mediaId = model.media_id;

        adsPositionObject.style = styleObject;

        AdsPositionLifecycleObject lifecycleObject =
                new AdsPositionLifecycleObject();
        // The mask has only the click bit set, so this local position hides once its preference
        // flag becomes true.
        int lifecycle = 1 << AdsLifecycleType.LIFECYCLE_CLICK.getValue();
        lifecycleObject.lifecycle = lifecycle;
        adsPositionObject.lifecycle = lifecycleObject;

        return adsPositionObject;
    }

    /**
     * Returns true only when every enabled check passes, and false for a null object or a null
     * lifecycle. The builder receives log text and can be null, as in the calls from
     * updateByWidgetId.
     */
    private static boolean checkLifecycle(
            DDStringBuilder b, AdsPositionObject adsPositionObject) {
        if (adsPositionObject == null) {
            AdsWidgetHelper.appendLog(b, ",lifecycle false: adsPositionObject null");
            return false;
        }
        if (adsPositionObject.lifecycle == null) {
            AdsWidgetHelper.appendLog(b, ",lifecycle false: lifecycle null");
            return false;
        }
        boolean validated = true;

        // check click
        if ((adsPositionObject.lifecycle.lifecycle == 0
                // default value 0
                || hasLifecycleFlag(adsPositionObject.lifecycle.lifecycle, AdsLifecycleType.LIFECYCLE_CLICK.getValue()))
                // check cache
                && PreferenceUtils.getBoolean(getSpKey(adsPositionObject.id), false)) {
            // The click check applies when the mask is 0 or has the click bit, and fails when the
            // preference flag under getSpKey(id) is true. For example, mask 0 with a stored true
            // hides the position.
            AdsWidgetHelper.appendLog(b, ",lifecycle(click) false");
            validated = false;
        }
        // check time
        if (hasLifecycleFlag(adsPositionObject.lifecycle.lifecycle, AdsLifecycleType.LIFECYCLE_TIME.getValue())) {
            // The time check runs only when both bounds are non-zero, with inclusive bounds in
            // epoch milliseconds. Start 1000 and end 2000 at current 2500 fails; an end of 0 skips
            // the check.
            long current = System.currentTimeMillis();
            // check time
            if (adsPositionObject.lifecycle.startTime != 0
                    && adsPositionObject.lifecycle.endTime != 0
                    && (current < adsPositionObject.lifecycle.startTime
                    || current > adsPositionObject.lifecycle.endTime)) {
                AdsWidgetHelper.appendLog(b, ",lifecycle(time) false(start=",
                        adsPositionObject.lifecycle.startTime,
                        ",end=", adsPositionObject.lifecycle.endTime, ")");
                validated = false;
            }
        }
        // check upgrade
        if (hasLifecycleFlag(adsPositionObject.lifecycle.lifecycle, AdsLifecycleType.LIFECYCLE_UPGRADE.getValue())) {
            // With the upgrade bit set, the position passes only while the client version is lower
            // than lifecycle.ver.
            if (!isUpgradeRequired(adsPositionObject.lifecycle.ver)) {
                AdsWidgetHelper.appendLog(b, ",lifecycle(upgrade) false(ver=",
                        adsPositionObject.lifecycle.ver, ")");
                validated = false;
            }
        }

        if (validated) {
            AdsWidgetHelper.appendLog(b, ",lifecycle true");
        }
        return validated;
    }

    /**
     * Returns the shared preference key for position status.
     *
     * @param adsPositionId ads position identifier
     * @return the shared preference key
     */
    public static String getSpKey(String adsPositionId) {
        // Builds the key under which each position's clicked flag is stored.
        return StringUtils2.concat(SP_PREFIX, adsPositionId);
    }

    /**
     * Checks whether the current client version is lower than the given version.
     *
     * @param minVersion version string to compare against
     * @return true if the current version is lower
     */
    private static boolean isUpgradeRequired(String minVersion) {
        // Compares the version parts numerically from left to right. "5.1.2" against "5.2" returns
        // true at the second part. "5.1" against "5.1.1" returns true because the missing part is
        // treated as lower than 1, but against "5.1.0" it returns false. Equal versions, extra
        // client parts and a non-numeric part all give false.
        String version = ActivityUtils2.getVersionName(null);
        if (TextUtils.isEmpty(minVersion)
                || TextUtils.isEmpty(version)) {
            return false;
        }
        String[] verArray = version.split("\\.");
        String[] minArray = minVersion.split("\\.");
        try {
            for (int index = 0; index < minArray.length; index++) {
                int minCode = Integer.valueOf(minArray[index]);
                if (verArray.length <= index) {
                    if (minCode > 0) {
                        return true;
                    }
                } else {
                    int code = Integer.valueOf(verArray[index]);
                    if (code < minCode) {
                        return true;
                    } else if (code > minCode) {
                        return false;
                    }
                }
            }
        } catch (NumberFormatException e) {
            // ignore
            return false;
        }

        return false;
    }

    /**
     * Applies rate limiting for a key based on the configured window and max count.
     *
     * @param key request key
     * @param map counter map to update
     * @return true if the call is blocked
     */
    public final boolean isFrequencyLimited(String key, Map<String, RateLimitEntry> map) {
        // Counters are created per key on first use, and the check-and-update steps are not
        // synchronized.
        RateLimitEntry counter = map.containsKey(key) ? map.get(key) : null;
        if (counter == null) {
            counter = new RateLimitEntry();
            map.put(key, counter);
        }
        long now = System.currentTimeMillis();
        // The window is measured from the previous call, because every call moves lastTime. Calls
        // that keep coming less than a minute apart keep counting, and a gap of a minute or more
        // sets the count back to 0.
        if (now - counter.lastTime < COUNTER_DURATION) {
            counter.count++;
        } else {
            counter.count = 0;
        }
        counter.lastTime = now;
        return counter.count > MAX_REQUEST_COUNT;
    }

    /**
     * The method is static but takes the manager to read noEntryIds and update shownPositionIds.
     * It returns null for a null object or a missing style.
     */
    static AdsData toViewObject(
            AdsManager manager, DDStringBuilder b, AdsPositionObject adsPositionObject) {
        if (adsPositionObject == null) {
            AdsWidgetHelper.appendLog(b, ",object null");
            return null;
        }
        if (adsPositionObject.style == null) {
            AdsWidgetHelper.appendLog(b, ",style null");
            return null;
        }

        AdsWidgetHelper.appendLog(b, ",text=", adsPositionObject.style.text);
        boolean inNoEntry = manager.noEntryIds.contains(adsPositionObject.id);
        AdsWidgetHelper.appendLog(b, ",isInNoEntry=", inNoEntry);
        // A badge shows only when the position is not in no-entry and its lifecycle passes.
        boolean isShow = !inNoEntry
                && checkLifecycle(b, adsPositionObject);
        AdsWidgetHelper.appendLog(b, ",isShow=", isShow, ",isShowParent=true");

        AdsData result = new AdsData();
        result.type = adsPositionObject.style.type;
        result.text = adsPositionObject.style.text;
        // isShowParent is always true here, so parent views hide only when there is no object at
        // all.
        result.isShowParent = true;
        result.isShow = isShow;

        result.mediaId = adsPositionObject.style.mediaId;

        result.actUrl = adsPositionObject.style.actUrl;
        result.actText = adsPositionObject.style.actText;

        result.number = adsPositionObject.style.number;
        if (adsPositionObject.extension != null
                && !adsPositionObject.extension.isEmpty()) {
            // The extras map is a new HashMap filled with the position's entries, not the
            // position's own map.
            Map<String, String> extension = new HashMap<String, String>(adsPositionObject.extension.size());
            extension.putAll(adsPositionObject.extension);
            result.extras = extension;
        }

        String id = adsPositionObject.id;
        if (!TextUtils.isEmpty(id)) {
            // Because isShowParent is always true, membership in shownPositionIds follows isShow
            // alone. trackReddot uses that list to decide what it reports.
            if (result.isShow && result.isShowParent) {
                if (!manager.shownPositionIds.contains(id)) {
                    manager.shownPositionIds.add(id);
                }
            } else {
                if (manager.shownPositionIds.contains(id)) {
                    manager.shownPositionIds.remove(id);
                }
            }
        }

        return result;
    }

    /**
     * Builds TipsInfo for normal tips.
     *
     * @param b formatted log builder
     * @param adsPositionObject position object containing tips style
     * @return tips info instance for dispatch
     */
    static TipsInfo toTipsObject(DDStringBuilder b, AdsPositionObject adsPositionObject) {
        if (adsPositionObject == null) {
            AdsWidgetHelper.appendLog(b, ",object null");
            return null;
        }
        if (adsPositionObject.style == null) {
            AdsWidgetHelper.appendLog(b, ",style null");
            return null;
        }

        // Only tip fields are copied here; no-entry and lifecycle checks are left to the caller.
        TipsInfo data = new TipsInfo();
        data.cid = adsPositionObject.style.cid;
        data.text = adsPositionObject.style.text;
        data.actText = adsPositionObject.style.actText;
        data.actUrl = adsPositionObject.style.actUrl;
        data.isPersistent = adsPositionObject.style.isPersistent;

        AdsWidgetHelper.appendLog(b, ",cid=", adsPositionObject.style.cid,
                ",per=", adsPositionObject.style.isPersistent);

        return data;
    }

    static ImageUnifiedGuideObject toImageUnifiedGuideObject(DDStringBuilder b,
            AdsPositionObject adsPositionObject) {
        if (adsPositionObject == null) {
            AdsWidgetHelper.appendLog(b, ",object null");
            return null;
        }
        if (adsPositionObject.style == null) {
            AdsWidgetHelper.appendLog(b, ",style null");
            return null;
        }

        // The extension entries go into a new map, and only when the position has some.
        ImageUnifiedGuideObject imageUnifiedGuideObject = new ImageUnifiedGuideObject();
        if (adsPositionObject.extension != null
                && adsPositionObject.extension.size() > 0) {
            imageUnifiedGuideObject.extension = new HashMap<String, String>(adsPositionObject.extension.size());
            imageUnifiedGuideObject.extension.putAll(adsPositionObject.extension);
        }
        imageUnifiedGuideObject.ver = adsPositionObject.ver;
        imageUnifiedGuideObject.actUrl = adsPositionObject.style.actUrl;
        imageUnifiedGuideObject.mediaId = adsPositionObject.style.mediaId;
        if (adsPositionObject.lifecycle != null
                && adsPositionObject.lifecycle.startTime > 0
                && adsPositionObject.lifecycle.endTime > 0
                && adsPositionObject.lifecycle.endTime > adsPositionObject.lifecycle.startTime) {
            // The time window is copied only when both bounds are positive and end is after start.
            // Start 2000 with end 1000 leaves the defaults in place.
            imageUnifiedGuideObject.startTime =
                    adsPositionObject.lifecycle.startTime;
            imageUnifiedGuideObject.endTime =
                    adsPositionObject.lifecycle.endTime;
        }

        if (adsPositionObject.lifecycle != null) {
            AdsWidgetHelper.appendLog(b, ",start=", adsPositionObject.lifecycle.startTime,
                    ",end=", adsPositionObject.lifecycle.endTime);
        } else {
            AdsWidgetHelper.appendLog(b, ",lifecycle null");
        }

        return imageUnifiedGuideObject;
    }

    private static boolean hasLifecycleFlag(int lifecycle, int type) {
        // Tests bit number type in the mask. Mask 5 (binary 101) with type 2 gives 5 & 4 = 4, so
        // true; with type 1 it gives 5 & 2 = 0, so false.
        return (lifecycle & (1 << type)) != 0;
    }
}

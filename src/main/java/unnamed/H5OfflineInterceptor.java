/*
 * Serves H5 page resources from a downloaded offline mini-app package instead of the network.
 * openWebPage must run first. It resolves the mini app id from the dd_mini_app_id query parameter
 * or from glob config, loads intercept lists, policy, expiry and glob mapping rules into instance
 * fields, and may precache JS and CSS. The web view then calls enableWebIntercept for main-frame
 * navigations, shouldIntercept per request, and getOfflineResponse. That last method looks up the
 * request's host and path in the parsed package, keyed by the app vhost plus "web_assets". Debug
 * events go to the web view's bridge or are queued while reporting is off.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.ariver.resource.parser.PackageParseUtils;
import com.alibaba.ariver.resource.parser.ParseContext;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.NuvaWebView;
import com.alibaba.lightapp.runtime.ariver.utils.TheOneAppUtils;
import com.alibaba.lightapp.runtime.webview.offline.IH5Interceptor;
import com.selrovel.protocol.android.LWP;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.extension.UCCore;

import dingtalk.alipay.mobile.nebula.util.H5Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class H5OfflineInterceptor implements IH5Interceptor {

    /**
     * Event for the page bridge: eventName selects the event, and data holds a JSON body with a
     * "type" and, for some events, a "payload".
     */
    public static final class DebugMessage {
        public String eventName;
        public JSONObject data;

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder("eventName: ").append(this.eventName).append(" data: ");
            JSONObject jSONObject = this.data;
            return stringBuilder.append(jSONObject == null ? "null" : jSONObject.toString()).toString();
        }
    }

    /**
     * With the 6335x toggle on, this is built once in loadResources and reused on later calls;
     * with it off, it is rebuilt on each call.
     */
    public ParseContext parseContext;
    /**
     * URL prefixes from the app config, compared with slash-terminated prefix matching in
     * shouldIntercept; openWebPage only appends to this and the other lists.
     */
    public final List<String> interceptUrlList = new ArrayList();
    public final List<String> globMainFrameList = new ArrayList();
    /**
     * Prefixes matched against the normalized main-frame URL in enableWebIntercept.
     */
    public final List<String> mainFrameList = new ArrayList();
    /**
     * Maps a glob pattern to a target URL, kept in insertion order so the earliest matching
     * pattern is tried first.
     */
    public final LinkedHashMap<String, String> globMappingRules = new LinkedHashMap();
    /**
     * Milliseconds. It stays 0 unless the extended policy is on; enableWebIntercept requires it to
     * be at least LWP.currentServerTime(), and loadMemoryCache precaches nothing when it is not
     * ahead of that time.
     */
    public long expireTime;
    /**
     * Defaults to "referrer-strict". "free-unsafe" selects prefix and glob matching in
     * shouldIntercept; any other value selects the open-URL and same-app-id check.
     */
    public String interceptPolicy;
    /**
     * Holds the answer of the most recent enableWebIntercept call.
     */
    public boolean intercepted;
    public String miniAppId;
    /**
     * With the 6335x toggle on, once this becomes true it is not checked against the resource
     * manager again.
     */
    public boolean offlineAvailable;
    public String openUrl;
    /**
     * Upper bound on entries passed to the precache. openWebPage may override it from remote
     * config and resets it to 20 when that value is not an integer.
     */
    private int cacheSize = 20;
    /**
     * Set from outside this class; while it is false, reportDebugMessage queues messages instead
     * of dispatching them.
     */
    public volatile boolean debugReportEnabled = false;
    /**
     * Concurrent queue holding debug messages produced while reporting was off.
     */
    public final Queue<DebugMessage> debugMessageQueue = new ConcurrentLinkedQueue();
    public NuvaWebView webView = null;


    /**
     * Order of steps: resolve the app id, honor a per-app disable toggle, then copy config into
     * fields. Any Throwable is caught and logged, so a failure midway leaves the fields partly
     * filled.
     */
    public final void openWebPage(Context context, String url) {
        String str = url;
        if (AppLinkResolver.isEnabled() && !TextUtils.isEmpty(str) && context != null) {
            try {
                this.openUrl = str;
                String string = FeatureToggle.getConfigString("cg_6520x_h5_offline_uc_cache_size", "");
                try {
                    // An empty config value keeps the current size, for example 20; a value of
                    // "50" sets it to 50.
                    this.cacheSize = TextUtils.isEmpty(string) ? this.cacheSize : Integer.parseInt(string);
                } catch (NumberFormatException e) {
                    this.cacheSize = 20;
                }
                Uri parse = Uri.parse(str);
                String queryParameter = parse.getQueryParameter("dd_mini_app_id");
                // Only a URL without dd_mini_app_id gets an id from glob config, and even then not
                // when the page sets dd_$disable_local_resource$=true.
                if (FeatureToggle3.isEnabled("ga_6510x_offline_glob_android") && TextUtils.isEmpty(queryParameter)) {
                    if ("true".equals(parse.getQueryParameter("dd_$disable_local_resource$"))) {
                        queryParameter = null;
                        Logger10.log("AppLink", "openWebPage : dd_$disable_local_resource$ true! ");

                    } else if (TextUtils.isEmpty(queryParameter)) {
                        queryParameter = getAppIdFromConfig(parse);

                    }

                }
                boolean isResourceDisabled = false;
                if (FeatureToggle3.isEnabled("ga_6510x_offline_glob_android")) {
                    String disableKey = "h5_resource_disable_" + queryParameter;
                    // The disable key is "h5_resource_disable_" plus the id, so id "abc" checks
                    // "h5_resource_disable_abc". When it is open, the downloaded package is
                    // deleted and offline handling is skipped for this page.
                    if (TextUtils.isEmpty(queryParameter) || !FeatureToggle3.isEnabled(disableKey)) {

                    } else {
                        isResourceDisabled = true;
                        Logger10.log("AppLink", "openWebPage : rbKey is open, miniAppId: ", queryParameter);
                        RVProxy.get(RVResourceManager.class).deleteDownloadPackage(TheOneAppUtils.getAllAppModel(queryParameter));
                    }
                }
                // miniAppId is set only on this path. While it stays empty, enableWebIntercept and
                // shouldIntercept return false and getOfflineResponse returns null.
                if (!isResourceDisabled && !TextUtils.isEmpty(queryParameter)) {
                    Logger10.log("AppLink", "openWebPage offline with dd_mini_app_id url=", str);

                    JSONObject appConfig = AppLinkResolver.getAppConfig(queryParameter);
                    // The id is stored even when the app config is missing or empty; in that case
                    // the lists stay empty and no prefix match succeeds.
                    this.miniAppId = queryParameter;
                    if (appConfig != null && !appConfig.isEmpty()) {
                        ArrayList arrayList = new ArrayList(H5Utils.toStringArray(H5Utils.getJSONArray(appConfig, "interceptUrlList", new JSONArray())));
                        ArrayList mainFrames = new ArrayList(H5Utils.toStringArray(H5Utils.getJSONArray(appConfig, "mainFrameList", new JSONArray())));
                        this.interceptUrlList.addAll(arrayList);
                        this.mainFrameList.addAll(mainFrames);
                        if (AppLinkResolver.isExtendedPolicyEnabled()) {
                            this.interceptPolicy = H5Utils.getString(appConfig, "interceptPolicy", "referrer-strict");
                            // expireTimestamp is in seconds and is widened to long before
                            // multiplying. The default Integer.MAX_VALUE, 2147483647, therefore
                            // becomes 2147483647000 ms without overflow.
                            this.expireTime = ((long) H5Utils.getInt(appConfig, "expireTimestamp", Integer.MAX_VALUE)) * 1000;
                        }
                        if (FeatureToggle3.isEnabled("ga_6510x_offline_glob_android")) {
                            ArrayList globMainFrames = new ArrayList(H5Utils.toStringArray(H5Utils.getJSONArray(appConfig, "globMainFrameList", new JSONArray())));
                            JSONArray jSONArray = H5Utils.getJSONArray(appConfig, "globMappingRules", new JSONArray());
                            this.globMainFrameList.addAll(globMainFrames);
                            putGlobRules(jSONArray);
                        }
                        if (FeatureToggle3.isEnabled("ga_6520x_h5_offline_precache_android")) {

                            // Runs after expireTime is set, because loadMemoryCache derives maxAge
                            // from it.
                            loadMemoryCache(queryParameter);
                        }

                    }
                    AppLinkResolver.cacheApp(context, queryParameter);

                    // An init event is emitted only after the id has been accepted, so debug
                    // listeners see one init per offline page.
                    if (DingFeatureSwitch.isDebugReportOn()) {
                        DebugMessage debugMessage = new DebugMessage();
                        debugMessage.eventName = "local_resource";
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("type", "init");
                        debugMessage.data = jSONObject;
                        reportDebugMessage(debugMessage);

                    }
                }

            } catch (Throwable e) {
                Logger10.log("AppLink", "openWebPage exception reason=", e.getMessage());
            }
        }
    }

    /**
     * Dispatches right away when reporting is on and a web view is attached, and queues when
     * reporting is off. With reporting on but no web view, the message is neither sent nor queued.
     */
    private void reportDebugMessage(DebugMessage messageObject) {
        Logger10.log("AppLink", "H5OfflineInterceptor reportDebugMessage: mReportDebugFlag: ", this.debugReportEnabled, " mWebview: ", this.webView == null ? "null" : Integer.valueOf(this.webView.hashCode()), " DebugMessageObject: ", messageObject.toString());
        if (this.debugReportEnabled && this.webView != null) {
            this.webView.dispatchBizBridgeEvent(messageObject.eventName, messageObject.data);
        } else if (!this.debugReportEnabled) {
            // Held until the web view is ready to receive debug events
            this.debugMessageQueue.add(messageObject);
        }
    }

    @Override
    public final boolean isWebJumped(WebResourceRequest request) {
        // Any non-null main-frame request counts as a page jump; subresources do not.
        return request != null && request.isForMainFrame();
    }

    @Override

    public final boolean enableWebIntercept(WebResourceRequest request) {
        boolean z = false;
        if (AppLinkResolver.isEnabled() && request != null && request.getUrl() != null) {
            String normalizeUrl = AppLinkResolver.normalizeUrl(request.getUrl());
            if (!TextUtils.isEmpty(this.miniAppId) && this.expireTime >= LWP.currentServerTime() && request.isForMainFrame() && !TextUtils.isEmpty(normalizeUrl)) {
                if (FeatureToggle3.isEnabled("ga_6335x_h5_offline_android")) {
                    Iterator it = this.mainFrameList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        String url = (String) it.next();
                        if (!FeatureToggle3.isOpen("ra_655x_h5_main_frame_slash_android") ? normalizeUrl.startsWith(url) : appendSlash(normalizeUrl).startsWith(appendSlash(url))) {
                            z = true;
                            break;
                        }
                    }
                    if (!z && FeatureToggle3.isEnabled("ga_6510x_offline_glob_android")) {
                        Iterator globIterator = this.globMainFrameList.iterator();
                        while (true) {
                            if (!globIterator.hasNext()) {
                                break;
                            }
                            // Both URL and pattern get a trailing slash before glob matching, so a
                            // pattern written without one still matches the slash form.
                            if (GlobMatcher.match(appendSlash(normalizeUrl), appendSlash((String) globIterator.next()))) {
                                z = true;
                                break;
                            }
                        }
                    }
                } else if (this.mainFrameList.contains(normalizeUrl)) {
                    z = true;
                }
            }
        }
        this.intercepted = z;
        return z;
    }

    @Override

    public final boolean shouldIntercept(WebResourceRequest request) {
        if (TextUtils.isEmpty(this.miniAppId) || request == null || request.getUrl() == null) {
            return false;
        }
        if (!AppLinkResolver.isExtendedPolicyEnabled()) {
            for (String str : this.interceptUrlList) {


                if (appendSlash(request.getUrl().toString()).startsWith(appendSlash(str))) {
                    return true;
                }
            }
            return false;
        } else if (TextUtils.equals(this.interceptPolicy, "free-unsafe")) {
            if (request.getUrl() != null) {
                String uri = request.getUrl().toString();
                for (String interceptUrl : this.interceptUrlList) {

                    if (appendSlash(uri).startsWith(appendSlash(interceptUrl))) {
                        return true;
                    }
                }


                // Only main-frame requests are checked against glob keys, and they are normalized
                // first, unlike the prefix check above.
                if (FeatureToggle3.isEnabled("ga_6510x_offline_glob_android") && request.isForMainFrame()) {
                    String normalizeUrl = AppLinkResolver.normalizeUrlString(uri);
                    Iterator<String> it = this.globMappingRules.keySet().iterator();
                    while (it.hasNext()) {
                        String next = it.next();

                        if (GlobMatcher.match(appendSlash(normalizeUrl), appendSlash(next))) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } else {
            // The exact page URL that openWebPage received always qualifies.
            if (request.getUrl() != null && request.getUrl().toString().equals(this.openUrl)) {
                return true;
            }
            Uri url = request.getUrl();
            if (url != null) {
                // A request without dd_mini_app_id yields false, since TextUtils.equals(null,
                // miniAppId) is false for the non-empty id required above.
                return TextUtils.equals(url.getQueryParameter("dd_mini_app_id"), this.miniAppId);
            }
            String referer = (String) request.getRequestHeaders().get("Referer");
            if (!TextUtils.isEmpty(referer)) {
                for (String mainFrameUrl : this.mainFrameList) {

                    if (appendSlash(referer).startsWith(appendSlash(mainFrameUrl))) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public final WebResourceResponse getOfflineResponse(WebResourceRequest webResourceRequest) {
        Resource resource;
        if (TextUtils.isEmpty(this.miniAppId) || webResourceRequest == null) {
            if (DingFeatureSwitch.isDebugReportOn()) {
                reportNetworkIntercept(webResourceRequest != null ? webResourceRequest.getUrl() : null, false);
            }
            return null;
        }
        if (webResourceRequest.getUrl() != null && "GET".equalsIgnoreCase(webResourceRequest.getMethod()) && "https".equals(webResourceRequest.getUrl().getScheme())) {
            AppModel allAppModel = TheOneAppUtils.getAllAppModel(this.miniAppId);
            if (allAppModel != null) {
                Map<String, Resource> loadResources = loadResources(this.miniAppId);
                if (loadResources != null && !loadResources.isEmpty()) {
                    Uri build = webResourceRequest.getUrl().buildUpon().clearQuery().fragment("").build();
                    String host = build.getHost();
                    String path = build.getPath();
                    int port = build.getPort();
                    // With the 6335x toggle on and an explicit port, the port is joined as
                    // "host@port". For example, h.com:8443/a.js gives "h.com@8443/a.js"; otherwise
                    // the key is "h.com/a.js". The final key is the vhost, then "web_assets", then
                    // this string.
                    String concat = (!FeatureToggle3.isEnabled("ga_6335x_h5_offline_android") || port == -1) ? host + path : host + "@" + port + path;
                    resource = loadResources.get(Uri.parse(allAppModel.getAppInfoModel().getVhost()).buildUpon().appendEncodedPath("web_assets").appendEncodedPath(concat).toString());

                    // The fallback runs only for main frames with no direct hit. The stripped URL
                    // is matched without added slashes, and each matching rule's target is keyed
                    // as above. There, an explicit port is always kept, whatever the toggle says.
                    if (FeatureToggle3.isEnabled("ga_6510x_offline_glob_android") && resource == null && webResourceRequest.isForMainFrame()) {
                        // Errors while walking the rules are swallowed, and the lookup keeps
                        // whatever resource it found before the error, possibly none.
                        try {
                            String uri = build.toString();
                            Iterator<String> it = this.globMappingRules.keySet().iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                String next = it.next();

                                // Matching patterns are tried in insertion order, and the first
                                // one whose target exists in the package wins.
                                if (GlobMatcher.match(uri, next)) {
                                    String sb = this.globMappingRules.get(next);

                                    Uri.Builder buildUpon = Uri.parse(sb).buildUpon();
                                    Uri targetUri = buildUpon.clearQuery().fragment("").build();
                                    String targetHost = targetUri.getHost() == null ? "" : targetUri.getHost();

                                    String targetPath = targetUri.getPath() == null ? "" : targetUri.getPath();
                                    int targetPort = targetUri.getPort();
                                    String str = targetPort != -1 ? targetHost + "@" + targetPort + targetPath : targetHost + targetPath;

                                    resource = loadResources.get(Uri.parse(allAppModel.getAppInfoModel().getVhost()).buildUpon().appendEncodedPath("web_assets").appendEncodedPath(str).toString());
                                    if (resource != null) {
                                        break;
                                    }
                                }
                            }

                        } catch (Throwable th) {

                        }
                    }
                    if (resource != null) {
                        // The response is built from the resource's own MIME type, encoding and
                        // stream.
                        WebResourceResponse webResourceResponse = new WebResourceResponse(resource.getMimeType(), resource.getEncoding(), resource.getStream());
                        Map<String, String> headers = resource.getHeaders();
                        if (headers == null) {
                            headers = new HashMap<>();
                        }
                        // Headers already present on the resource are left untouched; only missing
                        // ones are added.
                        if (!headers.containsKey("Access-Control-Allow-Origin")) {
                            headers.put("Access-Control-Allow-Origin", "*");
                        }
                        if (!headers.containsKey("X-LocalRes")) {
                            headers.put("X-LocalRes", "1");
                        }
                        webResourceResponse.setResponseHeaders(headers);
                        if (DingFeatureSwitch.isDebugReportOn()) {
                            reportNetworkIntercept(build, true);
                        }
                        return webResourceResponse;
                    }

                }

            }

        }
        if (DingFeatureSwitch.isDebugReportOn()) {
            reportNetworkIntercept(webResourceRequest.getUrl(), false);
        }

        return null;
    }


    /**
     * Returns the parsed package as a map from full resource URL to Resource. It returns null when
     * the app model or resource manager is missing, the package is unavailable, or parsing throws.
     */
    private Map<String, Resource> loadResources(String appId) {

        AppModel allAppModel = TheOneAppUtils.getAllAppModel(appId);
        RVResourceManager rvResourceManager = RVProxy.get(RVResourceManager.class);
        if (allAppModel == null || rvResourceManager == null) {
            return null;
        }
        // With the 6335x toggle off, availability is rechecked on every call; with it on, only
        // until the first true result.
        if (!FeatureToggle3.isEnabled("ga_6335x_h5_offline_android") || !this.offlineAvailable) {
            this.offlineAvailable = rvResourceManager.isAvailable(allAppModel);

        }
        if (!this.offlineAvailable) {
            return null;
        }
        try {
            if (FeatureToggle3.isEnabled("ga_6335x_h5_offline_android")) {
                // The packageReady debug event fires only when the context is first built, so it
                // is sent once per interceptor.
                if (this.parseContext == null) {
                    this.parseContext = new ParseContext();
                    this.parseContext.appId = appId;
                    this.parseContext.packagePath = rvResourceManager.getInstallPath(allAppModel);
                    this.parseContext.onlineHost = allAppModel.getAppInfoModel().getVhost();
                    this.parseContext.needCache = true;
                    if (DingFeatureSwitch.isDebugReportOn()) {

                        String nickVersion = AppLinkResolver.getNickVersion(allAppModel);

                        DebugMessage debugMessage = new DebugMessage();
                        debugMessage.eventName = "local_resource";
                        JSONObject jSONObject = new JSONObject();
                        JSONObject payload = new JSONObject();
                        payload.put("nickVersion", nickVersion);
                        jSONObject.put("type", "packageReady");
                        jSONObject.put("payload", payload);
                        debugMessage.data = jSONObject;
                        Logger10.log("AppLink", "H5OfflineInterceptor", " reportPackageReady: messageObject ", debugMessage.toString());
                        reportDebugMessage(debugMessage);

                    }
                }
            } else {
                this.parseContext = new ParseContext();
                this.parseContext.appId = appId;
                this.parseContext.packagePath = rvResourceManager.getInstallPath(allAppModel);
                this.parseContext.onlineHost = allAppModel.getAppInfoModel().getVhost();
                this.parseContext.needCache = true;
            }
            return PackageParseUtils.parsePackage(this.parseContext);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends a network_intercept event with hit "1" or "0"; a null URI is reported as an empty
     * string.
     */
    private void reportNetworkIntercept(Uri uri, boolean hit) {
        String url = uri != null ? uri.toString() : "";
        String hitValue = hit ? "1" : "0";


        DebugMessage debugMessage = new DebugMessage();
        debugMessage.eventName = "local_resource";
        JSONObject jSONObject = new JSONObject();
        JSONObject payload = new JSONObject();
        payload.put("url", url);
        payload.put("hit", hitValue);
        jSONObject.put("type", "network_intercept");
        jSONObject.put("payload", payload);
        debugMessage.data = jSONObject;
        Logger10.log("AppLink", "H5OfflineInterceptor", " reportNetworkIntercept: messageObject ", debugMessage.toString());
        reportDebugMessage(debugMessage);
    }

    /**
     * Adds a trailing "/" unless the string is empty, null or already ends in one. Those cases
     * come back unchanged.
     */
    private static String appendSlash(String url) {
        return (TextUtils.isEmpty(url) || url.length() <= 0 || '/' == url.charAt(url.length() - 1)) ? url : DDStringBuilderProxy.getDDStringBuilder().append(url).append("/").toString();
    }

    /**
     * Pushes up to cacheSize JS and CSS resources from the package into the web core's precache.
     * Their lifetime equals the seconds left until expireTime.
     */
    private void loadMemoryCache(String appId) {
        List arrayList;
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // Holds the remaining lifetime in seconds despite its name. For example, expireTime
        // 10,000,000 ms at server time 9,400,000 ms gives 600. Zero or below means expired, and
        // nothing is precached.
        long currentServerTime = (this.expireTime - LWP.currentServerTime()) / 1000;
        if (currentServerTime <= 0) {
            return;
        }
        Map<String, Resource> map = loadResources(appId);
        int i = this.cacheSize;
        if (map == null || map.isEmpty()) {
            return;
        }
        try {


            AppModel appModel = TheOneAppUtils.getAllAppModel(appId);
            if (appModel == null || appModel.getAppInfoModel() == null) {
                arrayList = null;
            } else {
                // An ext.json inside the package can list preferred resource URLs under
                // "android_mmc". At most the first cacheSize entries are read, in order, and only
                // string entries are used.
                Resource resource = map.get(Uri.parse(appModel.getAppInfoModel().getVhost()).buildUpon().appendEncodedPath("web_assets").appendEncodedPath("assets.host.example/").appendEncodedPath("ext.json").toString());
                if (resource == null) {
                    arrayList = null;
                } else {
                    JSONArray mmcList = FastJsonUtils.parseObject(new String(resource.getBytes())).getJSONArray("android_mmc");
                    if (mmcList == null || mmcList.isEmpty()) {
                        arrayList = null;
                    } else {
                        arrayList = new ArrayList<>();
                        for (int index = 0; index < mmcList.size() && index < i; index++) {
                            Object item = mmcList.get(index);
                            if (item instanceof String) {
                                // A listed URL missing from the map adds null, which the precache
                                // loop skips.
                                arrayList.add(map.get((String) item));
                            }
                        }
                    }
                }
            }
            // Without a usable preferred list, every package resource is used instead, ordered
            // largest first.
            if (arrayList == null || arrayList.isEmpty()) {
                if (map != null) {
                    arrayList = new ArrayList(map.values());
                    // Largest resources first; resources or contents that are null go last
                    Collections.sort(arrayList, new Comparator<Resource>() {
                        @Override
                        public final int compare(Resource resource, Resource resource2) {
                            if (resource == null && resource2 == null) {
                                return 0;
                            }
                            if (resource == null) {
                                return 1;
                            }
                            if (resource2 == null) {
                                return -1;
                            }
                            if (resource.getBytes() == null && resource2.getBytes() == null) {
                                return 0;
                            }
                            if (resource.getBytes() == null) {
                                return 1;
                            }
                            if (resource2.getBytes() == null) {
                                return -1;
                            }
                            // Reverse difference gives descending size. For example, with 300 and
                            // 100 bytes it returns -200, so the 300-byte resource comes first.
                            return resource2.getBytes().length - resource.getBytes().length;
                        }
                    });
                }
            }
            List list = arrayList;
            if (list == null) {
                return;
            }
            HashMap hashMap = new HashMap();
            HashMap precacheParams = new HashMap();
            // maxAge is the remaining lifetime in seconds computed above, sent as a string.
            precacheParams.put("maxAge", String.valueOf(currentServerTime));
            precacheParams.put("ignoreQuery", "1");
            Iterator it = list.iterator();
            int count = 0;
            while (true) {
                if (!it.hasNext()) {
                    UCCore.precacheResources(hashMap, precacheParams);
                    return;
                }
                Resource resource = (Resource) it.next();

                if (resource != null) {
                    String url = resource.getUrl();
                    // Only URLs ending in .js or .css that map to a non-empty key count toward the
                    // limit.
                    if (!TextUtils.isEmpty(url) && (url.endsWith(".js") || url.endsWith(".css"))) {
                        String replaceHttpUrl = replaceHttpUrl(url, appId);
                        if (!TextUtils.isEmpty(replaceHttpUrl)) {
                            hashMap.put(replaceHttpUrl, new WebResourceResponse(resource.getMimeType(), resource.getEncoding(), resource.getStream()));
                            count = count + 1;
                            // Precaching stops once cacheSize entries are collected. If the list
                            // runs out first, whatever was gathered is precached, even an empty
                            // map. With cacheSize 0 or below the limit is never reached, so every
                            // JS and CSS resource is taken.
                            if (count == i) {
                                UCCore.precacheResources(hashMap, precacheParams);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger10.log("AppLink", "H5OfflineInterceptor loadUCMemoryCache error=", e.getMessage());
        }
    }

    public static void clearPrecache() {
        // Static, so cached entries can be cleared without an interceptor instance.
        UCCore.clearPrecacheResources(null);
    }

    private static String replaceHttpUrl(String url, String host) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host)) {
            return null;
        }
        try {
            String ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder().append(host).append(".assets.host.example/web_assets/").toString();
            return url.replace(ddStringBuilder, "");
        } catch (Exception e) {
            Logger10.log("AppLink", "H5OfflineInterceptor replaceHttpUrl error=", e.getMessage());
            return null;
        }
    }

    /**
     * Each element must be a [pattern, target] string array; other element types are skipped. An
     * element with fewer than two items throws, which ends parsing. Rules gathered before that
     * point are still merged, because merging happens after the catch.
     */
    private void putGlobRules(JSONArray array) {
        if (array == null) {
            return;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        try {
            for (Object obj : array) {
                if (obj instanceof JSONArray) {
                    List array2String = H5Utils.toStringArray((JSONArray) obj);
                    if (!(array2String == null || array2String.get(0) == null || array2String.get(1) == null)) {
                        linkedHashMap.put(array2String.get(0), array2String.get(1));
                    }
                }
            }
        } catch (Throwable th) {
            Logger10.log("AppLink", "putGlobRulesArray2Map error ", th.getMessage());
        }
        this.globMappingRules.putAll(linkedHashMap);
    }


    /**
     * Glob-matches the URL, without query and fragment, against the keys of up to three JSON
     * configs. The base config is tried first, then v2 and v3 only when the 6515x toggle is open.
     * The first matching key wins. "" means no match, null uri, or an error.
     */
    private static String getAppIdFromConfig(Uri uri) {
        if (uri == null) {
            Logger10.log("AppLink", "getAppIdFromConfig : uri is null");
            return "";
        }
        try {
            String string = FeatureToggle.getConfigString("6510x_h5_offline_appid_glob_config", "");
            Logger10.log("AppLink", "getAppIdFromConfig : configStr: ", string, " uri:", uri.toString());
            JSONObject parseObject = FastJsonUtils.parseObject(string);
            String strippedUri = uri.buildUpon().clearQuery().fragment("").build().toString();


            if (parseObject != null) {
                for (String next : parseObject.keySet()) {
                    if (GlobMatcher.match(strippedUri, next)) {
                        Logger10.log("AppLink", "getAppIdFromConfig : configStr glob match: sUri ", strippedUri, " globKey: ", next);
                        return parseObject.getString(next);
                    }
                }
            }
            if (!FeatureToggle3.isOpen("ra_6515x_glob_url_v23_android")) {
                return "";
            }
            String configStrV2 = FeatureToggle.getConfigString("6510x_h5_offline_appid_glob_config_v2", "");
            Logger10.log("AppLink", "getAppIdFromConfig : configStrV2: ", configStrV2, " uri:", uri.toString());
            JSONObject configV2 = FastJsonUtils.parseObject(configStrV2);
            if (configV2 != null) {
                for (String next : configV2.keySet()) {
                    if (GlobMatcher.match(strippedUri, next)) {
                        Logger10.log("AppLink", "getAppIdFromConfig : configStrV2 glob match: sUri ", strippedUri, " globKey: ", next);
                        return configV2.getString(next);
                    }
                }
            }
            String configStrV3 = FeatureToggle.getConfigString("6510x_h5_offline_appid_glob_config_v3", "");
            Logger10.log("AppLink", "getAppIdFromConfig : configStrV3: ", configStrV3, " uri:", uri.toString());
            JSONObject configV3 = FastJsonUtils.parseObject(configStrV3);
            if (configV3 != null) {
                for (String next : configV3.keySet()) {
                    if (GlobMatcher.match(strippedUri, next)) {
                        Logger10.log("AppLink", "getAppIdFromConfig : configStrV3 glob match: sUri ", strippedUri, " globKey: ", next);
                        return configV3.getString(next);
                    }
                }
            }
            return "";
        } catch (Throwable th) {
            Logger10.log("AppLink", "getAppIdFromConfig error ", th.getMessage());
        }
        return "";
    }
}

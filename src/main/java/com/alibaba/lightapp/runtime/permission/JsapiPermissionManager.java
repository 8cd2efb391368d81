/*
 * Decides whether a page may call a JS API, and keeps the API lists the server granted to each
 * normalized page URL. requestAction runs its checks in a fixed order: blocked host, then
 * restricted exclusive-edition services, then legacy URL verifiers with the internal-service host
 * rules, then the API's permission level from the data source. For level-1 APIs the answer comes
 * from the session stored for the request URL. fetchApiMethods fills that session store from the
 * server reply, and removeSession and getSessionInfo clear or read it. Sessions sit in one flat
 * map, or per context hash in multi-session mode, so writes and reads must run under the same mode
 * to find each other.
 */
package com.alibaba.lightapp.runtime.permission;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.exclusive.ExclusiveInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.lightapp.runtime.ActionContext;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.PermissionService;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.hpm.HpmAccessor;
import com.alibaba.lightapp.runtime.monitor.AlarmManager;
import com.alibaba.lightapp.runtime.monitor.RuntimeTrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppEnvironment;
import unnamed.AppLogger;
import unnamed.CollectionUtils3;
import unnamed.ConfigUtils;
import unnamed.ExclusiveJsapiPolicy;
import unnamed.FeatureToggle3;
import unnamed.JsapiDataSourceProvider;
import unnamed.ListFormatter;
import unnamed.SafeAppService;
import unnamed.StringUtils2;

public class JsapiPermissionManager implements PermissionService {
    static final String TAG = JsapiPermissionManager.class.getSimpleName();
    /**
     * Registered legacy verifiers; the copy-on-write backing list lets requestAction iterate over
     * a snapshot while verifiers are added or removed.
     */
    private List<LegacyUrlVerifier> verifiers = Collections.synchronizedList(new CopyOnWriteArrayList<LegacyUrlVerifier>());
    public JsapiDataSource dataSource = JsapiDataSourceProvider.get();

    /**
     * Exact host names whose calls are always denied; filled only in the constructor, so an empty
     * list means the check is skipped.
     */
    private List<String> blockedHosts = new ArrayList<>();
    /**
     * Single-session store: normalized page URL to granted session; used only while multi-session
     * mode is off.
     */
    Map<String, SessionInfo> sessions = new ConcurrentHashMap<>();
    /**
     * Multi-session store: context hash to (normalized URL to session), so two views on the same
     * URL keep separate grants.
     */
    Map<Integer, Map<String, SessionInfo>> sessionsByContext = new ConcurrentHashMap<>();

    public static JsapiPermissionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The block list gets its one host only when the config flag is set at first access; later
     * flag changes have no effect on the singleton.
     */
    private JsapiPermissionManager() {
        if (ConfigUtils.getBoolean(R.string.app_attend_access_jsapi_disable, false)) {
            blockedHosts.add("attend.messenger.example");
        }
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class.
     */
    static final class InstanceHolder {
        static JsapiPermissionManager INSTANCE = new JsapiPermissionManager();

        private InstanceHolder() {
            //no-op
        }
    }

    /**
     * Callbacks end in exactly one of onPermit, onDeny or onError, except when req or ctx is null,
     * where the call returns without any callback.
     */
    @Override
    public void requestAction(ActionRequest req, ActionContext ctx) {
        if (ctx == null || req == null) {
            return;
        }
        // The block list wins over every later rule, including internal builds.
        if (isHostBlocked(req)) {
            ctx.onDeny();
            return;
        }

        /*
         *如果app为专有应用,只允许白名单JSAPI API访问高权限 API, 如下边代码限制。
         */
        if (ExclusiveJsapiPolicy.isRestricted(req.service)) {
            // Restricted services never reach the legacy or level checks: they pass only for an
            // exclusive app on a supported host and are denied otherwise.
            if (ExclusiveJsapiPolicy.isExclusiveApp() && isHostAllowed(req)) {
                ctx.onPermit();
            } else {
                AppLogger.log("realm", "jsapi", "jsapi deny, not exlusive app or not support host.");
                ctx.onDeny();
            }
            return;
        }

        // 使用旧接口进行权限校验
        String url = req.currentUrl;
        // Internal builds count as verified without asking any verifier; otherwise the first
        // verifier that accepts currentUrl decides, and null entries are skipped.
        boolean verified = AppEnvironment.isInternal;
        if (!verified) {
            for (LegacyUrlVerifier legacyVerifier : verifiers) {
                if (legacyVerifier != null && legacyVerifier.isVerified(url)) {
                    verified = true;
                    break;
                }
            }
        }

        // A verified URL still needs isInternalRequestAllowed, so internal.* services keep their
        // host restrictions outside internal builds.
        if (verified && isInternalRequestAllowed(req)) {
            // authType records which path permitted the call: -1 internal build, 1 legacy
            // verifier, -2 level 0, and 999 on errors.
            if (AppEnvironment.isInternal) {
                req.authType = -1;
            } else {
                req.authType = 1;
            }
            ctx.onPermit();
            return;
        }

        try {
            // Empty service or action would build a key like "null.x" or ".x", so they are
            // rejected with error code 7 before the lookup.
            if (req == null || TextUtils.isEmpty(req.service) || TextUtils.isEmpty(req.action)) {
                req.authType = 999;
                ctx.onError(7, "invalid action req");
                return;
            }

            // 首先检查 API 是否存在权限表中
            String action = req.service + "." + req.action;
            // The lookup key is "service.action"; an API absent from the permission table is an
            // error, not a denial.
            if (this.dataSource.get(action) == null) {
                req.authType = 999;
                ctx.onError(7, "No permission info for action: " + action);
                return;
            }

            // 根据权限等级区分是否可透传
            int level = this.dataSource.get(action).level;
            switch (level) {
                case 0: {
                    // Level 0 APIs are open to any page.
                    req.authType = -2;
                    ctx.onPermit();
                    break;
                }
                case 1: {
                    if (req != null) {
                        // fromType maps to authType as 0→0, 1→2, 3→3, 2→4, and any other value→0.
                        switch (req.fromType) {
                            case 0:
                                req.authType = 0;
                                break;
                            case 1:
                                req.authType = 2;
                                break;
                            case 3:
                                req.authType = 3;
                                break;
                            case 2:
                                req.authType = 4;
                                break;
                            default:
                                req.authType = 0;
                                break;
                        }
                    }
                    SessionInfo session;
                    // Level-1 lookups use req.url, not the currentUrl checked by the verifiers,
                    // and must normalize it the same way fetchApiMethods did when storing.
                    if (isMultiSessionEnabled()) {
                        session = findSessionByUrl(normalizeUrl(req.url));
                        RuntimeTrace.trace("JsApi", normalizeUrl(req.url), TAG, "handleLevelDefault: "
                                + "; req.url:" + req.url + "; session apis:" + ListFormatter.format(session == null ? null : session.apis));
                    } else {
                        session = sessions.get(normalizeUrl(req.url));
                    }
                    // A session with a list permits only listed "service.action" names and denies
                    // the rest; an empty list denies everything.
                    if (session != null && session.apis != null) {
                        if (session.apis.contains(req.service + "." + req.action)) {
                            ctx.onPermit();
                        } else {
                            ctx.onDeny();
                        }
                        break;
                    }
                    // No session, or a session without a list, means the page never fetched its
                    // grants: this raises an alarm and returns error 7 rather than a denial.
                    AlarmManager.getInstance().warnUnauthorized();
                    String errorMessage = StringUtils2.concat("No permission info for action: ", req.service, ".", req.action);
                    if (session == null) {
                        AppLogger.log("realm", "jsapi", StringUtils2.concat(errorMessage," session=null"));
                    } else {
                        AppLogger.log("realm", "jsapi", StringUtils2.concat(errorMessage," session.apis=", session.apis));
                    }
                    ctx.onError(7, errorMessage);
                    break;
                }
                // Any level other than 0 or 1 is treated as missing permission info.
                default: {
                    req.authType = 999;
                    ctx.onError(7, "No permission info (api level) for action: " + action);
                    break;
                }
            }
        } catch (Exception e) {
            // Any runtime exception in the checks becomes error code 3 with the exception message.
            e.printStackTrace();
            req.authType = 999;
            ctx.onError(3, e.getMessage());
        }
    }

    /**
     * Asks the server which of the named APIs the app may use on url. It converts names to ids
     * before sending and ids back to names on reply, and replaces the session for (hash, url). The
     * callback's onSuccess receives the list even when url is null and nothing is stored.
     */
    public final void fetchApiMethods(final String appId, final String corpId, final String url, final Integer hash, List<String> apis, int oaTitle, final ApiRequestCallback l) {
        long agentId = 0;
        //catch to check if appId is number
        try {
            // A non-numeric appId leaves agentId at 0, and the request is still sent.
            agentId = Long.parseLong(appId);
        } catch (Exception e) {
            e.printStackTrace();
        }


        new SafeAppService().getJSAPIMethodsBySafeApp(agentId, corpId, url, dataSource.nameToId(apis), oaTitle, new ApiEventListener() {
            @Override
            public final void onProgress(Object data, int progress) {

            }

            @Override
            public final void onException(String errorCode, String errorMsg) {
                l.onError(3, StringUtils2.concat("Code:", errorCode, " - Message:", errorMsg));
            }

            @Override
            public final void onDataReceived(Object data) {
                List<String> apiList = dataSource.idToName((List) data);
                if (url != null) {
                    String normalized = normalizeUrl(url);
                    // The old session for this context and URL is dropped first, so the new list
                    // replaces the old grants rather than merging with them.
                    removeSession(hash, normalized);
                    SessionInfo session = new SessionInfo();
                    session.apis = apiList;
                    session.corpId = corpId;
                    session.agentId = appId;
                    session.appId = appId;
                    OrgMicroAPPObject list = OAInterface.getInstance().getOrgMicroAppByCorpId(corpId);
                    if (list != null) {
                        try {
                            long agent = Long.parseLong(session.agentId);
                            List<MicroAPPObject> microAPPObjectList = list.microAPPList;
                            if (microAPPObjectList != null) {
                                // The loop does not break, so if several apps share the agent id,
                                // the last one's appId and name win; a non-numeric agentId skips
                                // this step and appId stays the raw input.
                                for (MicroAPPObject microApp : microAPPObjectList) {
                                    if (microApp != null && microApp.agent == agent) {
                                        session.appId = String.valueOf(microApp.appId);
                                        session.appName = microApp.name;
                                    }
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    // The fallback lookup by normalized URL runs only when neither the input nor
                    // the org list gave an appId.
                    if (TextUtils.isEmpty(session.appId)) {
                        String hpmAppId = HpmAccessor.getInstance().getAppId(normalized);
                        if (!TextUtils.isEmpty(hpmAppId)) {
                            session.appId = hpmAppId;
                        }
                    }

                    if(isMultiSessionEnabled()) {
                        // Without a hash or a usable URL, the multi-session branch stores nothing,
                        // so later level-1 calls for this page return error 7.
                        if (hash != null && !TextUtils.isEmpty(normalized)) {
                            RuntimeTrace.trace("JsApi", normalized, TAG, "putSessionWithCtxHash ; hash:" + hash + "; url:" + normalized + "; session apis:" + ListFormatter.format(session.apis));
                            Map<String, SessionInfo> sessionItemCSWithCtxHash = sessionsByContext.get(hash);
                            if (sessionItemCSWithCtxHash == null) {
                                Map<String, SessionInfo> newSessions = new ConcurrentHashMap<>();
                                newSessions.put(normalized, session);
                                sessionsByContext.put(hash, newSessions);
                            } else {
                                sessionItemCSWithCtxHash.put(normalized, session);
                            }
                        }
                    } else {
                        sessions.put(normalized, session);
                    }
                }
                // Called in every branch of a reply, so callers can't tell from the callback
                // whether a session was stored.
                l.onSuccess(apiList);
            }
        });
    }
    /**
     * Inserting at index 0 makes the most recently added verifier the first one consulted.
     */
    public final void addVerifier(LegacyUrlVerifier legacyVerifier) {
        verifiers.add(0, legacyVerifier);
    }

    public final void removeVerifier(LegacyUrlVerifier legacyVerifier) {
        verifiers.remove(legacyVerifier);
    }

    /**
     * True only when the request URL has a host ending with one of the exclusive edition's
     * supported hosts; parse errors and missing hosts give false.
     */
    private static boolean isHostAllowed(ActionRequest req) {
        boolean allowed = false;
        try {
            Uri uri = Uri.parse(req.url);
            String host = uri.getHost();

            if (!TextUtils.isEmpty(host)) {

                // the exclusive edition's supported hosts; with none, no host passes
                List<String> hosts = ExclusiveInterface.getInstance().getSupportedHosts();
                if (CollectionUtils3.isEmpty(hosts)) {
                    allowed = false;
                } else {
                    for (String str : hosts) {
                        // Plain suffix test with String.endsWith: host "m.a.example" passes for
                        // entry "a.example".
                        if (host.endsWith(str)) {
                            allowed = true;
                            break;
                        }
                    }
                }

                if (!allowed) {
                    AppLogger.log("realm", "jsapi", StringUtils2.concat(req.url, " not support host, deny."));
                }
            } else {
                allowed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log("realm", "jsapi", StringUtils2.concat(req.url, " check host exception, deny.",e.getMessage()));
        }

        return allowed;
    }

    /**
     * Unlike isHostAllowed, this needs an exact host match; a parse failure leaves the request
     * unblocked.
     */
    private boolean isHostBlocked(ActionRequest req) {

        if (CollectionUtils3.isEmpty(blockedHosts)) {
            return false;
        }
        boolean blocked = false;

        try {
            //根据url的域名判断是否允许调用
            Uri uri = Uri.parse(req.url);
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                blocked = blockedHosts.contains(host);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return blocked;
    }

    /**
     * 对于绕过JSAPI鉴权的接口做进一步的鉴权
     */
    private static boolean isInternalRequestAllowed(ActionRequest req) {
        // Only services starting with "internal." are limited here; every other service, or an
        // empty one, passes through.
        boolean isAllowed = false;
        if (AppEnvironment.isInternal) {
            isAllowed = true;
            return isAllowed;
        }
        String service = req.service;
        String action = req.action;

        if (TextUtils.isEmpty(service) || !service.startsWith("internal.")) {
            isAllowed = true;
            return isAllowed;
        }

        boolean isHostValid = true;
        try {
            Uri uri = Uri.parse(req.url);
            String host = uri.getHost();
            // A URL with no host can never pass for an internal service, even if an exception
            // skips the branches below.
            isHostValid = !TextUtils.isEmpty(host);
            if (!TextUtils.isEmpty(host)) {
                // Two internal.request actions each add their own set of host suffixes; other
                // internal services get extra suffixes only in gray mode, and otherwise just
                // first-party hosts.
                if (TextUtils.equals(service, "internal.request")
                        && TextUtils.equals(action, "httpOverLWP")) {
                    isAllowed = isFirstPartyHost(host)
                            || (!TextUtils.isEmpty(host)
                            &&
                            (host.endsWith(".corp-intranet.example") || host.endsWith(".corp-net.example") || host.endsWith(".staff-portal.example") || host.endsWith(".staff-portal-net.example") || host.endsWith(".shop-net.example"))
                    );
                } else if (TextUtils.equals(service, "internal.request")
                        && TextUtils.equals(action, "getSecurityToken")) {
                    isAllowed = isFirstPartyHost(host)
                            || (!TextUtils.isEmpty(host)
                            &&
                            (host.endsWith(".alipay.com") || host.endsWith(".alipay.net"))
                    );
                } else if (Doraemon.getRunningMode() == Doraemon.MODE_GRAY) {
                    isAllowed = isFirstPartyHost(host)
                            || (!TextUtils.isEmpty(host)
                            &&
                            (host.endsWith("im.corp-net.example") || host.endsWith("h5.corp-net.example"))
                    );
                } else {
                    isAllowed = isFirstPartyHost(host);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isHostValid) {
            isAllowed = false;
        }

        return isAllowed;
    }

    /**
     * Suffix match against the first-party domains; debug and gray modes also accept the test
     * domain, so "x.messenger-test.example" passes there but fails in release.
     */
    private static boolean isFirstPartyHost(String host) {
        boolean firstParty = false;
        if (!TextUtils.isEmpty(host)) {
            firstParty = (host.endsWith(".messenger.example") || host.endsWith(".messenger-apps.example"));

            if (!firstParty && (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || Doraemon.getRunningMode() == Doraemon.MODE_GRAY)) {
                firstParty = host.endsWith(".messenger-test.example");
            }

        }
        return firstParty;
    }


    /**
     * Only the map of the given context is touched; an emptied per-context map stays in
     * sessionsByContext.
     */
    public final void removeSession(Integer hash, String url) {
        if (url != null) {
            String normalized = normalizeUrl(url);
            if(isMultiSessionEnabled()) {
                // In multi-session mode a null hash makes this a no-op, so the session stays in
                // place.
                if (hash == null || TextUtils.isEmpty(normalized)) {
                    return;
                }
                RuntimeTrace.trace("JsApi", normalized, TAG, "removeSessionWithCtxHash ; hash:" + hash + "; url:" + normalized);
                Map<String, SessionInfo> sessionItemCSWithCtxHash = sessionsByContext.get(hash);
                if (sessionItemCSWithCtxHash != null) {
                    sessionItemCSWithCtxHash.remove(normalized);
                }
            } else {
                sessions.remove(normalized);
            }
        }
    }

    /**
     * In multi-session mode the first context holding the URL wins, and ConcurrentHashMap
     * iteration order is unspecified, so with two contexts on one URL either session may come
     * back.
     */
    public final SessionInfo getSessionInfo(String url) {
        SessionInfo session = null;
        if (url != null) {
            String normalized = normalizeUrl(url);
            if(isMultiSessionEnabled()) {
                session = findSessionByUrl(normalized);
                RuntimeTrace.trace("JsApi", normalized, TAG, "getSessionInfo: " +" processUrl:"+ normalized+"; session apis:" + ListFormatter.format(session == null ? null : session.apis));
            } else {
                session = sessions.get(normalized);
            }

        }

        return session;
    }

    private static String normalizeUrl(String url) {
        String processedUrl = url;
        if (url != null) {
            try {
                Uri uri = Uri.parse(url);
                Uri.Builder builder = new Uri.Builder();
                if(FeatureToggle3.isEnabled("ga_6520x_config_fragment_android")) {
                    processedUrl = builder.scheme(uri.getScheme()).authority(uri.getAuthority()).path(uri.getPath()).query(uri.getQuery()).fragment(uri.getFragment()).build().toString();
                } else {
                    processedUrl = builder.scheme(uri.getScheme()).authority(uri.getAuthority()).path(uri.getPath()).query(uri.getQuery()).build().toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processedUrl;
    }

    /**
     * Scans every context map and returns the first match, or null for an empty URL or no match.
     */
    private SessionInfo findSessionByUrl(String normalized) {
        if(TextUtils.isEmpty(normalized)) {
            return null;
        }
        Set<Integer>keys = sessionsByContext.keySet();
        for(Integer key : keys) {
            if(sessionsByContext.get(key) != null && sessionsByContext.get(key).containsKey(normalized)) {
                return sessionsByContext.get(key).get(normalized);
            }
        }
        return null;
    }

    /**
     * Any non-release running mode always uses multi-session storage; release builds depend on the
     * feature toggle.
     */
    public static boolean isMultiSessionEnabled() {
        if(Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            return true;
        }
        return FeatureToggle3.isEnabled("ga_655x_muti_session_fix_android");
    }

    /**
     * The grants and app identity recorded for one page URL; apis holds "service.action" names.
     */
    public final class SessionInfo {
        public String corpId;
        public String agentId;
        public String appId;
        public String appName;
        public List<String> apis;
    }

    public interface ApiRequestCallback {
        void onSuccess(List<String> apis);

        void onError(int code, String errMsg);
    }

    /**
     * Returning true lets a URL skip the level-based checks, subject to isInternalRequestAllowed.
     */
    public interface LegacyUrlVerifier {
        boolean isVerified(String url);
    }


}

/*
 * Connects a native Nest engine to the app by loading the dtnest native library and then wiring
 * the engine's logging, asynchronous start, app lifecycle events and plugin services to app
 * facilities. init must run off the main thread, and it goes ahead only when a Gaea config switch
 * is on and the library has loaded. When the engine invokes the registered async-init callback,
 * that callback sets the app context and starts the engine with platformBridge, whose
 * onEngineStarted creates the per-user manager. Engine requests go out through netService to
 * LWP.ask and come back through the engine's listener; statistics go through utInterface and
 * schemes through schemeService. init writes did, clientVersion and userId, and these callbacks
 * read them later; release undoes the engine and lifecycle registration.
 */
package com.alibaba.android.dingtalkbase.nest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StorageUtils;
import com.dingtalk.nest.core.NestAppContext;
import com.dingtalk.nest.core.NestAsyncInitCallback;
import com.dingtalk.nest.core.NestAsyncInitComplete;
import com.dingtalk.nest.core.NestEngine;
import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.core.NestErrorCode;
import com.dingtalk.nest.core.NestLogHandler;
import com.dingtalk.nest.core.NestLogLevel;
import com.dingtalk.nest.core.NestManager;
import com.dingtalk.nest.core.NestPlatformBridge;
import com.dingtalk.nest.core.NestUTInterface;
import com.dingtalk.nest.core.NestUserContext;
import com.dingtalk.nest.core_plugin.NestErrorResult;
import com.dingtalk.nest.core_plugin.NestNestCorePlugin;
import com.dingtalk.nest.core_plugin.NestNetService;
import com.dingtalk.nest.core_plugin.NestNetServiceCreator;
import com.dingtalk.nest.core_plugin.NestPushListener;
import com.dingtalk.nest.core_plugin.NestRequest;
import com.dingtalk.nest.core_plugin.NestRequestContext;
import com.dingtalk.nest.core_plugin.NestRequestListener;
import com.dingtalk.nest.core_plugin.NestResponse;
import com.dingtalk.nest.core_plugin.NestSchemeService;
import com.dingtalk.nest.core_plugin.NestUserListener;
import com.dingtalk.nest.core_plugin.NestUserService;
import com.dingtalk.nest.core_plugin.NestUserServiceCreator;
import com.dingtalk.nest.core_plugin.NestUtServiceCreator;
import com.dingtalk.nest.slash_command.NestCommandModule;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppLogger;
import unnamed.NativeLibLoader;
import unnamed.SoLoadStatistics;

public final class DDNestManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking; the private constructor keeps this the only instance.
     */
    private static DDNestManager instance = new DDNestManager();
    private static final String TAG = "DtNest";
    /**
     * Set true only as the last step of init and false by release; both methods test it first, so
     * repeated calls to either are no-ops.
     */
    public volatile boolean initialized;
    /**
     * Read when the engine starts, to name the per-user directories and the manager; release
     * resets it to -1.
     */
    public long userId;
    /**
     * Once a load succeeds, later init calls skip loading; release never clears it, so the library
     * is loaded at most once per process.
     */
    private volatile boolean libraryLoaded;
    /**
     * did and clientVersion are kept here by init and copied into NestAppContext only when the
     * async-init callback runs.
     */
    private String did;
    private String clientVersion;
    /**
     * Holds the listener the engine hands to userService.setUserListener; nothing in this class
     * calls it.
     */
    public NestUserListener userListener;

    /**
     * Assigned by host code; userService reads it on every call and falls back to empty strings
     * while it is null.
     */
    public IUserListener userInfoListener;

    /**
     * Assigned by host code; the scheme service registered in init reads it each time a scheme
     * runs and drops the call while it is null.
     */
    public ISchemeService schemeService;

    /**
     * 只加载本地so，不做更新
     */
    private synchronized void loadNativeLibrary() {
        // Both this method and init are synchronized, so a concurrent caller waits and then
        // returns here once the first load succeeded.
        if (libraryLoaded) {
            return;
        }

        //优先从系统so加载，如果失败从我们自己包的中取
        boolean loaded = false;
        try {
            System.loadLibrary("dtnest");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            // The fallback needs a Context; without one, loaded stays false and nothing is
            // reported, so init logs and skips.
            final Context context = Doraemon.getContext();
            if (context != null) {
                NativeLibLoader loader = new NativeLibLoader(context, "dtnest");
                synchronized (loader) {
                    try {
                        System.load(loader.getLibraryFile(loader.libraryName).getAbsolutePath());
                        loaded = true;
                        SoLoadStatistics.reportSoLoad(loader.libraryName, "success_degrade");
                    } catch (UnsatisfiedLinkError error) {
                        SoLoadStatistics.reportSoLoad(loader.libraryName, "failed_degrade");
                        // Non-release builds rethrow so a missing library fails loudly; release
                        // builds swallow it and leave libraryLoaded false.
                        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                            throw error;
                        }
                    }
                }
            }
        }
        // The flag is set only when a load succeeded, so later calls retry after a failure.
        libraryLoaded = loaded;
    }

    private DDNestManager() {

    }

    public static DDNestManager getInstance() {
        return instance;
    }

    /**
     * Precondition: call off the main thread once the user is known. The checks run in order:
     * config switch (treated as off when absent), then initialized, then library load. Any early
     * return leaves initialized false so a later call retries.
     */
    public synchronized void init(final String did, final String version, final long userId) {

        // 如果关闭了这个特性，那就不要做到后面的事情了

        if (!GaeaConfigInterface.getInstance().isEnabled(GaeaConfigKey.ENABLE_NEST_BASE_FEATURE_ANDROID, false)) {
            return;
        }

        if (initialized) {
            return;
        }

        if (!libraryLoaded) {
            loadNativeLibrary();
        }
        // Checked again because loadNativeLibrary can return without loading, e.g. when no Context
        // is available.
        if (!libraryLoaded) {
            AppLogger.log(TAG, TAG, "init skipped, native library not loaded");
            return;
        }

        AppLogger.log(TAG, TAG, "initContext");
        // Placed after the early-return checks, so a disabled, already-initialized or library-less
        // call from the main thread returns quietly instead of throwing here.
        CommonUtils.throwExceptionIfInMainThread();
        this.did = did;
        this.clientVersion = version;
        this.did = did;
        this.userId = userId;

        NestEngine.setLogHandler(NestLogLevel.NEST_LOG_LEVEL_DEBUG, new NestLogHandler() {
            @Override
            public void onLog(NestLogLevel logLevel, String log) {

                if (TextUtils.isEmpty(log)) {
                    return;
                }

                // Debug mode logs every level; other modes drop NEST_LOG_LEVEL_DEBUG lines, so a
                // debug-level line appears only in debug builds while higher levels always reach
                // AppLogger.
                if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                    AppLogger.log(TAG, TAG, log);
                } else if (logLevel != NestLogLevel.NEST_LOG_LEVEL_DEBUG) {
                    AppLogger.log(TAG, TAG, log);
                }

            }
        });

        NestEngine.registerAsyncInitCallback(new NestAsyncInitCallback() {
            @Override
            public void onAsyncInit(NestAsyncInitComplete nestAsyncInitComplete) {
                AppLogger.log(TAG, TAG, "registerAsyncInitCallback start");
                NestEngine nestEngine = NestEngine.getNestEngine();
                // The failure is reported to the engine before the non-release throw, so
                // completion is always signalled; release builds just return.
                if (nestEngine == null) {
                    NestError error = new NestError();
                    error.code = NestErrorCode.NOT_INITIALIZED.getValue();
                    error.reason = "NestEngine is null";
                    nestAsyncInitComplete.onFailure(error);
                    AppLogger.log(TAG, TAG, "registerAsyncInitCallback error NestEngine is null");
                    //若在非Release环境下，抛出异常
                    if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                        throw new RuntimeException("registerAsyncInitCallback error NestEngine is null");
                    }
                    return;
                }
                // Built at callback time, so it carries the did and clientVersion from the most
                // recent init, with one business thread and two worker threads.
                NestAppContext nestAppContext = new NestAppContext();
                nestAppContext.did = DDNestManager.this.did;
                nestAppContext.bizThreadCount = 1;
                nestAppContext.workerThreadCount = 2;
                nestAppContext.clientVersion = clientVersion;
                nestEngine.setAppContext(nestAppContext);
                // start receives platformBridge, whose onEngineStarted finishes the per-user
                // setup; onSucceed is signalled only after start returns.
                nestEngine.start(platformBridge);
                nestAsyncInitComplete.onSucceed();
                AppLogger.log(TAG, TAG, "registerAsyncInitCallback onSucceed");
            }
        });

        // If the LIFECYCLE artifact is missing, foreground and background changes are simply not
        // forwarded to the engine.
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (lifecycleMonitor != null) {
            lifecycleMonitor.registerAppStateListener(appStateListener);
        }

        // Each creator ignores its long argument and returns the same shared field, so every build
        // call gets this singleton's service object.
        NestNestCorePlugin.setUserServiceCreator(new NestUserServiceCreator() {
            @Override
            public NestUserService build(long l) {
                return userService;
            }
        });
        NestNestCorePlugin.setNetServiceCreator(new NestNetServiceCreator() {
            @Override
            public NestNetService build(long l) {
                return netService;
            }
        });
        NestNestCorePlugin.setUtServiceCreator(new NestUtServiceCreator() {
            @Override
            public NestUTInterface build(long l) {
                return utInterface;
            }
        });

        // Only the scheme string is passed on; the HashMap argument is dropped.
        NestNestCorePlugin.setSchemeService(new NestSchemeService() {
            @Override
            public void runScheme(String s, HashMap<String, String> hashMap) {
                AppLogger.log(TAG, TAG, "runScheme : " + s);
                ISchemeService service = schemeService;
                if (service != null) {
                    service.runScheme(s);
                }
            }
        });
        // Set last so that only a run reaching this point counts as initialized.
        initialized = true;
    }

    /**
     * Does nothing unless init completed. libraryLoaded, did, clientVersion and the plugin
     * registrations stay as they are, so the next init reuses the loaded library and registers its
     * handlers again.
     */
    public synchronized void release() {
        if (!initialized) {
            return;
        }
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (lifecycleMonitor != null) {
            lifecycleMonitor.unregisterAppStateListener(appStateListener);
        }
        AppLogger.log(TAG, TAG, "onLogOut releaseNestEngine");

        //退出时调用
        NestEngine.releaseNestEngine();
        // Cleared after the engine release so init can redo the full setup; userId stays -1 until
        // the next init supplies one.
        initialized = false;
        userId = -1;
    }

    /**
     * Registered by init and unregistered by release. Each event reaches the engine only when
     * getNestEngine returns one, so events after the engine is released are dropped; the log line
     * is skipped in release builds.
     */
    private APPStateListener appStateListener = new APPStateListener() {
        @Override
        public void onEnterForeground() {
            NestEngine nestEngine = NestEngine.getNestEngine();
            if (nestEngine != null) {
                //通知nest 进入前台
                nestEngine.onAppWillEnterForeground();
            }
            if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                AppLogger.log(TAG, TAG, "onEnterForeground");
            }
        }

        @Override
        public void onEnterBackground() {
            NestEngine nestEngine = NestEngine.getNestEngine();
            if (nestEngine != null) {
                //通知nest 进入后台
                nestEngine.onAppDidEnterBackground();
            }
            if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                AppLogger.log(TAG, TAG, "onEnterBackground");
            }
        }
    };

    /**
     * Called from platformBridge.onEngineStarted, so the command module is registered each time
     * the engine starts.
     */
    static void registerCommandModule() {
        AppLogger.log(TAG, TAG, "NestCommandModule registerModule");
        NestCommandModule.registerModule("2");
    }

    /**
     * Handed to the engine by the user-service creator set in init, whatever id it asks for.
     */
    private NestUserService userService = new NestUserService() {
        @Override
        public String getUserMainOrgId() {
            String s = null;
            // Copied into a local so the null check and the call use the same listener even if the
            // field is reassigned in between.
            IUserListener iUserListener = userInfoListener;
            if (iUserListener != null) {
                s = iUserListener.getUserMainOrgId();
            }
            // The engine never gets null: with no listener, or a listener returning null, the
            // result is "".
            return s == null ? "" : s;
        }

        @Override
        public String getUserMainCorpId() {
            String s = null;
            IUserListener iUserListener = userInfoListener;
            if (iUserListener != null) {
                s = iUserListener.getUserMainCorpId();
            }
            return s == null ? "" : s;
        }

        @Override
        public void setUserListener(NestUserListener listener) {
            // Keeps the engine's listener in the outer field for host code to use.
            userListener = listener;
        }
    };

    /**
     * Handed to the engine by the net-service creator. Each request is validated, sent through
     * LWP.ask, and answered asynchronously through the given listener.
     */
    private NestNetService netService = new NestNetService() {
        @Override
        public void sendRequest(NestRequest nestRequest, NestRequestContext requestContext, final NestRequestListener listener) {
            if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                Log.e(TAG, "sendRequest: ");
            }
            // With no listener there is nowhere to report a result, so non-release builds throw
            // and release builds log and drop the request.
            if (listener == null) {
                if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                    throw new RuntimeException("NestRequestListener is null");
                }
                AppLogger.log(TAG, TAG, "NestRequestListener is null");
                return;
            }

            boolean assertCondition;
            // Only the first failing check names the reason, e.g. a request with an empty uri and
            // a null body reports just the uri reason, and nothing is sent.
            if (nestRequest == null || TextUtils.isEmpty(nestRequest.uri) || nestRequest.body == null) {
                NestErrorResult error = new NestErrorResult();
                if (nestRequest == null) {
                    error.reason = "nestRequest is null";
                } else if (TextUtils.isEmpty(nestRequest.uri)) {
                    error.reason = "nestRequest.uri is isEmpty";
                } else if (nestRequest.body == null) {
                    error.reason = "nestRequest.body is null";
                }
                listener.onFailure(error);
                assertCondition = false;
            } else {
                assertCondition = true;
            }
            if (!assertCondition) {
                return;
            }
            Request.Builder requestBuilder = Request.request(nestRequest.uri);
            requestBuilder.payload(nestRequest.body);
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                Log.e(TAG, "sendRequest: headers = " + nestRequest.headers);
            }
            // Each header is copied as is; a null or empty map adds none.
            if (nestRequest.headers != null && nestRequest.headers.size() > 0) {
                for (Map.Entry<String, String> header : nestRequest.headers.entrySet()) {
                    requestBuilder.header(header.getKey(), header.getValue());
                }
            }
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                Log.e(TAG, "sendRequest: 2");
            }
            // The reply arrives later in on(). It converts the response and always ends in
            // onSuccess, never onFailure.
            LWP.ask(requestBuilder.build(), new Reply<Response>() {
                @Override
                public void on(Response rpcResponse) {
                    NestResponse response = new NestResponse();
                    // The single-pass loop lets the OK branch break straight out. The outcomes
                    // are: OK carries the status code and payload, other statuses carry only the
                    // code, a null status gives -2 and a null response -1, so the engine must read
                    // response.status.
                    do {
                        if (rpcResponse != null) {
                            Constants.Status status = rpcResponse.status();
                            // Join multi-valued response headers with ";"
                            Map<String, List<String>> rpcHeaders = rpcResponse.getHeaders();
                            if (rpcHeaders.size() > 0) {
                                // E.g. values ["a","b","c"] become "a;b;c" and a single value
                                // stays unchanged. A null or empty list is skipped, and entries
                                // with an empty key or an empty joined value are left out.
                                HashMap<String, String> headers = new HashMap<String, String>();
                                for (Map.Entry<String, List<String>> stringListEntry : rpcHeaders.entrySet()) {
                                    List<String> values = stringListEntry.getValue();
                                    if (values != null && values.size() > 0) {
                                        String value = "";
                                        int i = 0;
                                        StringBuilder stringBuilder = new StringBuilder();
                                        for (String s : values) {
                                            if (i > 0) {
                                                stringBuilder.append(";");
                                            }
                                            i++;
                                            stringBuilder.append(s);
                                        }
                                        value = stringBuilder.toString();
                                        if (!TextUtils.isEmpty(stringListEntry.getKey()) && !TextUtils.isEmpty(value)) {
                                            headers.put(stringListEntry.getKey(), value);
                                        }
                                    }
                                }
                                // Left unset when the response had no headers at all.
                                response.headers = headers;
                            }

                            if (status != null) {
                                response.status = status.code;
                                if (status == Constants.Status.OK) {
                                    if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                                        Log.e(TAG, "rpc success");
                                    }
                                    // The body is copied only for OK, so failed responses reach
                                    // the engine with a status and no body.
                                    response.body = rpcResponse.payload();
                                    break;
                                } else {
                                    AppLogger.log(TAG, TAG, "update rpc error code = " + status.code);
                                }
                            } else {
                                AppLogger.log(TAG, TAG, "update rpc status null");
                                response.status = -2;
                            }
                        } else {
                            AppLogger.log(TAG, TAG, "update rpc response null");
                            response.status = -1;
                        }
                    } while (false);
                    listener.onSuccess(response);
                }
            });
        }

        @Override
        public void subscribe(String s, NestPushListener nestPushListener) {

        }
    };

    /**
     * Attached to each user's NestManager by onEngineStarted. Every report looks up the STATISTICS
     * artifact at call time and drops the report if it is missing; commit exceptions are printed
     * and swallowed so they never propagate back into the engine.
     */
    private NestUTInterface utInterface = new NestUTInterface() {

        // Holds page$event keys already registered with Statistics; the synchronized wrapper
        // guards the set against concurrent calls.
        private Set<String> registeredStats = Collections.synchronizedSet(new HashSet<String>());

        @Override
        public void onSuccessReport(String page, String arg, HashMap<String, String> utArgs) {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics != null) {
                try {
                    // The string map is passed on as a JSON string, as in the other commit calls.
                    statistics.commitRateSuccess(page, arg, CommonUtils.map2JSONString(utArgs));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailReport(String page, String arg, int errCode, String errMsg, HashMap<String, String> utArgs) {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics != null) {
                try {
                    // The numeric error code is passed to commitRateFail as a string.
                    statistics.commitRateFail(page, arg, CommonUtils.map2JSONString(utArgs), String.valueOf(errCode), errMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCountReport(String arg, String key, double count, HashMap<String, String> utArgs) {

            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics != null) {
                try {
                    // Unlike the other methods, the count comes last here, after the JSON args.
                    statistics.commitCountEvent(arg, key, CommonUtils.map2JSONString(utArgs), count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStatReport(String page, String event, HashMap<String, String> stringMap, HashMap<String, Double> doubleMap) {

            // E.g. page "chat" and event "send" give the key "chat$send".
            String key = page + "$" + event;
            // The first report for a key registers the key sets of that report's maps; later
            // reports that bring new keys do not register again.
            if (!registeredStats.contains(key)) {
                HashSet<String> stringKeys = new HashSet<>();
                HashSet<String> doubleKeys = new HashSet<>();
                if (stringMap != null) {
                    stringKeys.addAll(stringMap.keySet());
                }
                if (doubleMap != null) {
                    doubleKeys.addAll(doubleMap.keySet());
                }
                // registerState records the key only when Statistics is present, so while it is
                // missing, registration is retried on the next report.
                registerState(page, event, stringKeys, doubleKeys);
            }
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics != null) {
                try {
                    // Committed after any registration so the event is known before its first
                    // value arrives.
                    statistics.commitStatEvent(page, event, stringMap, doubleMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void registerState(String page, String event, HashSet<String> stringKeys, HashSet<String> doubleKeys) {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics != null) {
                statistics.registerStatEvent(page, event, stringKeys, doubleKeys);
                // Recorded only after registerStatEvent returns, so a throwing registration is
                // tried again next time.
                registeredStats.add(page + "$" + event);
            }
        }
    };

    /**
     * Given to nestEngine.start by the async-init callback; only onEngineStarted does work, and
     * the other callbacks just log.
     */
    private NestPlatformBridge platformBridge = new NestPlatformBridge() {
        @Override
        public void onEngineStarted() {
            AppLogger.log(TAG, TAG, "onEngineStarted");

            // The command module is registered before the user manager is created.
            registerCommandModule();

            NestEngine nestEngine = NestEngine.getNestEngine();
            NestUserContext userContext = new NestUserContext();
            // Uses the userId held at start time. E.g. userId 42 gives "userData/42" under
            // internal files and "userTempData/42" under external cache, both under TAG, and
            // either is created if missing.
            String internalPath = StorageUtils.getInternalFilesDir(Doraemon.getContext(), TAG, "userData/" + userId, StorageUtils.FileType.OTHER);
            userContext.userDataPath = internalPath;
            File userDataFile = new File(userContext.userDataPath);
            if (!userDataFile.exists()) {
                userDataFile.mkdirs();
            }
            String cachePath = StorageUtils.getExternalCacheDir(Doraemon.getContext(), TAG, "userTempData/" + userId, StorageUtils.FileType.OTHER);
            userContext.userTempDataPath = cachePath;
            File userTempDataFile = new File(userContext.userTempDataPath);
            if (!userTempDataFile.exists()) {
                userTempDataFile.mkdirs();
            }

            // The manager is created, then the user registration is reported, and only then is the
            // statistics service attached.
            NestManager nestManager = nestEngine.createManagerForUser(userId, userContext);
            nestEngine.onUserRegSucceed(userId);

            nestManager.setUTService(utInterface);

        }

        @Override
        public void onPlatformInit(long l, NestManager nestManager) {
            // Logs the id only; the manager argument is unused.
            AppLogger.log(TAG, TAG, "onPlatformInit:" + l);
        }

        @Override
        public void onBeforeManagerRelease(long l, NestManager nestManager) {
            AppLogger.log(TAG, TAG, "onBeforeManagerRelease:" + l);
        }

        @Override
        public void onBeforeEngineRelease() {
            AppLogger.log(TAG, TAG, "onBeforeEngineRelease");
        }
    };

    /**
     * Implemented by host code and assigned to userInfoListener; null results are turned into ""
     * before they reach the engine.
     */
    public interface IUserListener {
        public String getUserMainOrgId();

        public String getUserMainCorpId();
    }

    /**
     * Implemented by host code and assigned to schemeService; it gets only the scheme string from
     * the engine.
     */
    public interface ISchemeService {

        public void runScheme(String scheme);
    }
}

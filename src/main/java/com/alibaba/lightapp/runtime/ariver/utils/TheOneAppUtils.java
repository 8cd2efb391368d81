/*
 * Static helpers for the Ariver mini-app runtime: they build the launch bundle that a prepared app
 * is started with, look up stored app models and their localized names, descriptions and logos,
 * and rewrite app URLs (page ids, keep-alive links, stripping the page parameter). Several of them
 * build and act on the app's drop-down menu: createImmerseCustomList chooses integer item codes,
 * and the customAction methods carry out share, home, info, feedback, desktop-shortcut and "mine"
 * list actions. Per-app menu config is read as JSON from preferences under a key built from the
 * app id, so the list builder and the action handlers see the same cached config. The class holds
 * no state of its own; all data comes from Ariver managers, storages, preferences and feature
 * toggles.
 */
package com.alibaba.lightapp.runtime.ariver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alibaba.ariver.app.AppUtils;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ParamUtils;
import com.alibaba.ariver.app.api.activity.StartAction;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourceProvider;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallbackParam;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.resource.content.ResourceUtils;
import com.alibaba.ariver.resource.runtime.ResourceContextManager;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.ariver.manager.TheOneDeveloperSupportManager;
import com.alibaba.lightapp.runtime.ariver.node.TheOneH5PageNode;
import com.alibaba.lightapp.runtime.idl.model.GetMicroAppConfigResponse;
import com.alibaba.lightapp.runtime.miniapp.MiniappRuntime;
import com.alibaba.lightapp.runtime.miniapp.activity.MiniAppInfoActivity;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;
import com.alibaba.lightapp.runtime.pull.IMiniProgramProvider;

import dingtalk.alipay.mobile.h5container.api.H5Page;
import dingtalk.alipay.mobile.nebula.util.H5Utils;
import dingtalk.alipay.mobile.nebulax.resource.storage.dbdao.AppInfoStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.MainHandler;
import unnamed.ActivityUtils;
import unnamed.TrackerManager;
import unnamed.FastJsonUtils;
import unnamed.GsonUtils;
import unnamed.PreferenceUtils;
import unnamed.StringUtils;
import unnamed.MiniPullGate;
import unnamed.FeatureFlag;
import unnamed.FeatureToggle;
import unnamed.Logger;
import unnamed.ReportHelper;
import unnamed.H5BridgeHelper;
import unnamed.ActivityIntentUtil;
import unnamed.MiniAppLauncher;
import unnamed.MiniProgramManager;
import unnamed.MiniAppWhiteList;
import unnamed.MiniPullBean;

public class TheOneAppUtils {

    private static final String TAG = "AriverInt:TheOneAppUtils";

    /**
     * Wraps params in a new object under the "data" key before sending, so the receiver reads them
     * as event.data; any throwable is logged and swallowed, and the callback may then never be
     * called.
     */
    public static void sendToAppWrapData(App app, String event, JSONObject params, SendToRenderCallback callBack) {
        try {
            JSONObject data = new JSONObject();
            data.put("data", params);
            AppUtils.sendToApp(app, event, data, callBack);
        } catch (Throwable throwable) {
            RVLogger.e(TAG, "sendToAppWrapData error "+throwable.getMessage());
        }
    }

    /**
     * Plain pass-through to AppUtils.sendToApp; unlike sendToAppWrapData, params are sent
     * unwrapped and exceptions propagate.
     */
    public static void sendToApp(App app, String event, JSONObject param, SendToRenderCallback callBack) {
        AppUtils.sendToApp(app, event, param, callBack);
    }

    /**
     * Builds the bundle that starts the client side of a prepared app, and changes the record on
     * the way: its scene params bundle gains keys and its app model is replaced when prepare
     * returned one. Synchronized on the class, so concurrent launches don't interleave edits to
     * shared bundles. The start params object is shared by reference with prepareContext, not
     * copied.
     */
    public static synchronized StartClientBundle createStartClient(PrepareCallbackParam prepareCallbackParam, RVAppRecord appRecord, PrepareContext prepareContext) {
        // Scene params are taken from the record and filled in place, so the record sees every key
        // added below.
        Bundle sceneParams = appRecord.getSceneParams();
        if (prepareCallbackParam.appInfo != null) {
            sceneParams.putParcelable("appInfo", prepareCallbackParam.appInfo);
            appRecord.setAppModel(prepareCallbackParam.appInfo);
        }
        if (!TextUtils.isEmpty(prepareContext.appType)) {
            sceneParams.putString("appType", prepareContext.appType);
        }
        // An entry info set on the prepare context wins; otherwise it is derived from the app
        // info, and if both are null the key is simply left out.
        EntryInfo entryInfo = prepareContext.getEntryInfo();
        if (entryInfo == null) {
            entryInfo = ResourceUtils.getEntryInfo(prepareCallbackParam.appInfo);
        }
        if (entryInfo != null) {
            sceneParams.putParcelable("entryInfo", entryInfo);
        }
        // Stamped at the start, and setupEndTimeStamp at the end, both on the elapsedRealtime
        // clock, so their difference measures this method's setup time.
        sceneParams.putLong("ariverStartClientTime", SystemClock.elapsedRealtime());
        sceneParams.putBoolean("needWaitIpc", prepareCallbackParam.needWaitIpc);
        Bundle startParams = prepareContext.getStartParams();
        // The url key is normalized first because parseMagicOptions reads it on the next line;
        // reversing the two steps would parse a url that is not yet unified.
        ParamUtils.unify(startParams, "url", false);
        ParamUtils.parseMagicOptions(startParams, BundleUtils.getString(startParams, "url"));
        ParamUtils.unifyAll(appRecord.getStartParams(), false);
        ParamUtils.unifyAll(startParams, false);
        StartClientBundle startClientBundle = new StartClientBundle();
        startClientBundle.appId = appRecord.getAppId();
        startClientBundle.appType = prepareContext.appType;
        startClientBundle.startToken = appRecord.getStartToken();
        startClientBundle.startParams = startParams;
        startClientBundle.sceneParams = sceneParams;
        startClientBundle.needWaitIpc = prepareCallbackParam.needWaitIpc;
        // A null prepare action means a plain launch, so it defaults to DIRECT_START.
        if (prepareCallbackParam.action != null) {
            startClientBundle.startAction = prepareCallbackParam.action;
        } else {
            startClientBundle.startAction = StartAction.DIRECT_START;
        }
        sceneParams.putLong("setupEndTimeStamp", SystemClock.elapsedRealtime());
        return startClientBundle;
    }

    /**
     * Adds the page id as a query parameter unless the url is empty or already carries one. For
     * example "index.html" with 3 gives "index.html?__appxPageId=3", and "index.html?a=1" gives
     * "index.html?a=1&__appxPageId=3".
     */
    public static String appendAppxPageId(String url, int pageId) {
        if(TextUtils.isEmpty(url)) {
            return url;
        }

        // an existing __appxPageId parameter is left as it is
        if(url.contains("__appxPageId")) {
            return url;
        }

        // The separator depends only on whether a "?" occurs anywhere; the value is appended as
        // is, without URL encoding.
        if (url.contains("?")) {
            return StringUtils.join(new String[]{url, "&__appxPageId=", String.valueOf(pageId)});
        } else {
            return StringUtils.join(new String[]{url, "?__appxPageId=", String.valueOf(pageId)});
        }
    }

    /**
     * Checks storage permission against the foreground top activity taken from the lifecycle
     * artifact. With no such activity, or if any step throws, the result is false; below Android
     * M, where runtime permissions do not exist, it is true once an activity is found.
     */
    public static boolean checkExternalStoragePermission() {
        try {
            LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            Activity activity = lifecycleMonitor.getForegroundTopActivity();
            if (activity == null) {
                return  false;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // Both read and write must be granted; either one missing returns false.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED){
                    return false;
                }

                if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } catch (Throwable ignore){
            return false;
        }

        return true;
    }

    /**
     * Returns null when no resource context is registered for the app id, for example before the
     * app is set up or after it is torn down.
     */
    public static ResourceProvider getAriverResourceProvider(String appId){
        ResourceContext resourceContext = ResourceContextManager.getInstance().get(appId);
        if(resourceContext == null){
            return null;
        }

        return resourceContext.getContentProvider();
    }

    /**
     * Resolves a url through the resource provider of the page's app. Each missing link (page,
     * url, parent app, provider) is logged at debug level and gives null instead of throwing.
     */
    public static Resource getAriverResourceByPage(Page page, String url){
        if(page == null) {
            RVLogger.d(TAG, "page is null");
            return null;
        }

        if(TextUtils.isEmpty(url)) {
            RVLogger.d(TAG, "page : " + page + " lost it's resource url");
            return null;
        }

        if(page.getApp() == null) {
            RVLogger.d(TAG, "page : " +page+" lost it's app parent");
            return null;
        }

        ResourceProvider resourceProvider = getAriverResourceProvider(page.getApp().getAppId());
        if (resourceProvider == null) {
            RVLogger.d(TAG, "page : " +page+" lost it's ResourceProvider");
            return null;
        }

        return resourceProvider.getContent(url);
    }

    /**
     * The same error goes to two channels: the new-user runtime statistic, and a generic report
     * under "RVErrorStatus" whose map uses the keys appId, errCode and errMsg.
     */
    public static void reportErrorStatus(String appId, String errorCode, String errorMessage) {
        RuntimeStatistics.commitAriverErrorStatusForNewUser(appId, errorCode, errorMessage);

        Map<String, String> arg = new HashMap<>();
        arg.put("appId", appId);
        arg.put("errCode", errorCode);
        arg.put("errMsg", errorMessage);

        ReportHelper.report("RVErrorStatus", arg, 205600008);
    }

    /**
     * Collects the nodes tied to a page: all its children, plus the parent app when the app has no
     * children or this page is its first child. Any node that is not a Page gives an empty list,
     * never null.
     */
    public static List<DataNode> collectionDataNode(DataNode node) {
        List<DataNode> dataNodeList = new ArrayList<>();
        if (node instanceof Page) {
            Page page1 = (Page) node;
            for (int i = 0; i < node.getChildCount(); i ++) {
                dataNodeList.add((DataNode) page1.getChildAt(i));
            }

            App app = page1.getApp();
            if (app != null) {
                // Only the first page, or a page whose app reports no children, pulls the app in,
                // so for an app with several pages the app node is collected once, through its
                // first page.
                if (app.isChildless() || app.getChildAt(0) == page1) {
                    dataNodeList.add(app);
                }
            }
        }

        return dataNodeList;
    }

    /**
     * Looks up the model through the proxied RVAppInfoManager; null when no manager implementation
     * is registered.
     */
    public static AppModel getAppModel(String appId){
        RVAppInfoManager rvAppInfoManager =  RVProxy.get(RVAppInfoManager.class);
        if(rvAppInfoManager == null){
            return null;
        }

        return rvAppInfoManager.getAppModel(new AppInfoQuery(appId));
    }

    /**
     * Searches two app info storages in turn: the one imported at the top first, then the fully
     * qualified second one, and returns null only when neither has the app.
     */
    public static AppModel getAllAppModel(String appId){
        AppModel appModel = AppInfoStorage.getInstance().getAppInfo(AppInfoQuery.make(appId));
        if(appModel == null) {
            appModel = com.alipay.mobile.nebulax.resource.storage.dbdao.AppInfoStorage.getInstance().getAppInfo(AppInfoQuery.make(appId));
        }

        return appModel;
    }

    /**
     * Null when no stored model exists; otherwise the model's info part, which may itself be null.
     */
    public static AppInfoModel getAppInfoModel(String appId){
        AppModel appModel = getAllAppModel(appId);
        if(appModel == null) {
            return null;
        }
        AppInfoModel appInfoModel = appModel.getAppInfoModel();

        return appInfoModel;
    }

    /**
     * Returns null at the first missing level (model or info), otherwise the stored name. It is
     * not localized; getLocaleTitle handles that.
     */
    public static String getAppName(String appId){
        AppModel appModel = getAllAppModel(appId);
        if(appModel == null) {
            return null;
        }

        AppInfoModel appInfoModel = appModel.getAppInfoModel();
        if(appInfoModel == null) {
            return null;
        }

        return appInfoModel.getName();
    }

    public static String getAppLogo(String appId){
        AppInfoModel appInfoModel = getAppInfoModel(appId);
        if(appInfoModel == null) {
            return null;
        }

        return appInfoModel.getLogo();
    }

    /**
     * Builds the URL stored for a keep-alive or desktop entry. Under a feature toggle, a
     * ddOriginUrl in the bundle is used with its page parameter removed. Otherwise the URL is
     * resolved from the micro app registry, or from the mini app id alone, and the bundle's
     * "query" value is appended as a query parameter.
     */
    public static String wrapperKeepAliveUrl(String miniAppId, Bundle bundle) {
        if (TextUtils.isEmpty(miniAppId)) {

            return null;
        }

        // This path returns early only when the stripped origin is non-empty; an empty result
        // falls through to the registry lookup below.
        if (FeatureToggle.isEnabled("ra_6335x_opt_dokodemo_android")) {
            if (bundle != null) {
                if(bundle.containsKey("ddOriginUrl")){
                    String origin = removePagePath(bundle.getString("ddOriginUrl"));
                    if (!TextUtils.isEmpty(origin)) {

                        return origin;
                    }
                }
            }
        }

        String url = null;
        MicroAPPObject microAPPObject = OAInterface.getInstance().getMicroAppByMiniAppId(miniAppId);
        // A registered micro app gives its app id, agent and corp id, each turned into a string
        // with String.valueOf; without one, the mini app id alone is used to build the URL.
        if (microAPPObject != null) {
            url = MiniappRuntime.getInstance().getMiniAppUrl(String.valueOf(microAPPObject.appId),
                    String.valueOf(microAPPObject.agent),
                    String.valueOf(microAPPObject.corpId));
        } else {
            url = MiniappRuntime.getInstance().getMiniAppUrlByMiniAppId(miniAppId);
        }

        // appendQueryParameter URL-encodes the value, so a query of "a=1&b=2" ends up as
        // query=a%3D1%26b%3D2. A parse failure is logged and the URL is kept without the query.
        if (bundle != null && !TextUtils.isEmpty(url)) {
            String query = bundle.getString("query");
            if (!TextUtils.isEmpty(query)) {
                try {
                    Uri uri = Uri.parse(url);
                    if (uri != null && uri.buildUpon() != null) {
                        uri = uri.buildUpon().appendQueryParameter("query", query).build();
                        url = uri.toString();
                    }
                } catch (Throwable throwable) {
                    Logger.info(TAG, "wrapperKeepAliveUrl : Uri.parse error", throwable.getMessage());
                }
            }
        }

        Logger.info(TAG, "wrapperKeepAliveUrl", "url=", url, "miniAppId=", miniAppId);

        return url;
    }

    /**
     * Null when no stored model exists in either storage.
     */
    public static JSONObject getExtendInfos(String appId){
        AppModel appModel = getAllAppModel(appId);
        if(appModel == null) {
            return null;
        }

        return appModel.getExtendInfos();
    }

    /**
     * Reads the "locale" object from the extend infos. A lookup error or a missing object both
     * give null, so callers treat "no locale data" the same either way.
     */
    private static JSONObject getLocale(String appId){
        JSONObject extendInfos = getExtendInfos(appId);
        if(extendInfos != null) {
            try {
                return extendInfos.getJSONObject("locale");
            } catch(Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Prefers the localized name under the key "name_" plus the current language from
     * ActivityUtils.getLanguage, and falls back to the stored app name when that is missing or
     * empty. It can still return null when neither exists.
     */
    public static String getLocaleTitle(String appId) {
        String title = null;
        JSONObject locale = getLocale(appId);
        if(locale != null){
            String key = "name_" + ActivityUtils.getLanguage();
            title = locale.getString(key);

        }

        if(TextUtils.isEmpty(title)) {
            AppInfoModel appInfoModel = getAppInfoModel(appId);
            if(appInfoModel != null){
                title = appInfoModel.getName();
            }
        }

        return title;
    }

    /**
     * Same lookup as getLocaleTitle but for "desc_" plus the language, falling back to the stored
     * description.
     */
    public static String getLocaleDesc(String appId) {
        String desc = null;
        JSONObject locale = getLocale(appId);
        if(locale != null){
            String key = "desc_" + ActivityUtils.getLanguage();
            desc = locale.getString(key);
        }

        if(TextUtils.isEmpty(desc)) {
            AppInfoModel appInfoModel = getAppInfoModel(appId);
            if(appInfoModel != null){
                desc = appInfoModel.getDesc();
            }
        }

        return desc;
    }

    public static String removePagePath(String origin) {
        if (TextUtils.isEmpty(origin)) {

            return origin;
        }

        try {
            origin = TheOneAppUtils.getDingTalkSchemeUriFromHttpUri(origin);
            Uri uri = Uri.parse(origin);
            //if not contain page param, no need remove
            String page = uri.getQueryParameter("page");
            if (TextUtils.isEmpty(page)) {

                return origin;
            }

            // A remote config holds a JSON array of mini app ids whose URLs keep their page
            // parameter; an empty or unparsable config exempts none.
            String addWithQueryStringJson = FeatureToggle.getConfigString("cg_6330x_add_with_query_config", "");
            List<String> list = FastJsonUtils.parseArrayAs(addWithQueryStringJson, String.class);

            //if list contain mini app id, no need  remove
            if (null != list && list.contains(uri.getQueryParameter("miniAppId"))) {

                return origin;
            }

            // The query is rebuilt from the parameter names, and getQueryParameter returns only
            // the first value of each name, so a repeated parameter keeps a single value and is
            // re-encoded by the builder.
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            Uri.Builder builder = uri.buildUpon().clearQuery();

            for (String p : queryParameterNames) {
                if (!"page".equals(p)) {//remove page 参数
                    builder.appendQueryParameter(p, uri.getQueryParameter(p));
                }
            }

            origin = builder.toString();

        } catch (Exception e) {
            //nothing
        }

        return origin;
    }

    /**
     * For a hierarchical http or https URL that has no mini_app_scheme parameter, returns the
     * value of its micro_app_scheme parameter, which is null when that parameter is absent. Any
     * other URL, such as one already in app scheme form, is returned unchanged.
     */
    public static String getDingTalkSchemeUriFromHttpUri(String url) {
        if (TextUtils.isEmpty(url)) {

            return url;
        }

        try {
            Uri httpUri = Uri.parse(url);
            if (httpUri != null && !httpUri.isOpaque()) {

                if ((TextUtils.equals(httpUri.getScheme(), "http") || TextUtils.equals(httpUri.getScheme(), "https"))
                        && TextUtils.isEmpty(httpUri.getQueryParameter("mini_app_scheme"))) {
                    String appScheme = httpUri.getQueryParameter("micro_app_scheme");
                    url = appScheme;
                }
            }
        } catch (Exception e) {
            //nothing
        }

        return url;
    }

    /**
     * Unwraps nested MutableContextWrapper layers and returns the first base context that is not
     * one, stopping after at most 10 unwraps. For example a wrapper around a wrapper around an
     * activity returns the activity after two steps; with deeper nesting the result can still be a
     * wrapper.
     */
    public static Context getBaseContextFromWrapper(MutableContextWrapper contextWrapper) {
        if (contextWrapper == null) {

            return null;
        }

        Context base = contextWrapper;
        int count = 0;
        final int LIMIT = 10;

        // A do-while so that at least one layer is always removed, since the argument itself is
        // always a wrapper.
        do {
            count++;
            base = ((MutableContextWrapper) base).getBaseContext();
        } while (count < LIMIT && base instanceof MutableContextWrapper);

        return base;
    }

    /**
     * True only when the page's start params contain SHOW_SHARE_POP_MENU set to true; a missing
     * page, params bundle or key gives false.
     */
    public static boolean checkShouldShare(H5Page h5Page) {
        if (h5Page != null) {
            Bundle startParams = h5Page.getParams();
            if (startParams != null && startParams.containsKey("SHOW_SHARE_POP_MENU")) {
                return startParams.getBoolean("SHOW_SHARE_POP_MENU");
            }
        }

        return false;
    }

    /**
     * Builds the ordered list of integer menu item codes for the page's drop-down menu. Items are
     * added in a fixed order: back home (5), mini pull (10 or 11), feedback (8), app info (6),
     * upgrade (7). Each is gated on start params, feature switches, the cached per-app config or
     * the developer support manager.
     */
    public static List<Integer> createImmerseCustomList(H5Page h5Page, Page page, final Activity activity) {
        List<Integer> dropMenuList = new ArrayList<>();
        boolean showBackHome = false;

        if (h5Page != null) {
            Bundle startParams = h5Page.getParams();
            if (startParams != null && startParams.containsKey("SHOW_BACK_HOME")) {
                showBackHome = startParams.getBoolean("SHOW_BACK_HOME");
            }
        }

        if (showBackHome) {
            dropMenuList.add(5);//tiny back home's type
        }

        addMiniPullTag(dropMenuList, h5Page);

        // Defaults apply when the new feedback toggle is off or no config is cached: app info
        // shown, feedback hidden.
        Boolean shouldShowApp = true;
        Boolean shouldShowFeedback = false;

        if (FeatureToggle.isEnabled("ga_6315x_new_feedback_android") && null != page && null != page.getApp()) {
            // The per-app config is read as JSON from preferences and parsed with Gson; an empty
            // or unparsable value leaves the defaults in place.
            String pref = PreferenceUtils.getString("RUNTIME_APP_ERROR_INFO_KEY_V2_" + page.getApp().getAppId());
            GetMicroAppConfigResponse response = (GetMicroAppConfigResponse) GsonUtils.fromJsonOfType(pref, new com.google.gson.reflect.TypeToken<GetMicroAppConfigResponse>() {}.getType());
            if (null != response) {
                shouldShowApp = response.showAppAbout;
                shouldShowFeedback = response.showFeedBack;
            }
        }

        // Boolean.TRUE.equals makes a null flag count as false rather than throwing on unboxing.
        if (Boolean.TRUE.equals(shouldShowFeedback)) {
            dropMenuList.add(8);
        }

        // The app info item also needs a non-empty appId in the page params; without a page it is
        // never added.
        if (FeatureFlag.getInstance().getSwitch("f_lightapp_nav_show_mini_info", true) && Boolean.TRUE.equals(shouldShowApp)) {
            if (null != h5Page) {
                String appId = H5Utils.getString(h5Page.getParams(), "appId");
                if (!TextUtils.isEmpty(appId)) {
                    dropMenuList.add(6);
                }
            }
        }

        if (null != h5Page) {
            // Code 7 is added only when the developer support manager produces an upgrade item for
            // these params; the item itself is not kept here.
            Object rcItem = TheOneDeveloperSupportManager.getInstance().generateUpgradeItem(activity, h5Page.getParams(), true);
            if (rcItem != null) {
                dropMenuList.add(7);
            }
        }

        Logger.info(TAG, "createDropMenu", "showBackHome", showBackHome);

        return dropMenuList;
    }

    /**
     * Adds 11 when the app is already in the MINE list and 10 when it is not, only if mini pull is
     * enabled and the page is a TheOneH5PageNode. A toggle decides whether eligibility comes from
     * a white list (must be in it) or a black list (must not be in it). Any exception is swallowed
     * and leaves the list as it was.
     */
    private static void addMiniPullTag(List<Integer> dropMenuList, H5Page h5Page) {
        try {
            if (MiniPullGate.isMiniPullEnabled() && h5Page instanceof TheOneH5PageNode) {

                String appId = ((TheOneH5PageNode) h5Page).getApp().getAppId();

                if (FeatureToggle.isEnabled("ga_6315x_mini_pull_white_list_android")) {
                    if (MiniAppWhiteList.isInWhiteList(((TheOneH5PageNode) h5Page).getApp())) {
                        if (MiniProgramManager.instance.isMine(appId, IMiniProgramProvider.DataType.MINE)) {
                            dropMenuList.add(11);
                        } else {
                            dropMenuList.add(10);
                        }
                    } else {
                        Logger.logCategory("mini_pull", TAG, "app not in White appId=", appId);
                    }

                } else {
                    if (!MiniProgramManager.instance.blackList().contains(((TheOneH5PageNode) h5Page).getApp())) {
                        if (MiniProgramManager.instance.isMine(appId, IMiniProgramProvider.DataType.MINE)) {
                            dropMenuList.add(11);
                        } else {
                            dropMenuList.add(10);
                        }
                    } else {
                        Logger.logCategory("mini_pull", TAG, "app in Black appId=", appId);
                    }

                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Returns a bundle with appid, miniAppIcon and miniAppTitle for sharing. All values are looked
     * up before any key is put, so a failure at any step, including no stored model, yields an
     * empty bundle.
     */
    public static Bundle createMiniShareExtras(String appId) {
        Bundle extras = new Bundle();

        try {
            AppInfoModel appInfoModel = TheOneAppUtils.getAllAppModel(appId).getAppInfoModel();
            String logo = appInfoModel.getLogo();
            String title = TheOneAppUtils.getLocaleTitle(appId);
            extras.putString("appid", appId);
            extras.putString("miniAppIcon", logo);
            extras.putString("miniAppTitle", title);

        } catch (Throwable ignore) {
            //Nothing
        }

        return extras;
    }

    /**
     * Lets the page handle sharing by dispatching onDDShare to it, then records a click event
     * tagged with the activity's info.
     */
    public static void customActionShare(final H5Page h5Page, Activity activity) {
        H5BridgeHelper.dispatchEvent(h5Page, "onDDShare", null);
        TrackerManager.getInstance().customEvent("Page_Home_Tiny_APP_Detail", "open_tiny_app_share_click", ActivityIntentUtil.getActivityInfo(activity));
    }

    public static void customActionBackMiniAppHome(final H5Page h5Page) {
        H5BridgeHelper.dispatchEvent(h5Page, "onBackHomeClick", null);
    }

    /**
     * Opens the app's about screen. With the new feedback toggle on and a cached config that has
     * an about URL, that URL is launched as a mini app on the main thread. Otherwise
     * MiniAppInfoActivity is started with appId, share flag, version and origin URL copied from
     * the page's start params.
     */
    public static void customActionShowAppInfo(final Activity activity, Page page, final H5Page h5Page) {
        if (activity == null || page == null || h5Page == null) {
            return;
        }

        if (FeatureToggle.isEnabled("ga_6315x_new_feedback_android")) {
            String pref = PreferenceUtils.getString("RUNTIME_APP_ERROR_INFO_KEY_V2_" + page.getApp().getAppId());
            GetMicroAppConfigResponse response = (GetMicroAppConfigResponse) GsonUtils.fromJsonOfType(pref, new com.google.gson.reflect.TypeToken<GetMicroAppConfigResponse>() {}.getType());
            if (null != response) {
                final String aboutUrl = response.appAboutUrl;
                if (!TextUtils.isEmpty(aboutUrl)) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("url",aboutUrl);
                    // Launching is posted to the main handler, so it runs after this method
                    // returns; the early return keeps the info activity from also opening.
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.info(TAG, "showAppInfo", "open ", aboutUrl);
                            MiniAppLauncher.launch(activity, bundle, false);
                        }
                    });
                    return;
                }
            }
        }

        final Bundle startParams = h5Page.getParams();

        Intent intent = new Intent();
        intent.setClass(activity, MiniAppInfoActivity.class);
        intent.putExtra("appId", H5Utils.getString(startParams, "appId"));
        intent.putExtra("SHOW_SHARE_POP_MENU", H5Utils.getBoolean(startParams, "SHOW_SHARE_POP_MENU", false));
        intent.putExtra("version", H5Utils.getString(startParams, "version"));
        intent.putExtra("ddOriginUrl", H5Utils.getString(startParams, "ddOriginUrl"));
        intent.putExtra("tinySDKType", "ariver");

        activity.startActivity(intent);
    }

    /**
     * Adds the app to the desktop shortcut list. It uses an id of "MINI_" plus the app id and the
     * keep-alive URL built from the page's start params. Nothing is added when no app info model
     * is stored.
     */
    public static void customActionAddToDokodemo(Page page, Activity activity) {
        if(page == null || page.getApp() == null) {
            Logger.info(TAG, "addToDokodemo", " getPage().getApp() is null.");

            return;
        }

        String appId = page.getApp().getAppId();
        String url = TheOneAppUtils.wrapperKeepAliveUrl(appId, page.getStartParams());
        AppInfoModel appInfoModel = getAppInfoModel(appId);
        if(appInfoModel != null) {
            LightAppRuntimeReverseInterface.getInterfaceImpl().addToDokodemo(activity,
                    "MINI_" + appId, url, appInfoModel.getName(), appInfoModel.getDesc(), appInfoModel.getLogo()
                    , "MINI");
        }
    }

    /**
     * Opens the feedback URL from the cached per-app config as a mini app, posted to the main
     * thread. When activity is null the global Doraemon context is used instead. With no cached
     * config or an empty URL nothing happens.
     */
    public static void customActionShowFeedback(final Activity activity, Page page) {
        if (page == null || page.getApp() == null) {
            Logger.info(TAG, "customActionShowFeedback", " getPage().getApp() is null.");
            return;
        }

        Context context = activity;

        if(context == null){
            context = Doraemon.getContext();
        }

        String pref = PreferenceUtils.getString("RUNTIME_APP_ERROR_INFO_KEY_V2_" + page.getApp().getAppId());
        GetMicroAppConfigResponse response = (GetMicroAppConfigResponse) GsonUtils.fromJsonOfType(pref, new com.google.gson.reflect.TypeToken<GetMicroAppConfigResponse>() {}.getType());
        if (null != response) {
            final String feedBackUrl = response.feedBackUrl;
            if (!TextUtils.isEmpty(feedBackUrl)) {
                final Bundle bundle = new Bundle();
                bundle.putString("url", feedBackUrl);
                final Context finalContext = context;
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(TAG, "showFeedback", "open ", feedBackUrl);
                        MiniAppLauncher.launch(finalContext, bundle, false);
                    }
                });
            }
        }
    }

    /**
     * Removes the page's app from the MINE list. Success needs no follow-up, and errors are only
     * logged under the mini_pull category.
     */
    public static void customActionRemoveMine(final Page page) {
        if(page == null) {
            return;
        }

        List<MiniPullBean> miniPullBeans = new ArrayList<MiniPullBean>();
        miniPullBeans.add(MiniProgramManager.instance.toMiniPullBean(page.getApp()));

        MiniProgramManager.instance.remove(miniPullBeans, IMiniProgramProvider.DataType.MINE, new IMiniProgramProvider.OnActionCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onError(String errCode, String errMsg) {
                Logger.logCategory("mini_pull", TAG, "removeMain fail", errCode, errMsg);
            }
        });
    }

    /**
     * Adds the page's app to the MINE list. The success callback can run later; it shows a toast
     * only when the guide toast toggle is on, and it reads resources from the captured activity.
     */
    public static void customActionAddMine(Page page, final Activity activity) {
        if(page == null || activity == null) {
            return;
        }

        final MiniPullBean miniPullBean = MiniProgramManager.instance.toMiniPullBean(page.getApp());
        List<MiniPullBean> miniPullBeans = new ArrayList<MiniPullBean>();
        miniPullBeans.add(miniPullBean);

        MiniProgramManager.instance.add(miniPullBeans, IMiniProgramProvider.DataType.MINE, new IMiniProgramProvider.OnActionCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (FeatureToggle.isEnabled("ra_6310x_newer_guide_toast_android")) {
                    ActivityUtils.showToast(activity.getResources().getString(R.string.dt_mini_pull_down_add_succ));
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                Logger.logCategory("mini_pull", TAG, "addMine fail", errCode, errMsg);
            }
        });
    }
}

package com.alibaba.android.rimet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.interfaces.ActivityTask;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.ConversationMembersInfo;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.Callback;
import com.taobao.taopai.sdk.R;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import unnamed.FeatureToggle2;
import unnamed.AppContextHolder3;
import unnamed.LoginHelper;
import unnamed.ActivityUtils2;
import unnamed.TrackerManager;
import unnamed.NumberUtils;
import unnamed.DeepLinkCache;
import unnamed.IntentExtras;
import unnamed.StringUtils2;
import unnamed.AppLogger;
import unnamed.QrUrlBuilder;
import unnamed.LaunchUtils2;

/**
 * qr码url相关的帮助函数
 */
public class UrlUtils {
    public static final String TAG = UrlUtils.class.getSimpleName();

    private static boolean deepLinkOptimizeChecked = false;

    private static void clearBokuiFlag(Activity activity) {
        if (activity instanceof BokuiActivity) {
            ((BokuiActivity) activity).isPending = false;
        }
    }

    private static boolean handleNotLogin(Activity activity, Uri uri) {
        if (AppContextHolder3.getInstance().account.isLogin() || !isDeepLinkOptimizeEnabled()) {
            return false;
        }
        ContactInterface.getInstance().logEvent("UrlUtils", "not_login", "is not login");
        ContactInterface.getInstance().reportStatus("fail", "is not login");
        MainModuleInterface.getInstance().navToLogin(activity);
        LoginHelper.onNotLogin();
        DeepLinkCache.pendingUri = uri;
        return true;
    }

    /**
     * Returns the still-encoded value of the first query parameter named key, "" if it has no value.
     */
    @Nullable
    private static String getEncodedQueryParam(Uri uri, String key) {
        if (uri == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String query = uri.getEncodedQuery();
        if (query == null) {
            return null;
        }
        String encodedKey = Uri.encode(key, null);
        int location = 0;
        int length = query.length();
        do {
            int next = query.indexOf('&', location);
            final int end = (next != -1) ? next : length;
            int separator = query.indexOf('=', location);
            if (separator > end || separator == -1) {
                separator = end;
            }
            if (separator - location == encodedKey.length()
                    && query.regionMatches(location, encodedKey, 0, encodedKey.length())) {
                if (separator == end) {
                    return "";
                } else {
                    return query.substring(separator + 1, end);
                }
            }
            // Move start to the next parameter.
            location = next + 1;
        } while (location != 0);
        return null;
    }

    private static Bundle queryToBundle2(Uri lwpUri) {
        Bundle queryBundle = new Bundle();

        if (lwpUri == null) {
            return queryBundle;
        }

        final Set<String> keys = lwpUri.getQueryParameterNames();
        if (keys != null) {
            for (final String K : keys) {
                if (!TextUtils.isEmpty(K)) {
                    queryBundle.putString(K, lwpUri.getQueryParameter(K));
                }
            }
        }
        return queryBundle;
    }

    private static void openContactOrg(Activity activity, long oid) {
        Bundle bundle = new Bundle();
        bundle.putLong("org_id", oid);
        ContactInterface.getInstance().openOrgPage(activity, bundle);
    }

    private static boolean navRecruitmentWml(Activity activity, Uri lwpUri) {
        FeatureToggle2.getInstance();
        boolean usePostMsgWml = FeatureToggle2.isEnabled("f_recruitment_wml_nav_url", true);
        if (usePostMsgWml) {
            String wmlNavUrl = getQueryParamIgnoreCase(lwpUri, "_wml_nav_url");
            try {
                if (!TextUtils.isEmpty(wmlNavUrl)) {
                    wmlNavUrl = URLDecoder.decode(wmlNavUrl, "utf-8");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", wmlNavUrl);
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
                    return true;
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return false;
    }

    private static void forwardImIntent(Activity activity, Uri lwpUri, Intent intent) {
        if (activity == null || lwpUri == null || intent == null) {
            return;
        }

        Bundle extras = IntentExtras.getExtras(intent);

        IMInterface service = IMInterface.getInstance();
        service.handleImIntent((Context) activity, extras);
    }

    private static void forwardShareIntent(final Activity activity, Uri lwpUri, Intent intent) {
        if (activity == null || lwpUri == null || intent == null) {
            return;
        }
        final Bundle extras = IntentExtras.getExtras(intent);

        if (extras != null
                && TextUtils.equals("outShare",
                extras.getString("android.intent.ding.EXTRA_ACTION_TYPE"))) {
            int sdkVersion = extras.getInt("android.intent.ding.EXTRA_MESSAGE_SDK_VERSION", 0);
            if (sdkVersion < 20160101 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                URI topicUri = null;
                try {
                    topicUri = new URI(lwpUri.getScheme(), lwpUri.getHost(), lwpUri.getPath(), null);
                    Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                    navigator.from(activity).to(topicUri.toString(), new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            if (extras != null) {
                                intent.putExtras(extras);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            return intent;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.log("im", null, StringUtils2.concat(new String[]{"[UrlUtils]", "jump 2 msgForward v1 way from outshare failed",
                            ",sdkversion:", String.valueOf(sdkVersion), ",exception:", e.toString()}));
                }
            } else {
                boolean isNewTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK;
                if (isNewTask) {
                    extras.putBoolean("im_intent_key_is_new_task", true);
                }
                IMInterface service = IMInterface.getInstance();
                service.handleOutShare((Context) activity, extras);
            }

        } else {
            URI topicUri = null;
            try {
                topicUri = new URI(lwpUri.getScheme(), lwpUri.getHost(), lwpUri.getPath(), null);
                Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                navigator.from(activity).to(topicUri.toString(), new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        if (extras != null) {
                            intent.putExtras(extras);
                        }
                        return intent;
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.log("im", null, StringUtils2.concat(new String[]{"[UrlUtils]", "jump 2 msgForward inner share failed,exception:", e.toString()}));
            }
        }
    }

    private static void openSmartDeviceList(final Activity activity, Uri lwpUri) {
        final String corpId = getQueryParamIgnoreCase(lwpUri, "corpid");
        if (TextUtils.isEmpty(corpId)) {
            AppLogger.log("general", null, "smartdevice_list, corpid empty");
            return;
        }
        final OrgEmployeeExtensionObject mainOrg = ContactInterface.getInstance().getMainOrgEmployee();
        if (mainOrg == null) {
            AppLogger.log("general", null, "smartdevice_list, main org null");
            return;
        }
        final OrgMicroAPPObject microApp = OAInterface.getInstance().getMicroAppByCorpId(corpId);
        if (microApp == null) {
            AppLogger.log("general", null, "smartdevice_list, micro app null");
            return;
        }
        TrackerManager.getNavigator(activity)
                .from(activity)
                .to(QrUrlBuilder.buildQrUrlWithParams("/ding/home.html", null),
                new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("to_page", "to_contact");
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        return intent;
                    }
                });
        if (microApp.orgId != mainOrg.orgId) {
            TrackerManager.getNavigator(activity).to("https://qr.app.example/contact/other_org.html");
        }
        TrackerManager.getNavigator(activity)
                .from(activity)
                .to("https://qr.app.example/contact/alpha_device.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("org_id", microApp.orgId);
                intent.putExtra("org_name", microApp.orgName);
                return intent;
            }
        });
    }

    private static void handleJumpRobot(final Activity activity, Uri lwpUri) {
        String chatbotUserId = lwpUri.getQueryParameter("dingtalkid");

        if (TextUtils.isEmpty(chatbotUserId)) {
            if (ActivityUtils2.isActivityAlive(activity)) {
                activity.finish();
            }
            AppLogger.log("general", null, StringUtils2.concat(new String[]{"handleJumpRobot failed chatbotUserId is empty"}));
            return;
        }
        String content = lwpUri.getQueryParameter("content");
        ApiEventListener listener = new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                if (ActivityUtils2.isActivityAlive(activity)) {
                    activity.finish();
                }
            }

            @Override
            public void onException(String errorCode, String errorReason) {
                AppLogger.log("general", null, StringUtils2.concat(new String[]{"handleJumpRobot failed errorCode:" + errorCode + ", errorReason:" + errorReason}));
                if (ActivityUtils2.isActivityAlive(activity)) {
                    activity.finish();
                }
            }

            @Override
            public void onProgress(Object progress, int progressValue) {

            }
        };
        if (ActivityUtils2.isActivityAlive(activity)) {
            listener = TrackerManager.getCallbackProxy()
                    .newCallback(listener, ApiEventListener.class, activity);
        }
        IMInterface.getInstance().openRobotChat(chatbotUserId, listener);
    }

    /**
     * 解析企业创建资料
     */
    private static Bundle buildCreateOrgBundle(Uri lwpUri) {
        String code = getQueryParamIgnoreCase(lwpUri, "code");
        String url = getQueryParamIgnoreCase(lwpUri, "url");
        String noLimit = getQueryParamIgnoreCase(lwpUri, "noLimit");
        String lowerLimit = getQueryParamIgnoreCase(lwpUri, "lowerLimit");
        String source = getQueryParamIgnoreCase(lwpUri, "source");
        String oid = getQueryParamIgnoreCase(lwpUri, "orgId");
        String orgName = getQueryParamIgnoreCase(lwpUri, "orgName");
        String title = getQueryParamIgnoreCase(lwpUri, "title");

        Bundle bundle = new Bundle();
        bundle.putBoolean("fromSighUp", false);
        if ("1".equals(noLimit)) {
            bundle.putBoolean("is_no_limit", true);
        } else {
            bundle.putBoolean("is_no_limit", false);
        }
        if (!TextUtils.isEmpty(lowerLimit)) {
            int limit = 0;
            try {
                limit = Integer.valueOf(lowerLimit);
            } catch (NumberFormatException e) {
                // keep 0
            }
            bundle.putInt("intent_key_lower_limit", limit);
        }
        if (!TextUtils.isEmpty(code)) {
            bundle.putString("isv_code", code);
        }

        if (!TextUtils.isEmpty(url)) {
            bundle.putString("isv_authorize_url", url);
        }

        if (!TextUtils.isEmpty(source)) {
            bundle.putString("key_org_source", source);
        }

        if (!TextUtils.isEmpty(oid)) {
            long orgId = 0L;
            try {
                orgId = Long.valueOf(oid);
            } catch (NumberFormatException e) {
                // keep 0
            }
            bundle.putLong("display_enterprise_oid", orgId);
        }

        if (!TextUtils.isEmpty(orgName)) {
            bundle.putString("org_name", orgName);
        }

        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }


        String param = getQueryParamIgnoreCase(lwpUri, "from");
        if (!TextUtils.isEmpty(param)) {
            try {
                bundle.putInt("key_create_org_source", Integer.valueOf(param));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        param = getQueryParamIgnoreCase(lwpUri, "jumpUrl");
        if (!TextUtils.isEmpty(param)) {
            bundle.putString("key_create_org_jump_url", param);
        }
        param = getQueryParamIgnoreCase(lwpUri, "title");
        if (!TextUtils.isEmpty(param)) {
            bundle.putString("title", param);
        }
        param = getQueryParamIgnoreCase(lwpUri, "banner");
        if (!TextUtils.isEmpty(param)) {
            bundle.putString("media_id", param);
        }
        return bundle;
    }

    public static long parseOrgId(String oid, String ceid) {
        long orgId = 0;
        // 当oid为空时，如果ceid不为空，去microApp里查找ceid对应的orgId
        if (!TextUtils.isEmpty(oid)) {
            try {
                orgId = Long.valueOf(oid);
            } catch (NumberFormatException e) {
                UrlUtils.class.getName();
                e.getMessage();
                AccountInterface.getInstance();
                String[] logArgs = {"bad param orgId=%s", oid};
            }
        } else if (!TextUtils.isEmpty(ceid)) {
            OrgMicroAPPObject orgMicroAPPObject = OAInterface.getInstance().getMicroAppByCorpId(ceid);
            orgId = (orgMicroAPPObject == null) ? 0 : orgMicroAPPObject.orgId;
        }
        return orgId;
    }

    private static String buildRangeKey(long userId1, long userId2, boolean swap) {
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        long max = Math.max(userId1, userId2);
        long min = Math.min(userId1, userId2);
        sb.append(swap ? max : min).append(":").append(swap ? min : max);
        return sb.toString();
    }

    private static String buildDefaultRangeKey(long userId) {
        return buildRangeKey(userId, 237050L, false);
    }

    private static void openHomeWebsite(Activity activity) {
        WebViewInterface webViewService = WebViewInterface.getInstance();
        webViewService.openUrl(activity, "https://www.app.example/", null);
    }

    private static ArrayList<Long> parseUidList(Uri lwpUri) {
        String uids = getQueryParamIgnoreCase(lwpUri, "uids");
        if (TextUtils.isEmpty(uids)) {
            return null;
        }
        String[] tokens = uids.split(",");
        ArrayList<Long> uidList = new ArrayList<>();
        for (String t : tokens) {
            long uid = NumberUtils.parseLong(t, 0L);
            if (uid > 0) {
                uidList.add(uid);
            }
        }
        return uidList;
    }

    public static String toLwpUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        String path = uri.getPath();
        if ("https".equals(scheme) || "http".equals(scheme)) {
            boolean useLwp = "static.app.example".equals(host) || "down.app.example".equals(host);
            if (!useLwp && TextUtils.equals(host, "down-cdn.app.example")) {
                FeatureToggle2.getInstance();
                useLwp = FeatureToggle2.isEnabled("f_doraemon_down_cdn_use_http", true);
            }
            if (useLwp) {
                if (!TextUtils.isEmpty(path) && (path.startsWith("/media") || path.startsWith("/ddmedia"))) {
                    int port = uri.getPort();
                    String query = uri.getQuery();
                    String fragment = uri.getFragment();
                    DDStringBuilder ddsb = DDStringBuilderProxy.getDDStringBuilder();
                    ddsb.append("lwp").append("://").append(host);
                    if (port != -1) {
                        ddsb.append(":").append(port);
                    }
                    if (path != null) {
                        ddsb.append(path);
                    }
                    if (query != null) {
                        ddsb.append("?").append(query);
                    }
                    if (fragment != null) {
                        ddsb.append("#").append(fragment);
                    }
                    url = ddsb.toString();
                }
            }
        }
        return url;
    }

    public static void openUri(Activity activity, Uri uri, Bundle bundle) {
        if (activity == null || uri == null) {
            return;
        }

        if ("/action/change_ent_group".equals(uri.getPath())) {
            String dataString = getQueryParamIgnoreCase(uri, "cid");
            IMInterface.getInstance().changeEntGroup(activity, dataString);
            return;
        }

        if (TextUtils.equals(uri.getPath(), "/action/chat_anchor_msg")) {
            String cid = getQueryParamIgnoreCase(uri, "cid");
            String mid = getQueryParamIgnoreCase(uri, "mid");
            IMInterface imInterface = IMInterface.getInstance();
            imInterface.openChatAnchorMessage(cid, mid);
            return;
        }
        final Intent checkIntent = new Intent("android.intent.action.VIEW");
        checkIntent.setData(uri);
        checkIntent.setPackage(AppContextHolder3.getInstance().getContext().getPackageName());
        List<ResolveInfo> resolves = queryActivities(checkIntent, PackageManager.GET_RESOLVED_FILTER | PackageManager.GET_META_DATA);
        if (resolves != null && resolves.size() != 0) {
            // drop handlers whose filter carries the DEFAULT category
            for (int i = resolves.size(); i > 0; i--) {
                ResolveInfo resolve = resolves.get(i - 1);
                if (resolve.filter != null) {
                    if (resolve.filter.hasCategory("android.intent.category.DEFAULT")) {
                        resolves.remove(i - 1);
                    }
                }
            }
        }
        if (resolves == null || resolves.size() == 0) {
            resolves = queryActivities(checkIntent, PackageManager.MATCH_DEFAULT_ONLY
                    | PackageManager.GET_META_DATA);
        }

        String lwpScheme = uri.getScheme();
        if (!TextUtils.isEmpty(lwpScheme)) {
            lwpScheme = lwpScheme.trim();
        }
        if (resolves.isEmpty() && ("http".equalsIgnoreCase(lwpScheme) || "https".equalsIgnoreCase(lwpScheme))) {
            // no internal handler for an http/https url: open it in the common web view
            if (null == bundle) {
                bundle = new Bundle();
            }
            bundle.putString("url", uri.toString());
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
            return;
        }
        final Bundle extras = bundle;
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(activity).to(uri.toString(), new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                if (extras != null) {
                    intent.putExtras(extras);
                }
                return intent;
            }
        });
    }

    private static List<ResolveInfo> queryActivities(Intent checkIntent, int flag) {
        List<ResolveInfo> resolves;
        PackageManager pm = AppContextHolder3.getInstance().getContext().getPackageManager();
        try {
            resolves = pm.queryIntentActivities(checkIntent, flag);
        } catch (Exception e) {
            resolves = Collections.emptyList();
        }
        return resolves;
    }


    static class IdFetchCallback implements ApiEventListener {

        private IdFetchCallback() {
        }

        @Override
        public void onDataReceived(Object data) {
            checkId((Long) data);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }

        public void checkId(Long id) {
            if (null == id) {
                AppLogger.log("user", "UrlUtils", StringUtils2.concat(new String[]{"fetch id fail: id == null"}));
            }
        }

        @Override
        public void onException(String code, String reason) {
            AppLogger.log("user", "UrlUtils", StringUtils2.concat(new String[]{"fetch id fail. s=", code, " s1=", reason}));
        }
    }

    /**
     * 获取会话成员信息，群或者单聊
     */
    public static class FetchMembersTask implements ActivityTask<List<UserIdentityObject>> {

        private String mCid;

        public FetchMembersTask(String cid) {
            mCid = cid;
        }

        @Override
        public void run(final Callback<List<UserIdentityObject>> callback) {
            if (callback == null) {
                return;
            }
            if (TextUtils.isEmpty(mCid)) {
                AppLogger.log("general", null, "[FetchMembersTask] cid is null");
                callback.onException("-1", AppContextHolder3.getInstance().getContext().getString(R.string.unknown_error));
                return;
            }
            IMInterface.getInstance().fetchConversationMembers(mCid, new Callback<ConversationMembersInfo>() {
                @Override
                public void onSuccess(ConversationMembersInfo data) {
                    if (data != null) {
                        callback.onSuccess(data.mUserIdentityObjectList);
                    }
                }

                @Override
                public void onProgress(ConversationMembersInfo data, int progress) {
                }

                @Override
                public void onException(String code, String reason) {
                    callback.onException(code, reason);
                }
            });
        }
    }

    private static boolean isDeepLinkOptimizeEnabled(){
        if(!deepLinkOptimizeChecked && !LaunchUtils2.isServiceReady() && ContactInterface.getInstance().getConfigBoolean(
                "deep_link_navigator_optimize_enable",true)){
            deepLinkOptimizeChecked = true;
            return true;
        } else{
            return false;
        }
    }
}

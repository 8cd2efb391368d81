/*
 * Routes in-app links to native screens and web views. The central openUri(Activity, Uri, Intent)
 * compares the link's path, and in a few cases its host, against a long chain of fixed routes. It
 * reads parameters through getQueryParamIgnoreCase and calls the matching module interface,
 * returning false only for a null or pathless link or an unknown route. dispatchUri and
 * navigateToUri sit in front of it: they read the intent-filter categories of the activity that
 * received the link and, when no route takes it, fall back to a Navigator jump with the query
 * stripped. The Bundle overload of openUri resolves handlers through the PackageManager and uses
 * the common web view for http(s) links that nothing in this package handles, while the static
 * sDeepLinkOptimizeChecked flag makes the not-logged-in redirect a one-time event per process.
 */
package com.alibaba.android.rimet.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.aliaba.android.dingtalk.redpackets.base.models.SendRedPacketsParam;
import com.aliaba.android.dingtalk.redpackets.base.models.SendVideoRedPacketParam;
import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.guardinterface.DoorGuardInterface;
import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.smartwork.SmartWorkInterface;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserConsts;
import com.alibaba.android.dingtalk.userbase.extras.EnumExtras;
import com.alibaba.android.dingtalk.userbase.model.FilterObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.wallet.base.WalletInterface;
import com.alibaba.android.dingtalkbase.interfaces.ActivityTask;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.dingtalkbase.utils.UrlMatcher;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.ConversationMembersInfo;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.oa.impl.OAInterfaceImpl;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.user.impl.ContactInterfaceImpl;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.cspacebase.favorite.FavoriteInterface;
import com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam;
import com.alibaba.dingtalk.cspacebase.model.FavoriteListParam;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.flashminiutesinterface.FlashMinutesInterface;
import com.alibaba.dingtalk.flutterinterface.FlutterInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.projection.FocusInterface;
import com.alibaba.dingtalk.recruitment.base.RecruitmentInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.dingtalk.watermark.WatermarkInterface;
import com.alibaba.dingtalk.watermark.model.CustomWatermarkRequest;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.UrlUtil;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alipay.android.h5appmanager.impl.Base64;
import com.taobao.taopai.sdk.R;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import org.json.JSONException;
import unnamed.ActivityUtils2;
import unnamed.AddParentParam;
import unnamed.AppContextHolder3;
import unnamed.AppLogger;
import unnamed.AuthLoginReporter;
import unnamed.AuthLoginUtils;
import unnamed.ChatSettingParam;
import unnamed.ConfCommandHandler;
import unnamed.DeepLinkCache;
import unnamed.EventTracker;
import unnamed.FeatureSwitches;
import unnamed.FeatureToggle2;
import unnamed.IntentExtras;
import unnamed.InteractToolbarParam;
import unnamed.JoinConfParam;
import unnamed.LaunchLog;
import unnamed.LaunchUtils2;
import unnamed.LauncherGrayUtil;
import unnamed.LoginHelper;
import unnamed.MemoNavigator;
import unnamed.NumberUtils;
import unnamed.PortalLauncher;
import unnamed.ProfileNavUtil;
import unnamed.QrUrlBuilder;
import unnamed.ResourceUtils4;
import unnamed.ScanLauncher;
import unnamed.SecretChatLauncher;
import unnamed.SpaceOpenRequest;
import unnamed.StringUtils2;
import unnamed.TrackerManager;
import unnamed.UidParser;
import unnamed.UniformLiveSwitch;
import unnamed.UrlInterceptor;
import unnamed.VersionUpgrader;

/**
 * qr码url相关的帮助函数
 */
public class UrlUtils {

    /**
     * Set by isDeepLinkOptimizeEnabled the first time it answers true and never cleared
     * afterwards. This limits the login diversion in handleNotLogin to one link per process: once
     * the flag is set, every later call answers false, and links made before login are then routed
     * normally instead of sending the user to the login screen again.
     */
    private static boolean sDeepLinkOptimizeChecked;

    /**
     * Simple class name, "UrlUtils", used as the log tag and as the page name in several tracker
     * clicks below.
     */
    public static final String TAG = UrlUtils.class.getSimpleName();

    /**
     * 获取URL query参数（忽略key的大小写）
     */
    public static String getQueryParamIgnoreCase(Uri uri, String key) {
        // Two passes. First an exact, case-sensitive lookup. Only if that gives null or an empty
        // string does it scan every parameter name, comparing lower-case forms. A null uri or
        // empty key skips both passes and returns null.
        String ret = null;

        if (null != uri && !TextUtils.isEmpty(key)) {
            // Uri.getQueryParameter returns the decoded value of the first occurrence of the key,
            // or null when no parameter has exactly that name.
            ret = uri.getQueryParameter(key);

            if (TextUtils.isEmpty(ret)) {
                // Reset so that a key missing from the link ends as null rather than empty. A key
                // that is present with an empty value is found again by the scan below and comes
                // back as the empty string, so callers see "" for "?key=" and null for a link
                // without the key.
                ret = null;
                Set<String> paramNames = uri.getQueryParameterNames();
                if (paramNames != null && paramNames.size() > 0) {
                    // Both sides are lowered with a locale-neutral mapping.
                    String keyNew = key.toLowerCase(Locale.ROOT);
                    String targetKey = null;

                    // The first name whose lower-case form equals the key wins and the loop stops.
                    // If both "corpId" and "CORPID" appear, the one picked depends on the set's
                    // iteration order. Example: key "corpId" on "?CORPID=abc" misses the exact
                    // lookup, matches "CORPID" here and returns "abc".
                    for (String keyCurrent : paramNames) {
                        if (keyCurrent != null && keyCurrent.toLowerCase(Locale.ROOT).equals(keyNew)) {
                            targetKey = keyCurrent;
                            break;
                        }
                    }

                    // targetKey stays null when no name matches, and ret then keeps the null set
                    // above, so a key missing under every spelling gives null.
                    if (!TextUtils.isEmpty(targetKey)) {
                        ret = uri.getQueryParameter(targetKey);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Copies each query parameter into a Bundle as a decoded string. It returns null, not an empty
     * Bundle, for a null uri or a link without a query, so callers must accept null. A repeated
     * name keeps only its first value, because getQueryParameter reads the first occurrence.
     */
    private static Bundle queryToBundle(Uri uri) {
        Bundle ret = null;

        if (null != uri) {
            Set<String> paramNames = uri.getQueryParameterNames();
            if (paramNames != null && paramNames.size() > 0) {
                ret = new Bundle();
                String value;
                for (String name : paramNames) {
                    if (null != name) {
                        value = uri.getQueryParameter(name);
                        ret.putString(name, value);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Map version of queryToBundle with the same rules: null when there is no query, and the first
     * value for a repeated name. The scan, watermark and flash-minutes routes pass this map
     * straight on, so they can receive null.
     */
    private static Map<String, String> queryToMap(Uri uri) {
        Map<String, String> ret = null;

        if (null != uri) {
            Set<String> paramNames = uri.getQueryParameterNames();
            if (paramNames != null && paramNames.size() > 0) {
                ret = new HashMap<String, String>();
                String value;
                for (String name : paramNames) {
                    if (null != name) {
                        value = uri.getQueryParameter(name);
                        ret.put(name, value);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * 打开URL
     */
    public static int navigateToUri(final Activity context, Uri uri, final Intent forward) {
        // The route table in openUri gets the first chance. Only a link it reports as unhandled
        // reaches the generic Navigator jump below. The method returns 0 on every path, so callers
        // cannot learn from the result whether anything opened.
        if (null != uri && null != context) {
            if (!openUri(context, uri, forward)) {
                try {
                    URI url = new URI(uri.getScheme(), uri.getHost(), uri.getPath(), null);
                    Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                    navigator.from(context).to(url.toString(), new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent currentIntent) {
                            // IntentExtras.getExtras receives the forward intent, which callers
                            // may pass as null. Extras are merged onto the intent the Navigator
                            // built only when a bundle comes back.
                            Bundle extras = IntentExtras.getExtras(forward);
                            if (null != extras) {
                                currentIntent.putExtras(extras);
                            }
                            return currentIntent;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return 0;
    }

    @Nullable
    public static List<String> getCategories(Uri uri) {
        // Categories of the first in-package activity that handles VIEW for this uri, without
        // matching any activity class. The result is null when nothing handles the uri or when the
        // first handler's filter declares no category.
        return getActivityCategories(null, uri);
    }

    private static List<String> getActivityCategories(Activity activity, Uri uri) {
        List<String> result = null;

        // With a null activity, clsName stays null and the first resolved handler is used, which
        // is how getCategories works.
        String clsName = null;
        if (activity != null) {
            clsName = activity.getClass().getName();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        // The package restriction keeps activities of other apps out of the lookup, so only this
        // app's own intent filters decide the categories.
        intent.setPackage(AppContextHolder3.getInstance().getContext().getPackageName());

        // GET_RESOLVED_FILTER makes the PackageManager fill ResolveInfo.filter, and the category
        // read below depends on it. Without this flag filter would be null and every call would
        // return null.
        int flags = PackageManager.GET_RESOLVED_FILTER | PackageManager.GET_META_DATA;
        List<ResolveInfo> activities = queryActivities(intent, flags);
        if (null != activities && activities.size() > 0) {
            activity_loop:
            for (ResolveInfo info : activities) {
                if (info != null) {
                    // 匹配指定的Activity
                    if (info.activityInfo != null) {
                        // When an activity is given, only the handler whose class name equals that
                        // activity's class counts. A link opened through one activity therefore
                        // reads that activity's filter, even if other activities in the package
                        // match the same uri.
                        if (TextUtils.isEmpty(clsName) || TextUtils.equals(clsName, info.activityInfo.name)) {
                            if (info.filter != null && info.filter.countCategories() > 0) {
                                IntentFilter filter = info.filter;
                                int size = filter.countCategories();
                                result = new ArrayList<String>();
                                for (int index = 0; index < size; index++) {
                                    result.add(filter.getCategory(index));
                                }
                            }

                            // Stops at the first handler that matches, even when its filter has no
                            // categories. result then stays null and later handlers are not tried.
                            break activity_loop;
                        }
                    }
                }
            }
        }

        return result;
    }

    public static int dispatchUri(final Activity activity, final Uri uri, final Intent forward) {
        // A null uri returns 0 at once. Every other path also returns 0, so the value carries no
        // meaning for the caller.
        if (null == uri) {
            return 0;
        }

        // The categories on the calling activity's matching filter pick the route. UNIFY_JUMP is
        // checked before WEB. With neither category, or with no matching filter, nothing opens.
        List<String> categories = getActivityCategories(activity, uri);
        if (null != categories) {
            String uniCategory = "com.alibaba.android.rimet.category.UNIFY_JUMP";
            int index = categories.indexOf(uniCategory);
            if (index >= 0) {
                // UNIFY_JUMP hands the link to navigateToUri, so it goes through the route table
                // in openUri with the Navigator jump as fallback.
                return navigateToUri(activity, uri, forward);
            }

            // web有自己的处理方式
            String webCategory = "com.alibaba.android.rimet.category.WEB";
            index = categories.indexOf(webCategory);
            if (index >= 0) {
                Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                // WEB opens the home page instead of the link itself. The link rides along as the
                // "url" extra with to_page "to_web", but only when the path is longer than one
                // character. A bare "/" therefore just brings the home page forward without a web
                // target.
                navigator.from(activity).to("https://qr.app.example/app/home.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent currentIntent) {
                        String path = uri.getPath();
                        if (!TextUtils.isEmpty(path) && path.length() > 1) {
                            currentIntent.putExtra("to_page", "to_web");
                            currentIntent.putExtra("url", uri.toString());
                        }
                        // NEW_TASK together with CLEAR_TOP and SINGLE_TOP lets an existing home
                        // instance receive the intent and removes the activities above it, rather
                        // than stacking a second home on top.
                        currentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        return currentIntent;
                    }
                });
            }
        }

        return 0;
    }

    /**
     * 是否可以重定向到home
     *
     * @return true，可以重定向到home。 false，不可以
     */
    public static boolean canRedirectToHome() {
        // Redirecting through home is allowed only when the LifecycleMonitor reports no foreground
        // top activity and the DISABLE_MINI_APP_JUMP_REDIRECT_BY_HOME switch is off; its default
        // is false. Example: with nothing shown and the switch unset the answer is true. With any
        // activity in front the answer is false, and the config is not read.
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        Activity activity = lifecycleMonitor.getForegroundTopActivity();
        boolean canRedirect = (activity == null);

        if (!canRedirect) {
            return false;
        }

        // 配置开关打开时不走redirect
        return !GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.DISABLE_MINI_APP_JUMP_REDIRECT_BY_HOME, false);
    }

    public static void openHomeWithUrl(final Activity activity, final Uri uri) {
        // Same home jump as the WEB branch of dispatchUri. The micro-app and platform-link routes
        // call it when canRedirectToHome is true. uri must not be null, because the rewriter reads
        // its path when the Navigator builds the intent.
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(activity).to("https://qr.app.example/app/home.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent currentIntent) {
                // A path that is empty or only "/" leaves the home intent without to_page and url,
                // so home opens on whatever it shows by default.
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path) && path.length() > 1) {
                    currentIntent.putExtra("to_page", "to_web");
                    currentIntent.putExtra("url", uri.toString());
                }
                currentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                return currentIntent;
            }
        });
    }



    /** Keeps the link screen open until the route's work answers; the route closes it then. */
    private static void keepActivityOpen(Activity activity) {
        // Only a BokuiActivity carries the isPending flag, so any other activity passes through
        // untouched. The routes that call this (the service-desk chat and the video red packet)
        // finish the screen from their callbacks. clearBokuiFlag is the matching reset.
        if (activity instanceof BokuiActivity) {
            ((BokuiActivity) activity).isPending = true;
        }
    }

    private static String singleConversationId(long myUid, long theirUid, boolean isServiceAccount) {
        // Delegates to IMInterface. The third argument selects the service-account form of the id;
        // the singleconversation route sets it from the link's "type" parameter.
        return IMInterface.getInstance().buildSingleConversationId(myUid, theirUid, isServiceAccount);
    }

    /**
     * Opens the chat with a service desk once its profile is fetched, then closes the link screen.
     */
    static class ImNavCallback implements ApiEventListener<UserProfileObject> {
        /**
         * Copied into the chat bundle as "user_type". The singleconversation route builds this
         * callback only for user type 5.
         */
        private final int userType;
        /**
         * Kept only so the failure log line can name the link that failed.
         */
        private final Uri uri;
        /**
         * The link screen that started the profile fetch. The chat opens on it, and it is finished
         * when the fetch ends.
         */
        private final Activity activity;
        /**
         * Passed to the chat as "newPage", parsed from the link with a false default.
         */
        private final boolean newPage;

        ImNavCallback(int userType, Uri uri, Activity activity, boolean newPage) {
            this.userType = userType;
            this.uri = uri;
            this.activity = activity;
            this.newPage = newPage;
        }

        @Override
        public void onDataReceived(UserProfileObject profile) {
            // The profile can arrive after the screen has been destroyed, so the chat opens only
            // while the activity is alive and the profile is non-null. The conversation id pairs
            // the current uid with the profile's uid in the non-service-account form.
            if (profile != null && ActivityUtils2.isActivityAlive(activity)) {
                long myUid = AppContextHolder3.getInstance().account.getCurrentUid();
                Bundle bundle = new Bundle();
                bundle.putInt("user_type", userType);
                bundle.putBoolean("newPage", newPage);
                IMInterface.getInstance().openChat(activity, singleConversationId(myUid, profile.uid, false), bundle, false);
            }
            // Runs after both outcomes of onDataReceived. The link screen held open by
            // keepActivityOpen therefore closes even when no chat could be opened.
            finishLinkScreen();
        }

        @Override
        public void onException(String code, String reason) {
            // Failure only logs the code, the reason and the link; no error is shown to the user
            // before the screen closes.
            AppLogger.log("im", TAG, StringUtils2.concat(new String[]{"singleconversation profile fail: ", code, " ", reason, " ", String.valueOf(uri)}));
            finishLinkScreen();
        }

        @Override
        public void onProgress(UserProfileObject data, int progress) {
        }

        /**
         * Only a BokuiActivity is finished. If another activity started the fetch, it stays on
         * screen.
         */
        private void finishLinkScreen() {
            if (activity instanceof BokuiActivity) {
                activity.finish();
            }
        }
    }

    private static void clearBokuiFlag(Activity activity) {
        // Resets isPending on a BokuiActivity. The two QR login routes call it when the scan-only
        // toggle refuses the link, so the link screen is not left waiting for work that will never
        // run.
        if (activity instanceof BokuiActivity) {
            ((BokuiActivity) activity).isPending = false;
        }
    }

    private static boolean handleNotLogin(Activity activity, Uri uri) {
        // The order of the two tests matters. For a logged-in user, || stops before
        // isDeepLinkOptimizeEnabled runs, so its once-only flag is not used up and stays
        // available. The method returns true only when the link was diverted to login.
        if (AppContextHolder3.getInstance().account.isLogin() || !isDeepLinkOptimizeEnabled()) {
            return false;
        }
        ContactInterface.getInstance().logEvent("UrlUtils", "not_login", "is not login");
        ContactInterface.getInstance().reportStatus("fail", "is not login");
        // Sends the user to login, logs and reports the event, and parks the uri in
        // DeepLinkCache.pendingUri. Any link parked there earlier is replaced.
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
        // Returns null for a null uri, an empty key, a link without a query, or a key that does
        // not appear in the query.
        if (uri == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String query = uri.getEncodedQuery();
        if (query == null) {
            return null;
        }
        // The key is percent-encoded, with no extra characters allowed through, so it can be
        // compared with the raw query text. Example: "robot id" becomes "robot%20id".
        String encodedKey = Uri.encode(key, null);
        int location = 0;
        int length = query.length();
        // Walks the raw query one "&"-separated parameter at a time. Example: query
        // "a=1&robot%20id=x%2By" with key "robot id". The first pass sees name "a" (length 1, no
        // match). The second starts at 4, finds "=" at 14, the name length of 10 matches, and the
        // still-encoded "x%2By" is returned.
        do {
            // For the last parameter next is -1. location = next + 1 then becomes 0, which is
            // exactly the do-while exit test, so the query is scanned once from left to right.
            int next = query.indexOf('&', location);
            final int end = (next != -1) ? next : length;
            int separator = query.indexOf('=', location);
            // A parameter with no "=" before the next "&" counts as a bare name. Its separator is
            // set to the end of that parameter so the name comparison still works.
            if (separator > end || separator == -1) {
                separator = end;
            }
            if (separator - location == encodedKey.length()
                    && query.regionMatches(location, encodedKey, 0, encodedKey.length())) {
                // Both "key" and "key=" give the empty string, which tells them apart from a
                // missing key (null).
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
        // Unlike queryToBundle, this never returns null. A null uri or a link without a query
        // gives an empty Bundle, and empty parameter names are skipped. The liveshow and circle
        // compose routes rely on always receiving a bundle.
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
        // Opens the organization page with the id under "org_id". The org_logo_setting route calls
        // it once an org id is known, either straight from the link or from the asynchronous corp
        // id fetch.
        Bundle bundle = new Bundle();
        bundle.putLong("org_id", oid);
        ContactInterface.getInstance().openOrgPage(activity, bundle);
    }

    private static boolean navRecruitmentWml(Activity activity, Uri lwpUri) {
        FeatureToggle2.getInstance();
        // The toggle defaults to true, so recruitment links go to the web view whenever they carry
        // _wml_nav_url, unless the toggle is turned off.
        boolean usePostMsgWml = FeatureToggle2.isEnabled("f_recruitment_wml_nav_url", true);
        if (usePostMsgWml) {
            String wmlNavUrl = getQueryParamIgnoreCase(lwpUri, "_wml_nav_url");
            try {
                if (!TextUtils.isEmpty(wmlNavUrl)) {
                    wmlNavUrl = URLDecoder.decode(wmlNavUrl, "utf-8");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", wmlNavUrl);
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
                    // true makes the calling route return at once, so the native recruitment page
                    // is not opened as well.
                    return true;
                }
            } catch (Exception e) {
                // ignore
            }
        }
        // Reached when the toggle is off, the parameter is missing, or URLDecoder threw on a
        // malformed escape, which the empty catch swallows. The caller then opens its native
        // recruitment page.
        return false;
    }

    private static void forwardImIntent(Activity activity, Uri lwpUri, Intent intent) {
        // Nothing happens unless activity, uri and intent are all present. Only the intent's
        // extras go to IMInterface.handleImIntent; the uri is checked for null but its query is
        // not read.
        if (activity == null || lwpUri == null || intent == null) {
            return;
        }

        Bundle extras = IntentExtras.getExtras(intent);

        IMInterface service = IMInterface.getInstance();
        service.handleImIntent((Context) activity, extras);
    }

    private static void forwardShareIntent(final Activity activity, Uri lwpUri, Intent intent) {
        // Needs all three arguments. The share payload comes only from the launching intent's
        // extras, and the uri supplies just the target address for the Navigator paths.
        if (activity == null || lwpUri == null || intent == null) {
            return;
        }
        final Bundle extras = IntentExtras.getExtras(intent);

        // An outbound share is recognised by the EXTRA_ACTION_TYPE extra equal to "outShare".
        // Anything else, including missing extras, takes the inner-share branch at the end.
        if (extras != null
                && TextUtils.equals("outShare",
                extras.getString("android.intent.ding.EXTRA_ACTION_TYPE"))) {
            int sdkVersion = extras.getInt("android.intent.ding.EXTRA_MESSAGE_SDK_VERSION", 0);
            // The legacy page path needs both conditions: the sender's message SDK version below
            // 20160101 and a device below Lollipop. Example: a missing version reads as 0. On API
            // 19 the legacy path runs, while on API 21 the same share goes to handleOutShare.
            if (sdkVersion < 20160101 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                URI topicUri = null;
                try {
                    // Query and fragment are dropped from the target, and the payload travels as
                    // extras. CLEAR_TOP is added only on this legacy path. Failures are printed
                    // and logged with the SDK version.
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
                // Copies the incoming intent's NEW_TASK flag into the extras as
                // im_intent_key_is_new_task, so the IM side learns how the share was started.
                // extras cannot be null here, because the outer test required it.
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
                // Inner share: the same scheme/host/path jump as the legacy branch, with extras
                // merged when present but without CLEAR_TOP.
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
        // Three preconditions, each ending the method with a log line when unmet: a corpid
        // parameter, the user's main-org employee record, and a cached micro-app record for that
        // corp id. No page opens unless all three are present.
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
        final OrgMicroAPPObject microApp = OAInterface.getInstance().getOrgMicroAppByCorpId(corpId);
        if (microApp == null) {
            AppLogger.log("general", null, "smartdevice_list, micro app null");
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                .from(activity)
                .to(QrUrlBuilder.buildQrUrlWithParams("/ding/home.html", null),
                new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        // First jump: the home page opened on its contact tab, reusing an existing
                        // home instance.
                        intent.putExtra("to_page", "to_contact");
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        return intent;
                    }
                });
        // When the device's org differs from the user's main org, an other-org page is pushed
        // between home and the device list. The jumps are issued in this order so the device list
        // ends on top with home beneath it.
        if (microApp.orgId != mainOrg.orgId) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/contact/other_org.html");
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                .from(activity)
                .to("https://qr.app.example/contact/alpha_device.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                // The device list takes org id and name from the micro-app record for the linked
                // corp id, not from the main org.
                intent.putExtra("org_id", microApp.orgId);
                intent.putExtra("org_name", microApp.orgName);
                return intent;
            }
        });
    }

    private static void handleJumpRobot(final Activity activity, Uri lwpUri) {
        // Reads the robot id parameter with the case-sensitive getQueryParameter, unlike most
        // routes in this class.
        String chatbotUserId = lwpUri.getQueryParameter("dingtalkid");

        // Without a robot id, the screen is closed at once if still alive and the failure is
        // logged; nothing is opened.
        if (TextUtils.isEmpty(chatbotUserId)) {
            if (ActivityUtils2.isActivityAlive(activity)) {
                activity.finish();
            }
            AppLogger.log("general", null, StringUtils2.concat(new String[]{"handleJumpRobot failed chatbotUserId is empty"}));
            return;
        }
        String content = lwpUri.getQueryParameter("content");
        // The listener closes the link screen on success and on failure. The screen therefore
        // stays only while openRobotChat is in flight, and each close is guarded by an alive
        // check.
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
        // Wrapped through TrackerManager.newCallback with the activity only while the activity is
        // alive. For a dead activity the bare listener is passed, and its own isActivityAlive
        // checks keep it from finishing anything.
        if (ActivityUtils2.isActivityAlive(activity)) {
            listener = TrackerManager.getInstance()
                    .newCallback(listener, ApiEventListener.class, activity);
        }
        IMInterface.getInstance().openRobotChat(chatbotUserId, listener);
    }

    /**
     * 解析企业创建资料
     */
    private static Bundle buildCreateOrgBundle(Uri lwpUri) {
        // Reads all create-org parameters without regard to case. Each optional string is added
        // only when non-empty, so the create page sees missing keys rather than empty strings.
        String code = getQueryParamIgnoreCase(lwpUri, "code");
        String url = getQueryParamIgnoreCase(lwpUri, "url");
        String noLimit = getQueryParamIgnoreCase(lwpUri, "noLimit");
        String lowerLimit = getQueryParamIgnoreCase(lwpUri, "lowerLimit");
        String source = getQueryParamIgnoreCase(lwpUri, "source");
        String oid = getQueryParamIgnoreCase(lwpUri, "orgId");
        String orgName = getQueryParamIgnoreCase(lwpUri, "orgName");
        String title = getQueryParamIgnoreCase(lwpUri, "title");

        Bundle bundle = new Bundle();
        // fromSighUp is always false for creation started from a link.
        bundle.putBoolean("fromSighUp", false);
        // Only the literal "1" turns is_no_limit on. "true", "yes" or a missing value all leave it
        // false.
        if ("1".equals(noLimit)) {
            bundle.putBoolean("is_no_limit", true);
        } else {
            bundle.putBoolean("is_no_limit", false);
        }
        if (!TextUtils.isEmpty(lowerLimit)) {
            // A non-numeric lowerLimit still writes the key, with 0. Example: lowerLimit=abc gives
            // intent_key_lower_limit 0, lowerLimit=5 gives 5, and no lowerLimit leaves the key
            // out.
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
            // Same rule for orgId: a value that is present but not a number is stored as 0 under
            // display_enterprise_oid, and a missing value leaves the key out.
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
        // Unlike lowerLimit, a non-numeric "from" leaves key_create_org_source out entirely; the
        // parse error is only printed.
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
        // title is read and stored again with the same value as above, so this second write
        // changes nothing.
        param = getQueryParamIgnoreCase(lwpUri, "title");
        if (!TextUtils.isEmpty(param)) {
            bundle.putString("title", param);
        }
        // banner is stored under the media_id key.
        param = getQueryParamIgnoreCase(lwpUri, "banner");
        if (!TextUtils.isEmpty(param)) {
            bundle.putString("media_id", param);
        }
        return bundle;
    }

    public static long parseOrgId(String oid, String ceid) {
        // 0 means no org could be determined. Callers such as bosslist, orginfo and
        // exitOrganization check orgId > 0 before opening anything.
        long orgId = 0;
        // 当oid为空时，如果ceid不为空，去microApp里查找ceid对应的orgId
        if (!TextUtils.isEmpty(oid)) {
            try {
                // oid has priority. If it is present but not a number, the result is 0 and ceid is
                // not tried. Examples: ("12", "c") gives 12; ("abc", "c") gives 0; ("", "c") looks
                // up c among the cached micro apps.
                orgId = Long.valueOf(oid);
            } catch (NumberFormatException e) {
                UrlUtils.class.getName();
                e.getMessage();
                AccountInterface.getInstance();
                String[] logArgs = {"bad param orgId=%s", oid};
            }
        } else if (!TextUtils.isEmpty(ceid)) {
            // A corp id with no cached micro-app record gives 0.
            OrgMicroAPPObject orgMicroAPPObject = OAInterface.getInstance().getOrgMicroAppByCorpId(ceid);
            orgId = (orgMicroAPPObject == null) ? 0 : orgMicroAPPObject.orgId;
        }
        return orgId;
    }

    private static String buildRangeKey(long userId1, long userId2, boolean swap) {
        // Joins the two ids with ":" in a fixed order, so either argument order gives the same
        // key: smaller first when swap is false, larger first when true. Example: (237050, 100,
        // false) gives "100:237050"; with swap true it gives "237050:100".
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        long max = Math.max(userId1, userId2);
        long min = Math.min(userId1, userId2);
        sb.append(swap ? max : min).append(":").append(swap ? min : max);
        return sb.toString();
    }

    private static String buildDefaultRangeKey(long userId) {
        // Pairs the user with the fixed id 237050 in ascending order. Example: uid 100 gives
        // "100:237050", uid 500000 gives "237050:500000". The dingxiaomi route opens a chat under
        // this key.
        return buildRangeKey(userId, 237050L, false);
    }

    private static void openHomeWebsite(Activity activity) {
        // Opens a fixed web address in the web view, with no extra arguments.
        WebViewInterface webViewService = WebViewInterface.getInstance();
        webViewService.openUrl(activity, "https://www.app.example/", null);
    }

    private static ArrayList<Long> parseUidList(Uri lwpUri) {
        // Returns null when "uids" is missing or empty; otherwise it returns a list, which may be
        // empty.
        String uids = getQueryParamIgnoreCase(lwpUri, "uids");
        if (TextUtils.isEmpty(uids)) {
            return null;
        }
        String[] tokens = uids.split(",");
        ArrayList<Long> uidList = new ArrayList<>();
        for (String t : tokens) {
            // Only positive ids are kept. Zero, negative tokens and tokens that fall back to the
            // 0L default are dropped. Example: "12,-3,7" gives [12, 7].
            long uid = NumberUtils.parseLong(t, 0L);
            if (uid > 0) {
                uidList.add(uid);
            }
        }
        return uidList;
    }

    public static String toLwpUrl(String url) {
        // Only http and https urls on the listed hosts with a path under /media or /ddmedia are
        // rewritten. Every other input, including other schemes, is returned unchanged.
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        String path = uri.getPath();
        if ("https".equals(scheme) || "http".equals(scheme)) {
            // The first two fixed hosts always qualify. The CDN host qualifies only while the
            // f_doraemon_down_cdn_use_http toggle is on, and its default is true.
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
                    // getPort is -1 when the url names no port, so no ":port" part is written in
                    // that case.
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
        // A null activity or uri returns silently.
        if (activity == null || uri == null) {
            return;
        }

        // Two IM actions are served here directly, before any handler lookup, using the cid (and
        // for the anchor action the mid) parameters.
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
        // Asks the PackageManager which activities in this package would handle VIEW for the uri,
        // so the decision below is based only on this app's intent filters.
        final Intent checkIntent = new Intent("android.intent.action.VIEW");
        checkIntent.setData(uri);
        checkIntent.setPackage(AppContextHolder3.getInstance().getContext().getPackageName());
        List<ResolveInfo> resolves = queryActivities(checkIntent, PackageManager.GET_RESOLVED_FILTER | PackageManager.GET_META_DATA);
        if (resolves != null && resolves.size() != 0) {
            // drop handlers whose filter carries the DEFAULT category
            for (int i = resolves.size(); i > 0; i--) {
                // Walking from the end means a removal does not shift the entries still to be
                // checked.
                ResolveInfo resolve = resolves.get(i - 1);
                if (resolve.filter != null) {
                    if (resolve.filter.hasCategory("android.intent.category.DEFAULT")) {
                        resolves.remove(i - 1);
                    }
                }
            }
        }
        // If nothing is left, the query is repeated with MATCH_DEFAULT_ONLY, which returns the
        // DEFAULT handlers again. So any uri with an in-package handler reaches the Navigator, and
        // the list is empty only when nothing in the package matches.
        if (resolves == null || resolves.size() == 0) {
            resolves = queryActivities(checkIntent, PackageManager.MATCH_DEFAULT_ONLY
                    | PackageManager.GET_META_DATA);
        }

        String lwpScheme = uri.getScheme();
        if (!TextUtils.isEmpty(lwpScheme)) {
            // Spaces around the scheme are trimmed before the http/https test, and the test
            // ignores case, so " HTTPS" still counts.
            lwpScheme = lwpScheme.trim();
        }
        if (resolves.isEmpty() && ("http".equalsIgnoreCase(lwpScheme) || "https".equalsIgnoreCase(lwpScheme))) {
            // no internal handler for an http/https url: open it in the common web view
            if (null == bundle) {
                // When the caller passes a bundle, it is written into directly and any "url" entry
                // in it is replaced by the full link.
                bundle = new Bundle();
            }
            bundle.putString("url", uri.toString());
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
            return;
        }
        // Held in a final local so the rewriter can read it. The extras are merged into the intent
        // the Navigator builds for the link.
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
        // Any PackageManager failure becomes an empty immutable list, so a failed query does not
        // surface as an exception. The list must not be modified; openUri removes entries only
        // when the list is non-empty.
        PackageManager pm = AppContextHolder3.getInstance().getContext().getPackageManager();
        try {
            resolves = pm.queryIntentActivities(checkIntent, flag);
        } catch (Exception e) {
            resolves = Collections.emptyList();
        }
        return resolves;
    }


    /**
     * Base listener for org id lookups by corp id. It unboxes the result and hands it to checkId,
     * which logs a null id. The org routes subclass it anonymously, call super.checkId, and then
     * act only on a non-null id. Failures are only logged, so those routes open nothing when the
     * lookup fails.
     */
    static class IdFetchCallback implements ApiEventListener {

        /**
         * Private, yet the anonymous subclasses inside openUri can call it because they are nested
         * in the same top-level class.
         */
        private IdFetchCallback() {
        }

        @Override
        public void onDataReceived(Object data) {
            // The result is cast straight to Long, so the lookup must deliver a Long or null.
            checkId((Long) data);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }

        /**
         * Override point. The base version only logs when id is null; subclasses add the
         * navigation after calling super.
         */
        public void checkId(Long id) {
            if (null == id) {
                AppLogger.log("user", "UrlUtils", StringUtils2.concat(new String[]{"fetch id fail: id == null"}));
            }
        }

        @Override
        public void onException(String code, String reason) {
            // Lookup errors are logged with their code and reason; no page opens and no message is
            // shown.
            AppLogger.log("user", "UrlUtils", StringUtils2.concat(new String[]{"fetch id fail. s=", code, " s1=", reason}));
        }
    }

    /**
     * 获取会话成员信息，群或者单聊
     */
    public static class FetchMembersTask implements ActivityTask<List<UserIdentityObject>> {

        /**
         * Id of the conversation whose members are fetched, read on every run.
         */
        private String mCid;

        public FetchMembersTask(String cid) {
            mCid = cid;
        }

        @Override
        public void run(final Callback<List<UserIdentityObject>> callback) {
            // With no callback there is nowhere to deliver the result, so no fetch is started.
            if (callback == null) {
                return;
            }
            if (TextUtils.isEmpty(mCid)) {
                AppLogger.log("general", null, "[FetchMembersTask] cid is null");
                // An empty cid fails at once with code "-1" and the localized unknown-error text,
                // without calling IMInterface.
                callback.onException("-1", AppContextHolder3.getInstance().getContext().getString(R.string.unknown_error));
                return;
            }
            IMInterface.getInstance().fetchConversationMembers(mCid, new Callback<ConversationMembersInfo>() {
                @Override
                public void onSuccess(ConversationMembersInfo data) {
                    // Hands on the member identity list taken from the fetched info.
                    if (data != null) {
                        callback.onSuccess(data.mUserIdentityObjectList);
                    }
                }

                @Override
                public void onProgress(ConversationMembersInfo data, int progress) {
                }

                @Override
                public void onException(String code, String reason) {
                    // Errors pass through with the IM side's code and reason unchanged.
                    callback.onException(code, reason);
                }
            });
        }
    }

    private static boolean isDeepLinkOptimizeEnabled(){
        // Answers true at most once per process. All three conditions must hold: the flag not yet
        // set, LaunchUtils2.isServiceReady false, and the "deep_link_navigator_optimize_enable"
        // config on (default true). Answering true sets the flag. Example: on a cold start before
        // login the first link gives true and goes to login; a second link gives false and is
        // routed normally.
        if(!sDeepLinkOptimizeChecked && !LaunchUtils2.isServiceReady() && ContactInterface.getInstance().getConfigBoolean(
                "deep_link_navigator_optimize_enable",true)){
            sDeepLinkOptimizeChecked = true;
            return true;
        } else{
            return false;
        }
    }

    public static boolean openUri(final Activity activity, final Uri uri, Intent intent) {
        // A link without a path cannot match any route and is reported as unhandled, so
        // navigateToUri falls back to the Navigator.
        if (uri == null || activity == null || TextUtils.isEmpty(uri.getPath())) {
            return false;
        }

        // UrlInterceptor sees every link first. When it claims one, no route below runs and the
        // link counts as handled.
        if (UrlInterceptor.getInstance().intercept(activity, uri)) {
            return true;
        }

        // Scratch variable shared by several single-parameter routes.
        String query;
        String host = uri.getHost();
        String path = uri.getPath();

        // Generic page link. An alphaUrl parameter wins first. Next comes dd_mode=pop, which opens
        // the url parameter as a pop page. Otherwise the normalized full link opens in the common
        // web view, after the login check.
        if ("/page/link".equals(path) || "/p/link".equals(path)) {
            String url = UrlMatcher.normalizeUrl(uri.toString());
            String alphaUrl = getQueryParamIgnoreCase(uri, "alphaUrl");
            // alphaUrl is opened as given through the Navigator with a rewriter that changes
            // nothing. This path skips the login check.
            if (!TextUtils.isEmpty(alphaUrl)) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                        .from(activity)
                        .to(alphaUrl, new IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                return intent;
                            }
                        });
            } else {
                String ddMode = getQueryParamIgnoreCase(uri, "dd_mode");
                if ("pop".equals(ddMode)) {
                    String popUrl = getQueryParamIgnoreCase(uri, "url");
                    ContactInterface.getInstance().openPopUrl(activity, popUrl);
                } else {
                    // Only this web-view path can divert to login; the alphaUrl and pop paths
                    // never do.
                    if (handleNotLogin(activity, uri)) {
                        return true;
                    }
                    Bundle bundle = new Bundle();
                    // The web view loads the whole link, normalized by UrlMatcher, not one of its
                    // parameters.
                    bundle.putString("url", url);
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
                }
            }
        } else if ("/action/openapp".equals(path)) {
            // Opens redirect_url in the web view. A missing value opens nothing but still returns
            // true.
            query = getQueryParamIgnoreCase(uri, "redirect_url");
            if (!TextUtils.isEmpty(query)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", query);
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
            }
        } else if ("/action/joingroup".equals(path)) {
            query = getQueryParamIgnoreCase(uri, "code");
            if (!TextUtils.isEmpty(query)) {
                // Any origin value not above 0 is replaced by 1. Example: origin=3 stays 3, and
                // origin=0 becomes 1. The code itself is passed as qrcode_key.
                int origin = NumberUtils.parseInt(getQueryParamIgnoreCase(uri, "origin"));
                if (origin <= 0) {
                    origin = 1;
                }
                Bundle bundle = new Bundle();
                bundle.putString("qrcode_key", query);
                bundle.putInt("from_share", origin);
                IMInterface.getInstance().openJoinGroup((Context) activity, bundle);
            }
        } else if ("/action/addParent".equals(path)) {
            // cid is required; from may be null and is passed on unchanged.
            String cid = getQueryParamIgnoreCase(uri, "cid");
            if (!TextUtils.isEmpty(cid)) {
                String from = getQueryParamIgnoreCase(uri, "from");
                AddParentParam addParentParam = new AddParentParam();
                addParentParam.cid = cid;
                addParentParam.from = from;
                IMInterface.getInstance().addParent(addParentParam);
            }
        } else if ("/action/interactToolbarPlugin".equals(path)) {
            String cid = getQueryParamIgnoreCase(uri, "cid");
            String pluginId = getQueryParamIgnoreCase(uri, "pluginId");
            // cid is required, while pluginId may be null. A missing cid is only logged.
            if (!TextUtils.isEmpty(cid)) {
                InteractToolbarParam interactToolbarParam = new InteractToolbarParam();
                interactToolbarParam.cid = cid;
                interactToolbarParam.pluginId = pluginId;
                IMInterface.getInstance().openInteractToolbarPlugin(interactToolbarParam);
            } else {
                AppLogger.log("general", "interactToolbarPlugin invalid, cid is null");
            }
        } else if ("/page/favorite_list".equals(path)) {
            String his = getQueryParamIgnoreCase(uri, "history");
            FavoriteListParam favoriteListParam = new FavoriteListParam();
            favoriteListParam.showMeChat = true;
            // history=1 opens the favorites history. Any other value, or none, opens the normal
            // list. Chats with oneself are always shown.
            favoriteListParam.isHistory = TextUtils.equals(his, "1");
            FavoriteInterface.getInstance().openFavoriteList(activity, favoriteListParam);
        } else if (WalletInterface.getInstance().handleWalletUri(activity, uri)) {
            LaunchLog.logGeneral(TAG, "nav to wallet uri");
        } else if ("/page/attendance_setting".equals(path)) {
            // queryToBundle gives null for a link without a query, so the attendance entry can
            // receive a null bundle.
            SmartWorkInterface.getInstance().getAttendanceEntry(activity, queryToBundle(uri));
        } else if ("/page/scan".equals(path)) {
            // Hands all query parameters to the scanner as a map, or null when the link has none.
            ScanLauncher.openScan(activity, queryToMap(uri));
        } else if ("/page/scan_new".equals(path)) {
            ScanLauncher.openScanNew(activity);
        } else if ("/ding/home.html".equals(uri.getPath())) {
            // Home-page link. Every parameter is read up front into finals so the rewriter below
            // can copy them onto the home intent.
            final String from = getQueryParamIgnoreCase(uri, "from");
            final String toPage = getQueryParamIgnoreCase(uri, "to_page");
            final String dingId = getQueryParamIgnoreCase(uri, "ding_id");
            final String folderId = getQueryParamIgnoreCase(uri, "folder_id");
            final String uniqueId = getQueryParamIgnoreCase(uri, "unique_id");
            final String recurrenceId = getQueryParamIgnoreCase(uri, "recurrence_id");
            final String cid = getQueryParamIgnoreCase(uri, "cid");
            final String confirmDing = getQueryParamIgnoreCase(uri, "confirm_ding");
            // The three calendar event numbers are always copied onto the intent, whether or not
            // the link carried them.
            final long eventId = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "intent_key_event_id"));
            final long startTime = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "intent_key_event_start_millis"));
            final long endTime = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "intent_key_event_end_millis"));
            final String url = getQueryParamIgnoreCase(uri, "url");
            final String source = getQueryParamIgnoreCase(uri, "source");
            try {
                // An apn_nav_url parameter replaces the home jump entirely. It is navigated
                // through MainModuleInterface and nothing else is used.
                String apnNavUrl = getQueryParamIgnoreCase(uri, "apn_nav_url");
                if (!TextUtils.isEmpty(apnNavUrl)) {
                    MainModuleInterface.getInstance().navigate(activity, Uri.parse(apnNavUrl), (Bundle) null);
                    return true;
                }
                // to_chat needs both to_page=to_chat and a non-empty cid; to_conference needs only
                // its to_page value.
                boolean to_chat = "to_chat".equals(toPage) && !TextUtils.isEmpty(cid);
                boolean to_conference = "to_conference".equals(toPage);
                if (to_chat || to_conference) {
                    try {
                        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                        // getRunningTasks(1) returns only the front task. If that task's base
                        // activity is LaunchHomeActivity, the chat or conference home opens
                        // directly on top of it, skipping the home jump. Any failure falls through
                        // to the normal home jump below.
                        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
                        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                            ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
                            if (runningTaskInfo != null) {
                                ComponentName topActivity = runningTaskInfo.baseActivity;
                                if (topActivity != null && LaunchHomeActivity.class.getName().equals(topActivity.getClassName())) {
                                    if (to_chat) {
                                        Bundle extras = null;
                                        String msgId = getQueryParamIgnoreCase(uri, "msgId");
                                        if (!TextUtils.isEmpty(msgId)) {
                                            extras = new Bundle();
                                            // msgId is passed as anchor_id, the message to
                                            // position on. Without msgId, extras stays null.
                                            extras.putLong("anchor_id", NumberUtils.parseLong(msgId));
                                        }
                                        IMInterface.getInstance().openChat(activity, cid, extras, false);
                                    } else {
                                        TelConfInterface.getInstance().openConferenceHome((Context) activity);
                                    }
                                    return true;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // The target keeps only scheme, host and path; the rewriter puts the parameters
                // back as extras. The catch below covers a URISyntaxException from this
                // constructor.
                URI normalizeUri = new URI(uri.getScheme(), uri.getHost(), uri.getPath(), null);
                //使用navigator跳转，可以透传参数
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(normalizeUri.toString(), new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("from", from);
                        intent.putExtra("to_page", toPage);
                        intent.putExtra("conversation_id", cid);
                        // ding_id is copied whenever present, even empty. Folder, unique and
                        // recurrence ids are copied only when non-empty.
                        if (dingId != null) {
                            intent.putExtra("ding_id", dingId);
                        }
                        if (!TextUtils.isEmpty(folderId)) {
                            intent.putExtra("folder_id", folderId);
                        }
                        if (!TextUtils.isEmpty(uniqueId)) {
                            intent.putExtra("unique_id", uniqueId);
                        }
                        if (!TextUtils.isEmpty(recurrenceId)) {
                            intent.putExtra("recurrence_id", recurrenceId);
                        }
                        // Any confirm_ding value, even an empty one, sets the flag to true. Only a
                        // missing parameter leaves the flag out.
                        if (confirmDing != null) {
                            intent.putExtra("confirm_ding", true);
                        }
                        if (!TextUtils.isEmpty(source)) {
                            intent.putExtra("source", source);
                        }
                        intent.putExtra("intent_key_event_id", eventId);
                        intent.putExtra("intent_key_event_start_millis", startTime);
                        intent.putExtra("intent_key_event_end_millis", endTime);
                        intent.putExtra("url", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        return intent;
                    }
                });
                // Sets the transition for this jump to the same animation resource for enter and
                // exit.
                activity.overridePendingTransition(2130772032, 2130772032);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if ("/market/selrovel/dingding.php".equals(uri.getPath())) {
            // Same pattern as the home link: normalize to scheme/host/path and copy only to_page,
            // reusing an existing instance of the target.
            final String toPage = getQueryParamIgnoreCase(uri, "to_page");
            try {
                URI normalizeUri = new URI(uri.getScheme(), uri.getHost(), uri.getPath(), null);
                //使用navigator跳转，可以透传参数
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(normalizeUri.toString(), new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("to_page", toPage);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        return intent;
                    }
                });
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if ("/page/dinglist".equals(uri.getPath())) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                    .to("https://qr.app.example/ding/home.html", new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            // Opens home on its ding tab, reusing an existing home instance.
                            intent.putExtra("to_page", "to_ding");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            return intent;
                        }
                    });
        } else if ("/page/conversation".equals(uri.getPath())) {
            // IMInterface may take the link itself. If it does, the parameters below are never
            // read.
            if (IMInterface.getInstance().handleConversationUri(activity, uri))
                return true;

            final String cid = getQueryParamIgnoreCase(uri, "cid");
            final String draft = getQueryParamIgnoreCase(uri, "draft");
            final String msgId = getQueryParamIgnoreCase(uri, "msgId"); //定位的消息id
            final int remindType = NumberUtils.parseInt(getQueryParamIgnoreCase(uri, "remind_type"));

            final String source = getQueryParamIgnoreCase(uri, "source");
            final String remindExt = getQueryParamIgnoreCase(uri, "remind_ext");

            final String emotion = getQueryParamIgnoreCase(uri, "emotion");
            final String autoLink = getQueryParamIgnoreCase(uri, "auto_link");

            // A missing cid opens nothing but still counts as handled.
            if (!TextUtils.isEmpty(cid)) {
                Bundle bundle = null;
                // The bundle is created when needed for the draft or the anchor, and otherwise
                // created anyway. The remind, source, emotion and auto_link fields are always put,
                // possibly as null strings.
                if (!TextUtils.isEmpty(draft)) {
                    bundle = new Bundle();
                    bundle.putString("intent_key_send_pre_text", draft);
                }
                if (!TextUtils.isEmpty(msgId)) {
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    bundle.putLong("anchor_id", NumberUtils.parseLong(msgId));
                }
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putInt("remind_type", remindType);
                bundle.putString("source", source);
                bundle.putString("remind_ext", remindExt);
                bundle.putString("emotion", emotion);
                bundle.putString("auto_link", autoLink);
                IMInterface.getInstance().openChat(activity, cid, bundle, true);
            }
        } else if ("/page/ding".equals(uri.getPath())) {
            final String id = getQueryParamIgnoreCase(uri, "id");
            // Only is_repeat=1 counts as repeating.
            final boolean isRepeat = TextUtils.equals(getQueryParamIgnoreCase(uri, "is_repeat"), "1");
            final String uniqueId = getQueryParamIgnoreCase(uri, "unique_id");
            final String recurrenceId = getQueryParamIgnoreCase(uri, "recurrence_id");
            Bundle bundle = new Bundle();
            bundle.putBoolean("isRepeat", isRepeat);
            bundle.putString("unique_id", uniqueId);
            bundle.putString("recurrence_id", recurrenceId);
            bundle.putString("native", getQueryParamIgnoreCase(uri, "native"));
            // The launching intent's extras are merged last. On a key clash they override the
            // link's isRepeat, unique_id, recurrence_id and native entries.
            if (intent != null && intent.getExtras() != null) {
                bundle.putAll(intent.getExtras());
            }
            // id names the ding directly. Otherwise a dingId plus corpId pair is translated
            // through transformOpenIds, and the detail opens only when that gives a non-empty id.
            // With neither, nothing opens.
            if (!TextUtils.isEmpty(id)) {
                DingInterface.getInstance().openDingDetail(activity, id, bundle);
            } else {
                final String dingId = getQueryParamIgnoreCase(uri, "dingId");
                final String corpId = getQueryParamIgnoreCase(uri, "corpId");
                if (!TextUtils.isEmpty(dingId) && !TextUtils.isEmpty(corpId)) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("dingId", dingId);
                    String realDingId = (String) IMInterface.getInstance().transformOpenIds(corpId, params).get("dingId");
                    if (!TextUtils.isEmpty(realDingId)) {
                        DingInterface.getInstance().openDingDetail(activity, realDingId, bundle);
                    }
                }
            }
        } else if ("/page/ding_check_in".equals(uri.getPath())) {
            final String id = getQueryParamIgnoreCase(uri, "id");
            // With an id the ding check-in runs directly. Without one, a calendar check-in page
            // opens, with the camelCase link parameters copied into its own extra names.
            if (!TextUtils.isEmpty(id)) {
                DingInterface.getInstance().checkInDing(id);
            } else {
                Intent calendarIntent = new Intent();
                calendarIntent.putExtra("folder_id", getQueryParamIgnoreCase(uri, "folderId"));
                calendarIntent.putExtra("unique_id", getQueryParamIgnoreCase(uri, "uniqueId"));
                calendarIntent.putExtra("recurrence_id", getQueryParamIgnoreCase(uri, "recurrenceId"));
                calendarIntent.putExtra("intent_key_calendar_id", getQueryParamIgnoreCase(uri, "calendarId"));
                calendarIntent.putExtra("statusType", getQueryParamIgnoreCase(uri, "statusType"));
                CalendarInterface.getInstance().openCheckInPage(activity, calendarIntent);
            }
        } else if ("/page/dingdeletelist".equals(uri.getPath())) {
            DingInterface.getInstance().openDingList(activity, 7);
        } else if ("/page/dingsearch".equals(uri.getPath())) {
            SearchInterface.getInstance().openDingSearch(activity);
        } else if ("/page/dingcheckin".equals(uri.getPath())) {
            // isNew=1 sends the code to the calendar check-in; any other value sends it to the
            // ding check-in.
            if (TextUtils.equals(getQueryParamIgnoreCase(uri, "isNew"), "1")) {
                CalendarInterface.getInstance().openCheckInByCode(activity, getQueryParamIgnoreCase(uri, "code"));
            } else {
                DingInterface.getInstance().checkInByCode(getQueryParamIgnoreCase(uri, "code"));
            }
        } else if ("/page/meetingOrganizer".equals(uri.getPath())) {
            DingInterface dingInterface = DingInterface.getInstance();
            getQueryParamIgnoreCase(uri, "dingId");
            dingInterface.openMeetingOrganizer();
        } else if ("/page/meetingAttendeesList".equals(uri.getPath())) {
            DingInterface dingInterface = DingInterface.getInstance();
            getQueryParamIgnoreCase(uri, "dingId");
            NumberUtils.parseInt(getQueryParamIgnoreCase(uri, "statusType"));
            dingInterface.openMeetingAttendeesList();
        } else if ("/page/meetingCheckInDetail".equals(uri.getPath())) {
            DingInterface dingInterface = DingInterface.getInstance();
            getQueryParamIgnoreCase(uri, "dingId");
            NumberUtils.parseInt(getQueryParamIgnoreCase(uri, "statusType"));
            dingInterface.openMeetingCheckInDetail();
        } else if ("/page/dingSubTasksList".equals(uri.getPath())) {
            DingInterface dingInterface = DingInterface.getInstance();
            getQueryParamIgnoreCase(uri, "dingId");
            NumberUtils.parseInt(getQueryParamIgnoreCase(uri, "bizType"));
            uri.getBooleanQueryParameter("isSender", false);
            dingInterface.openSubTasksList();
        } else if ("/page/note".equals(uri.getPath())) {
            // editable=1 opens the local memo editor for noteId. Otherwise the shared note opens
            // in a web view, with sharedNoteId appended as the memoKey. A different share address
            // is used while the rocket-note gray switch is on.
            if (NumberUtils.parseInt(getQueryParamIgnoreCase(uri, "editable")) == 1) {
                MemoNavigator.openMemoDetail(activity, NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "noteId")));
            } else {
                WebViewInterface.getInstance().openUrl(activity, StringUtils2.concat(new String[]{LauncherGrayUtil.isRocketNoteEnabled() ?
                                "https://memo.app.example/mobile_share.html?dd_func_rt=true&dd_rt_type=1#/mobile-share-detail?memoKey=" :
                                "https://memo.app.example/mobile_share.html#/mobile-share-detail?memoKey=",
                        getQueryParamIgnoreCase(uri, "sharedNoteId")}), null);
            }
        } else if ("/page/noteList".equals(uri.getPath())) {
            MemoNavigator.openMemoHome(activity);
        } else if ("/page/noteCreate".equals(uri.getPath())) {
            MemoNavigator.openMemoCreate(activity);
        } else if ("/action/dingOpenSceneDetail".equalsIgnoreCase(uri.getPath())) {
            String dingId = getQueryParamIgnoreCase(uri, "dingId");
            String url = getQueryParamIgnoreCase(uri, "url");
            // The scene detail opens first; an optional url is then navigated through
            // MainModuleInterface.
            DingInterface.getInstance().openSceneDetail(NumberUtils.parseLong(dingId));
            if (!TextUtils.isEmpty(url)) {
                MainModuleInterface.getInstance().navigate(activity, Uri.parse(url), (Bundle) null);
            }
        } else if ("/page/calendarlist".equals(uri.getPath())) {
            String type = getQueryParamIgnoreCase(uri, "viewType");
            // isToday is true only for the literal "true"; "1" does not count, unlike the
            // tab-switch route.
            boolean isToday = TextUtils.equals(getQueryParamIgnoreCase(uri, "isToday"), "true");
            long tartgetDateTime = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "targetDateTime"));
            Intent calendarIntent = new Intent();
            calendarIntent.putExtra("type", type);
            calendarIntent.putExtra("isToday", isToday);
            calendarIntent.putExtra("targetDateTime", tartgetDateTime);
            CalendarInterface.getInstance().openCalendarHome(activity, calendarIntent);
        } else if ("/page/calendarHome".equals(uri.getPath())) {
            String type = getQueryParamIgnoreCase(uri, "viewType");
            boolean isToday = TextUtils.equals(getQueryParamIgnoreCase(uri, "isToday"), "true");
            // calendarHome reads jumpToDateTime and selectedFolderId but writes them under the
            // same targetDateTime and check_folder_id extras used elsewhere. Both calendar routes
            // therefore build the same kind of intent for openCalendarHome.
            long tartgetDateTime = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "jumpToDateTime"));
            String checkFolderId = getQueryParamIgnoreCase(uri, "selectedFolderId");
            Intent calendarIntent = new Intent();
            calendarIntent.putExtra("type", type);
            calendarIntent.putExtra("isToday", isToday);
            calendarIntent.putExtra("targetDateTime", tartgetDateTime);
            calendarIntent.putExtra("check_folder_id", checkFolderId);
            CalendarInterface.getInstance().openCalendarHome(activity, calendarIntent);
        } else if ("/page/schedule_detail".equals(uri.getPath())) {
            long id = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "calendarid"));
            long date = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "date"));
            CalendarInterface.getInstance().openScheduleDetail(activity, id, date);
        } else if ("/page/calendar_detail".equals(uri.getPath())) {
            String folderId = getQueryParamIgnoreCase(uri, "folderId");
            String uniqueId = getQueryParamIgnoreCase(uri, "uniqueId");
            String recurrenceId = getQueryParamIgnoreCase(uri, "recurrenceId");
            CalendarInterface.getInstance().openCalendarDetail(activity, folderId, uniqueId, recurrenceId);
        } else if ("/page/system_calendar_detail".equals(uri.getPath())) {
            long eventId = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "eventId"));
            CalendarInterface.getInstance().openSystemCalendarDetail(activity, eventId);
        } else if ("/page/mail_calendar_detail".equals(uri.getPath())) {
            long eventId = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "eventId"));
            long startTime = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "startTime"));
            long endTime = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "endTime"));
            MailCalendarInterface.getInstance().openEventDetail(activity, eventId, startTime, endTime);
        } else if ("/action/sharedcalendar".equals(uri.getPath())) {
            // The shared calendar id comes from the "uid" parameter.
            long calendarId = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "uid"));
            CalendarInterface.getInstance().openSharedCalendar(activity, calendarId);
        } else if ("/page/devicebind".equals(uri.getPath()) || "/page/smartdevice".equals(uri.getPath())) {
            // Both device paths go to one parser, with the source "native".
            DoorGuardInterface.getInterfaceImpl().parseDeviceBindUrl(activity, uri, "native");
        } else if ("/page/dingcreate".equals(uri.getPath())) {
            Bundle extra = new Bundle();
            // Tells the create page not to go back to home after creating.
            extra.putBoolean("intent_key_ding_create_need_nav_to_home", false);
            DingInterface.getInstance().openDingCreate(activity, extra);
        } else if ("/page/fileshelper".equals(uri.getPath())) {
            IMInterface.getInstance().openFileHelper((Context) activity);
        } else if ("/page/profile".equals(uri.getPath())) {
            // ProfileNavUtil reads the whole link itself.
            ProfileNavUtil.navigateToProfile(uri, activity);
        } else if ("/page/friendrequest".equals(uri.getPath())) {
            String pageSource = getQueryParamIgnoreCase(uri, "_dt_from_page");
            Bundle bundle = new Bundle();
            bundle.putString("intent_key_page_source", pageSource);
            ContactInterface.getInstance().openFriendRequest((Context) activity, bundle);
        } else if ("/page/add_friend".equals(uri.getPath()) || "/page/addContact".equals(uri.getPath())) {
            Bundle bundle = new Bundle();
            String isBriefAddFriend = uri.getQueryParameter("isBriefAddFriend");
            // isBriefAddFriend=1 turns off add-contact mode. This parameter is read
            // case-sensitively.
            if (!TextUtils.isEmpty(isBriefAddFriend) && isBriefAddFriend.equals("1")) {
                bundle.putBoolean("intent_key_is_add_contact_mode", false);
            }
            ContactInterface.getInstance().openAddFriend((Context) activity, bundle);
        } else if ("/page/orginvitation".equals(uri.getPath())) {
            // Corp id is tried in this order: corpId, then corpid, then an org id (orgId, then
            // orgid) mapped back through OAInterface. The lookup already ignores case, so the
            // second spelling matters only when both spellings appear.
            String corpId = getQueryParamIgnoreCase(uri, "corpId");
            if (TextUtils.isEmpty(corpId)) {
                corpId = getQueryParamIgnoreCase(uri, "corpid");
            }
            if (TextUtils.isEmpty(corpId)) {
                String orgidStr = getQueryParamIgnoreCase(uri, "orgId");
                if (TextUtils.isEmpty(orgidStr)) {
                    orgidStr = getQueryParamIgnoreCase(uri, "orgid");
                }
                long orgId = parseOrgId(orgidStr, null);
                if (orgId > 0) {
                    corpId = OAInterface.getInstance().getCorpIdByOrgId(orgId);
                }
            }
            if (!TextUtils.isEmpty(corpId)) {
                String departId = getQueryParamIgnoreCase(uri, "deptId");
                String scene = getQueryParamIgnoreCase(uri, "scene");
                String originStr = getQueryParamIgnoreCase(uri, "origin");
                String originMeta = getQueryParamIgnoreCase(uri, "originMeta");
                // deptId defaults to -1 and origin to 0. deptId is parsed first: if it fails,
                // origin is never parsed and stays 0; if origin fails, the parsed deptId is kept
                // and origin is reset to 0.
                long deptId = -1;
                int origin = 0;
                try {
                    if (!TextUtils.isEmpty(departId)) {
                        deptId = Long.parseLong(departId);
                    }
                    if (!TextUtils.isEmpty(originStr)) {
                        origin = Integer.parseInt(originStr);
                    }
                } catch (NumberFormatException e) {
                    AppLogger.log("user", "UrlUtils", "/page/orginvitaion parse deptId or origin error");
                    origin = 0;
                }
                ContactInterface.getInstance().openOrgInvitation(activity, corpId, deptId, scene, origin, originMeta);
            } else {
                AppLogger.log("user", "UrlUtils", "/page/orginvitaion corpId is null");
            }
        } else if ("/page/robots_finish".equals(uri.getPath())) {
            try {
                String botId = getQueryParamIgnoreCase(uri, "botId");
                if (!TextUtils.isEmpty(botId)) {
                    // A non-numeric botId throws NumberFormatException, which is caught below, so
                    // the robot page does not open.
                    long robotId = Long.parseLong(botId);
                    IMInterface.getInstance().openRobotFinish(activity, robotId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("/page/robots_setting".equals(uri.getPath())) {
            try {
                String botId = getQueryParamIgnoreCase(uri, "botId");
                if (!TextUtils.isEmpty(botId)) {
                    long robotId = Long.parseLong(botId);
                    IMInterface.getInstance().openRobotSetting(activity, robotId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("/action/mock_nologin_switch".equals(uri.getPath())) {
            String key = getQueryParamIgnoreCase(uri, "key");
            String value = getQueryParamIgnoreCase(uri, "value");
            // Passes key and value straight to ContactInterface.setMockSwitch.
            ContactInterface.getInstance().setMockSwitch(key, value);
        } else if ("/page/robots_market".equals(uri.getPath())) {
            Set<String> keys = uri.getQueryParameterNames();
            try {
                Bundle extras = new Bundle();
                if (keys != null && !keys.isEmpty()) {
                    for (String key : keys) {
                        if (!TextUtils.isEmpty(key)) {
                            // Each value is read still encoded and decoded here with URLDecoder as
                            // UTF-8, so "+" becomes a space and "%2B" a plus sign. Any failure
                            // inside the loop skips opening the robot market and is logged.
                            String value = getEncodedQueryParam(uri, key);
                            value = URLDecoder.decode(value, "UTF-8");
                            extras.putString(key, value);
                        }
                    }
                }
                IMInterface.getInstance().openRobotMarket(activity, extras);
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.log("general", StringUtils2.concat(new String[]{"UrlUtils dispatch RobotMarket Exception:", e.toString()}));
            }
        } else if ("/page/birth_setting".equals(uri.getPath())) {
            IMInterface.getInstance().openBirthdaySetting(activity);
        } else if ("/page/send_upstream_sms".equals(uri.getPath())) {
            Bundle bundle = new Bundle();
            String countryCode = getQueryParamIgnoreCase(uri, "countryCode");
            String phoneNum = getQueryParamIgnoreCase(uri, "phoneNumber");
            // Country code and number are joined with "-". Example: countryCode 86 and phoneNumber
            // 1234 give "86-1234" under phone_number.
            String phoneWithCode = StringUtils2.concat(new String[]{countryCode, "-", phoneNum});
            String certifyCode = getQueryParamIgnoreCase(uri, "code");
            String upstreamPhone = getQueryParamIgnoreCase(uri, "upstreamPhoneNumber");
            String entrance = getQueryParamIgnoreCase(uri, "entrance");
            bundle.putString("phone_number", phoneWithCode);
            bundle.putString("key_certify_code", certifyCode);
            bundle.putString("upstream_phone", upstreamPhone);
            bundle.putString("entrance", entrance);
            ContactInterface.getInstance().openUpstreamSms(activity, bundle);
        } else if ("/page/search_enterprise_page".equals(uri.getPath())) {
            SearchInterface.getInstance().openEnterpriseSearch(activity);
        } else if ("/page/createorg_from_conversation".equals(uri.getPath())) {
            String cid = getQueryParamIgnoreCase(uri, "cid");
            Map<String, String> params = new HashMap<String, String>();
            params.put("cid", cid);
            // Tracks the click with the cid before opening creation. The member list is not
            // fetched here; the FetchMembersTask carried in the bundle fetches it when run.
            TrackerManager.getTracker().ctrlClicked(null, "chat_normal_group_transto_org_click", params);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_key_activity_task", new FetchMembersTask(cid));
            // Creation source is fixed at 25 for this route.
            bundle.putInt("key_create_org_source", 25);
            ContactInterface.getInstance().openCreateOrgV1(activity, bundle);
        } else if ("/page/yunpan".equals(uri.getPath())) {
            // Space links. corpid, data, route and from are read in one try, so a failing org
            // lookup leaves the later values null. route then selects a space page below, with the
            // space home as the default.
            long orgId = 0L;
            String data = null;
            String route = null;
            String from = null;
            try {
                String corpId = getQueryParamIgnoreCase(uri, "corpid");
                orgId = ContactInterface.getInstance().getOrgIdByCorpId(corpId);
                data = getQueryParamIgnoreCase(uri, "data");
                route = getQueryParamIgnoreCase(uri, "route");
                from = getQueryParamIgnoreCase(uri, "from");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 按 route 参数分发到空间的各个页面
            if (TextUtils.equals("album", route)) {
                // Album opens are tracked under different click names for from=im and for other
                // sources.
                if (TextUtils.equals(from, "im")) {
                    TrackerManager.getTracker().ctrlClicked(TAG, "cspace_messege_photo_in", null);
                } else {
                    TrackerManager.getTracker().ctrlClicked(TAG, "cspace_photo_work_in", null);
                }
                // Album: the link screen is finished on both outcomes, and the error is shown on
                // failure.
                ApiEventListener listener = new ApiEventListener() {
                    @Override
                    public void onException(String s, String s1) {
                        ActivityUtils2.showError(s, s1);
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onDataReceived(Object o) {
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                    }
                };
                SpaceInterface.getInstance().openAlbum(listener);
            } else if ("uploadList".equals(route)) {
                SpaceInterface.getInstance().openUploadList(activity);
                // Routes whose page opens at once finish the link screen immediately; the
                // asynchronous ones finish it from their listener.
                activity.finish();
            } else if ("previewDentry".equals(route)) {
                // Tracks the link's full parameter map before opening the preview.
                Map<String, String> paramMap = UrlUtil.getParamMap(String.valueOf(uri));
                TrackerManager.getTracker().ctrlClicked(null, "unify_jump_space_preview_dentry", paramMap);
                ApiEventListener listener = new ApiEventListener() {
                    @Override
                    public void onException(String s, String s1) {
                        AppLogger.log("CSpace", TAG, StringUtils2.concat(new String[]{"UrlUtils CSpace nav2SpaceDetail error: ", s, "--", s1}));
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            ActivityUtils2.showError(s, s1);
                            // Here only a live BokuiActivity is finished, whereas most space
                            // listeners finish any live activity.
                            if (activity instanceof BokuiActivity) {
                                activity.finish();
                            }
                        }
                    }

                    @Override
                    public void onDataReceived(Object o) {
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            if (activity instanceof BokuiActivity) {
                                activity.finish();
                            }
                        }
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                    }
                };
                String spaceId = getQueryParamIgnoreCase(uri, "spaceId");
                String fileId = getQueryParamIgnoreCase(uri, "fileId");
                String type = getQueryParamIgnoreCase(uri, "type");
                String openType = getQueryParamIgnoreCase(uri, "openType");
                CSpaceSourceParam sourceParam = new CSpaceSourceParam();
                sourceParam.scene = getQueryParamIgnoreCase(uri, "scene");
                sourceParam.sid = getQueryParamIgnoreCase(uri, "sid");
                sourceParam.operate = getQueryParamIgnoreCase(uri, "operate");
                // type=file opens a file: openType WU_YING uses the request-based opener, anything
                // else the detail page. Other types build a SpaceDo from the parameters and open a
                // dentry detail.
                if (TextUtils.equals(type, "file")) {
                    if (TextUtils.equals(openType, "WU_YING")) {
                        SpaceOpenRequest openRequest = new SpaceOpenRequest();
                        openRequest.setSpaceId(spaceId);
                        openRequest.setFileId(fileId);
                        openRequest.setSourceParam(sourceParam);
                        SpaceInterface.getInstance().openFileByRequest(activity, openRequest, listener);
                    } else {
                        SpaceInterface.getInstance().openFileDetail(activity, spaceId, fileId, sourceParam, listener);
                    }
                } else {
                    SpaceDo spaceDo = new SpaceDo();
                    try {
                        spaceDo.spaceId = spaceId;
                        spaceDo.fileId = fileId;
                        spaceDo.fileName = getQueryParamIgnoreCase(uri, "fileName");
                        spaceDo.type = type;
                    } catch (Exception e) {
                        AppLogger.log("CSpace", TAG, StringUtils2.concat(new String[]{"UrlUtils CSpace nav2SpaceDetail exception: ",
                                uri.toString(), "--", e.getMessage()}));
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", spaceDo);
                    SpaceInterface.getInstance().openDentryDetail(activity, bundle, sourceParam, listener);
                }
            } else if ("open_share_link".equals(route)) {
                String shareUrl = getQueryParamIgnoreCase(uri, "url");
                if (!TextUtils.isEmpty(shareUrl)) {
                    // The share key is read from the nested url's own query, not from the link.
                    String key = getQueryParamIgnoreCase(Uri.parse(shareUrl), "key");
                    // EventButler.newCallback wraps the listener together with the activity. On
                    // failure the screen closes and the user lands on the home session tab.
                    ApiEventListener listener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ApiEventListener() {
                        @Override
                        public void onException(String s, String s1) {
                            if (ActivityUtils2.isActivityAlive(activity)) {
                                activity.finish();
                            }
                            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                                    .to("https://qr.app.example/ding/home.html", new IntentRewriter() {
                                        @Override
                                        public Intent onIntentRewrite(Intent intent) {
                                            intent.putExtra("to_page", "to_session");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            return intent;
                                        }
                                    });
                        }

                        @Override
                        public void onDataReceived(Object o) {
                            if (ActivityUtils2.isActivityAlive(activity)) {
                                activity.finish();
                            }
                        }

                        @Override
                        public void onProgress(Object o, int i) {
                        }
                    }, ApiEventListener.class, activity);
                    SpaceInterface.getInstance().openShareLink((Context) activity, key, listener);
                }
            } else if ("permissionSetting".equals(route)) {
                String spaceId = getQueryParamIgnoreCase(uri, "spaceId");
                String dentryId = getQueryParamIgnoreCase(uri, "dentryId");
                // TrackerManager.trackCallback wraps each of these listeners together with the
                // activity. The listener closes the screen first and then shows any error.
                ApiEventListener listener = TrackerManager.trackCallback(new ApiEventListener() {
                    @Override
                    public void onException(String s, String s1) {
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            activity.finish();
                        }
                        ActivityUtils2.showError(s, s1);
                    }

                    @Override
                    public void onDataReceived(Object o) {
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                    }
                }, ApiEventListener.class, activity);
                SpaceInterface.getInstance().openPermissionSetting(activity, spaceId, dentryId, listener);
            } else if ("createShare".equals(route)) {
                String spaceId = getQueryParamIgnoreCase(uri, "spaceId");
                String dentryId = getQueryParamIgnoreCase(uri, "dentryId");
                ApiEventListener listener = TrackerManager.trackCallback(new ApiEventListener() {
                    @Override
                    public void onException(String s, String s1) {
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            activity.finish();
                        }
                        ActivityUtils2.showError(s, s1);
                    }

                    @Override
                    public void onDataReceived(Object o) {
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                    }
                }, ApiEventListener.class, activity);
                // A missing dentryId is sent as "0".
                SpaceInterface.getInstance().createShare(activity, spaceId, dentryId == null ? "0" : dentryId, listener);
            } else if ("send".equals(route)) {
                String spaceId = getQueryParamIgnoreCase(uri, "spaceId");
                String dentryId = getQueryParamIgnoreCase(uri, "dentryId");
                ApiEventListener listener = TrackerManager.trackCallback(new ApiEventListener() {
                    @Override
                    public void onException(String s, String s1) {
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            activity.finish();
                        }
                        ActivityUtils2.showError(s, s1);
                    }

                    @Override
                    public void onDataReceived(Object o) {
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                    }
                }, ApiEventListener.class, activity);
                SpaceInterface.getInstance().sendDentry(activity, spaceId, dentryId, listener);
            } else if ("enterprise".equals(route)) {
                String orgIdStr = getQueryParamIgnoreCase(uri, "orgid");
                SpaceInterface.getInstance().openEnterpriseSpace(activity, NumberUtils.parseLong(orgIdStr));
                activity.finish();
            } else if ("fileLog".equals(route)) {
                SpaceInterface.getInstance().openFileLog();
                activity.finish();
            } else if ("externalLink".equals(route)) {
                SpaceInterface.getInstance().openExternalLinks(activity);
                activity.finish();
            } else if ("openSpaceDocEditContainer".equals(route)) {
                String spaceId = getQueryParamIgnoreCase(uri, "spaceId");
                String dentryId = getQueryParamIgnoreCase(uri, "dentryId");
                String cid = getQueryParamIgnoreCase(uri, "cid");
                String editUrl = getQueryParamIgnoreCase(uri, "url");
                Bundle bundle = new Bundle();
                bundle.putString("common_webview_source", "source_space_online_edit");
                bundle.putString("intent_key_space_id", spaceId);
                bundle.putString("intent_key_file_id", dentryId);
                bundle.putString("conversation_id", cid);
                bundle.putString("url", editUrl);
                bundle.putBoolean("show_options_menu", false);
                bundle.putBoolean("show_bottom_botton", false);
                TrackerManager.getTracker().ctrlClicked("space_mobile_online_edit");
                // Opens the online editor in the common web view with its options menu and bottom
                // button turned off, then closes the link screen.
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle, 0);
                activity.finish();
            } else {
                TrackerManager.getTracker().ctrlClicked(null, "space_main_entry_click", null);
                SpaceInterface spaceInterface = SpaceInterface.getInstance();
                ApiEventListener listener = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ApiEventListener() {
                    @Override
                    public void onException(String s, String s1) {
                        // Error code "2016" closes the screen without showing an error.
                        if (!"2016".equals(s)) {
                            ActivityUtils2.showError(s, s1);
                        }
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onDataReceived(Object o) {
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                    }
                }, ApiEventListener.class, activity);
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(from)) {
                    bundle.putString("from", from);
                }
                // orgId stays 0 when the corp lookup failed or corpid was missing.
                spaceInterface.openSpaceHome(activity, orgId, data, bundle, listener);
            }
        } else if ("/page/chat_files".equals(uri.getPath())) {
            // Read case-sensitively here and in groupSpaceSetting. An empty cid is only logged
            // here, while groupSpaceSetting shows a toast.
            final String cid = uri.getQueryParameter("cid");
            if (!TextUtils.isEmpty(cid)) {
                SpaceInterface.getInstance().openChatFiles(activity, cid, new ApiEventListener() {
                    @Override
                    public void onDataReceived(Object isSuccess) {
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onException(String s, String s1) {
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onProgress(Object o, int i) {

                    }
                });
            } else {
                AppLogger.log("CSpace", "to chat_files conversationId null");
            }
        } else if ("/page/groupSpaceSetting".equals(path)) {
            final String cidEnc = uri.getQueryParameter("cid");
            if (!TextUtils.isEmpty(cidEnc)) {
                SpaceInterface.getInstance().openGroupSpaceSetting(activity, cidEnc, new ApiEventListener() {
                    @Override
                    public void onDataReceived(Object o) {
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onException(String s, String s1) {
                        ActivityUtils2.showError(s, s1);
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onProgress(Object o, int i) {

                    }
                });
            } else {
                // A missing cid shows the generic error toast.
                ActivityUtils2.showToast(R.string.unknown_error);
            }
        } else if ("/page/maillist".equals(path)) {
            // Mail list. alertType, email and orgid each come from the link first and from the
            // launching intent's extras when the link lacks them. alertType login opens mail
            // login, org opens the org mailbox, a bare email opens that mailbox, and anything else
            // opens the plain list.
            TrackerManager.getTracker().ctrlClicked(null, "mail_work_tab_click", null);
            MailInterface mailInterface = MailInterface.getInstance();
            boolean handled = false;
            try {
                Bundle bundle = IntentExtras.getExtras(intent);
                String alertType = getQueryParamIgnoreCase(uri, "alertType");
                if (TextUtils.isEmpty(alertType) && bundle != null) {
                    alertType = bundle.getString("alertType");
                }
                String email = getQueryParamIgnoreCase(uri, "email");
                if (TextUtils.isEmpty(email) && bundle != null) {
                    email = bundle.getString("email");
                }
                String orgid = getQueryParamIgnoreCase(uri, "orgid");
                if (TextUtils.isEmpty(orgid) && bundle != null) {
                    orgid = bundle.getString("orgid");
                }
                if (TextUtils.equals(alertType, "login")) {
                    mailInterface.openMailLogin(activity);
                    handled = true;
                } else if (TextUtils.equals(alertType, "org")) {
                    mailInterface.openOrgMail(activity, orgid, email, mailInterface.getEntrySource());
                    handled = true;
                } else if (!TextUtils.isEmpty(email)) {
                    mailInterface.openOrgMail(activity, "", email, mailInterface.getEntrySource());
                    handled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while choosing falls back to the plain mail list.
                handled = false;
            }
            if (!handled) {
                mailInterface.openMailList((Context) activity, mailInterface.getEntrySource());
            }
        } else if ("/page/dispatchorgmail".equals(path)) {
            // sourceAppData is decrypted with UserProfileObject.staticDataDecrypt and must then
            // parse as a long. Otherwise the failure is logged and a generic error toast is shown.
            String sourceAppData = UserProfileObject.staticDataDecrypt(getQueryParamIgnoreCase(uri, "sourceAppData"));
            try {
                MailInterface.getInstance().dispatchOrgMail(activity, Long.parseLong(sourceAppData));
            } catch (Exception e) {
                AppLogger.log("CMail", StringUtils2.concat(new String[]{"dispatchorgmail failed: ", e.toString()}));
                ActivityUtils2.showToast(R.string.unknown_error);
            }
        } else if ("/page/mailsignatureList".equals(path)) {
            String email = getQueryParamIgnoreCase(uri, "email");
            MailInterface mailInterface = MailInterface.getInstance();
            // Opens signatures only for an email that MailInterface accepts as valid.
            if (mailInterface.isValidEmail(email)) {
                mailInterface.openSignatureList(activity, email);
            } else {
                AppLogger.log("CMail", "MAIL_SIGNATURE_LIST_PATH, email is not valid");
            }
        } else if ("/page/mailcompose".equals(path)) {
            MailInterface mailInterface = MailInterface.getInstance();
            String name = getQueryParamIgnoreCase(uri, "name");
            String email = getQueryParamIgnoreCase(uri, "email");
            String subject = getQueryParamIgnoreCase(uri, "subject");
            String source = getQueryParamIgnoreCase(uri, "source");
            // A source value is only tracked; the compose call does not receive it.
            if (!TextUtils.isEmpty(source)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("source", source);
                TrackerManager.getTracker().ctrlClicked(null, "mail_create_transfer_click", map);
            }
            mailInterface.openCompose(activity, name, email, subject, mailInterface.getEntrySource());
        } else if ("/page/maildetail".equals(path)) {
            MailInterface mailInterface = MailInterface.getInstance();
            mailInterface.openMailDetail(activity, getQueryParamIgnoreCase(uri, "email"), getQueryParamIgnoreCase(uri, "mailmessageid"), mailInterface.getEntrySource());
        } else if ("/page/videoConference".equals(uri.getPath())) {
            try {
                String conferenceId = getQueryParamIgnoreCase(uri, "conferenceId");
                if (!TextUtils.isEmpty(conferenceId)) {
                    TelConfInterface.getInstance().openVideoConference((Context) activity, conferenceId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("/page/calendar".equals(uri.getPath())) {
            try {
                String corpid = getQueryParamIgnoreCase(uri, "corpid");
                String timeStamp = getQueryParamIgnoreCase(uri, "calendar_date_long");
                // A non-numeric date or oid throws, and the catch below skips the whole jump.
                long createDate = !TextUtils.isEmpty(timeStamp) ? Long.parseLong(timeStamp) : 0L;
                long contactOrgId = ContactInterface.getInstance().getOrgIdByCorpId(corpid);
                String orgIdStr = getQueryParamIgnoreCase(uri, "oid");
                long oidValue = !TextUtils.isEmpty(orgIdStr) ? Long.parseLong(orgIdStr) : 0L;
                // The org id from corpid wins; oid is used only when that lookup gives 0. Example:
                // an unknown corpid with oid=42 gives 42.
                final long oId = contactOrgId != 0L ? contactOrgId : oidValue;
                final long dateTime = createDate;

                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/calendar/attendance_home.html",
                        new IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                intent.putExtra("org_id", oId);
                                intent.putExtra("calendar_date_long", dateTime);
                                return intent;
                            }
                        });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if ("/page/attendance".equals(uri.getPath())) {
            try {
                // Every numeric parameter is required. A missing or malformed orgId, deptId, date
                // or itemType makes parsing throw, the catch below swallows it, and no page opens.
                final long orgId = Long.parseLong(getQueryParamIgnoreCase(uri, "orgId"));
                final long deptId = Long.parseLong(getQueryParamIgnoreCase(uri, "deptId"));
                final long date = Long.parseLong(getQueryParamIgnoreCase(uri, "date"));
                final String appId = getQueryParamIgnoreCase(uri, "appId");
                final String subAppId = getQueryParamIgnoreCase(uri, "subAppId");
                final int type = Integer.parseInt(getQueryParamIgnoreCase(uri, "itemType"));
                final String title = getQueryParamIgnoreCase(uri, "title");

                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/calendar/attendance.html",
                        new IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                // Parameters travel in a nested Bundle under the "bundle" extra
                                // rather than as top-level extras.
                                Bundle bundle = new Bundle();
                                bundle.putLong("org_id", orgId);
                                bundle.putLong("dept_id", deptId);
                                bundle.putLong("date_time_millis", date);
                                bundle.putInt("attendance_type", type);
                                bundle.putString("appId", appId);
                                bundle.putString("subAppId", subAppId);
                                bundle.putString("title", title);
                                intent.putExtra("bundle", bundle);
                                return intent;
                            }
                        });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if ("/action/switchtab".equals(uri.getPath())) {
            // Three modes are checked in order: to_app publishes on a channel and opens home;
            // name=dingdoc opens the doc tab; otherwise index picks a tab. With none of them,
            // nothing opens but the link still counts as handled.
            final String tabIndex = getQueryParamIgnoreCase(uri, "index");
            String name = getQueryParamIgnoreCase(uri, "name");
            final String showAnim = getQueryParamIgnoreCase(uri, "showAnim");

            final String toApp = getQueryParamIgnoreCase(uri, "to_app");
            if (!TextUtils.isEmpty(toApp)) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                        .from(activity)
                        .to("https://qr.app.example/ding/home.html", new IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                // The channel is fetched inside the rewriter, so the publish
                                // happens while the home intent is built. A JSON copy of the
                                // arguments is made only when a channel exists.
                                IUniqueChannel uniqueChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("channel.jumpAction.switchtab");
                                JSONObject args = null;
                                if (uniqueChannel != null) {
                                    args = new JSONObject();
                                }

                                Set<String> queryParamNames = uri.getQueryParameterNames();
                                if (queryParamNames != null) {
                                    for (String paramName : queryParamNames) {
                                        String paramValue = uri.getQueryParameter(paramName);
                                        // Only non-empty values are copied, into both the intent
                                        // and the published arguments.
                                        if (!TextUtils.isEmpty(paramValue)) {
                                            intent.putExtra(paramName, paramValue);
                                            if (args != null) {
                                                args.put(paramName, paramValue);
                                            }
                                        }
                                    }
                                }

                                if (uniqueChannel != null) {
                                    uniqueChannel.publish(toApp, true, args);
                                }

                                intent.putExtra("to_app", toApp);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                return intent;
                            }
                        });
                return true;
            }

            if (!TextUtils.isEmpty(name) && TextUtils.equals(name, "dingdoc")) {
                String params = getQueryParamIgnoreCase(uri, "params");
                if (!TextUtils.isEmpty(params)) {
                    // The params value is published on the tab channel before the home jump, and
                    // only when that channel exists.
                    IUniqueChannel uniqueChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("channelCSpaceTab");
                    if (uniqueChannel != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("params", params);
                        uniqueChannel.publish("tabParams", true, jsonObject);
                    }
                }
                ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                        .from(activity)
                        .to("https://qr.app.example/ding/home.html", new IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                intent.putExtra("to_page", "to_doc");
                                if (!TextUtils.isEmpty(showAnim)) {
                                    intent.putExtra("showAnim", showAnim);
                                }
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                return intent;
                            }
                        });
            } else if (tabIndex != null) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                        .from(activity)
                        .to("https://qr.app.example/ding/home.html", new IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                String pageId = null;
                                // Each tab accepts a number or a name. Example: index=1 and
                                // index=ding both give to_ding. An unknown index leaves to_page
                                // null.
                                if (tabIndex.equals("0") || tabIndex.equals("im")) {
                                    pageId = "to_session";
                                } else if (tabIndex.equals("1") || tabIndex.equals("ding")) {
                                    pageId = "to_ding";
                                    String from = getQueryParamIgnoreCase(uri, "from");
                                    if (!TextUtils.isEmpty(from)) {
                                        Map<String, String> params = new HashMap<>();
                                        params.put("from", from);
                                        EventTracker.track("tab_switch_ding", params);
                                    }

                                    String viewType = getQueryParamIgnoreCase(uri, "type");
                                    if (!TextUtils.isEmpty(viewType)) {
                                        intent.putExtra("type", viewType);
                                    }

                                    // targetDateTime is forwarded only when positive.
                                    long target = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "targetDateTime"), 0L);
                                    if (target > 0L) {
                                        intent.putExtra("targetDateTime", target);
                                    }

                                    // isToday is numeric here: any integer above 0 counts as true.
                                    intent.putExtra("isToday", NumberUtils.parseInt(getQueryParamIgnoreCase(uri, "isToday"), 0) > 0);
                                    intent.putExtra("check_folder_id", getQueryParamIgnoreCase(uri, "checkFolderId"));
                                } else if (tabIndex.equals("2") || tabIndex.equals("word") || tabIndex.equals("work")) {
                                    pageId = "to_oa";

                                    String corpId = getQueryParamIgnoreCase(uri, "corpid");
                                    if (corpId != null) {
                                        intent.putExtra("corpid", corpId);
                                    }

                                    String groupKey = getQueryParamIgnoreCase(uri, "groupkey");
                                    if (groupKey != null) {
                                        intent.putExtra("groupkey", groupKey);
                                    }

                                    String appId = getQueryParamIgnoreCase(uri, "appid");
                                    if (appId != null) {
                                        intent.putExtra("appid", appId);
                                    }

                                    String agentId = getQueryParamIgnoreCase(uri, "agentid");
                                    if (agentId != null) {
                                        intent.putExtra("agentid", agentId);
                                    }

                                    String scene = getQueryParamIgnoreCase(uri, "scene");
                                    if (scene != null) {
                                        intent.putExtra("scene", scene);
                                    }

                                    String params = getQueryParamIgnoreCase(uri, "dd_params");
                                    if (params != null) {
                                        intent.putExtra("dd_params", params);
                                    }

                                    String tips = getQueryParamIgnoreCase(uri, "tips");
                                    if (tips != null) {
                                        intent.putExtra("tips", tips);
                                    }

                                    // reload is true only for the literal "true".
                                    intent.putExtra("reload", "true".equals(getQueryParamIgnoreCase(uri, "reload")));
                                } else if (tabIndex.equals("3") || tabIndex.equals("contact")) {
                                    pageId = "to_contact";
                                } else if (tabIndex.equals("4") || tabIndex.equals("more")) {
                                    pageId = "to_more";
                                }
                                intent.putExtra("to_page", pageId);
                                if (!TextUtils.isEmpty(showAnim)) {
                                    intent.putExtra("showAnim", showAnim);
                                }
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                return intent;
                            }
                        });
            }
        } else if ("/page/bosslist".equals(path)) {
            // Opens only when the resolved org id is above 0.
            long orgId = parseOrgId(getQueryParamIgnoreCase(uri, "orgId"), getQueryParamIgnoreCase(uri, "corpId"));
            if (orgId > 0) {
                ContactInterface.getInstance().openBossList(activity, orgId);
            }
        } else if ("/page/createorg".equals(path)) {
            // Create-org route built inline; it reads fewer parameters than buildCreateOrgBundle.
            Bundle args = new Bundle();
            args.putBoolean("fromSighUp", false);
            String source = getQueryParamIgnoreCase(uri, "from");
            if (!TextUtils.isEmpty(source)) {
                try {
                    // A non-numeric from is printed and the key is left out.
                    args.putInt("key_create_org_source", Integer.valueOf(source));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }

            String jumpUrl = getQueryParamIgnoreCase(uri, "jumpUrl");
            if (!TextUtils.isEmpty(jumpUrl)) {
                args.putString("key_create_org_jump_url", jumpUrl);
            }

            String title = getQueryParamIgnoreCase(uri, "title");
            if (!TextUtils.isEmpty(title)) {
                args.putString("title", title);
            }

            String banner = getQueryParamIgnoreCase(uri, "banner");
            if (!TextUtils.isEmpty(banner)) {
                args.putString("media_id", banner);
            }

            ContactInterface.getInstance().openCreateOrg(activity, args);
        } else if ("/page/createorg_v1".equals(uri.getPath())) {
            Bundle args = buildCreateOrgBundle(uri);
            ContactInterface.getInstance().openCreateOrgV1(activity, args);
        } else if ("/page/createorg_v1_legacy".equals(uri.getPath())) {
            Bundle args = buildCreateOrgBundle(uri);
            ContactInterface.getInstance().openCreateOrgV1Legacy(activity, args);
        } else if ("/page/privacy_setting".equals(uri.getPath())) {
            ContactInterface.getInstance().openPrivacySetting((Context) activity);
        } else if ("/page/exitOrganization".equals(uri.getPath())) {
            long orgId = parseOrgId(getQueryParamIgnoreCase(uri, "orgid"), getQueryParamIgnoreCase(uri, "corpid"));
            if (orgId > 0) {
                ContactInterface.getInstance().openExitOrganization(activity, orgId);
            } else {
                ActivityUtils2.showToast(R.string.unknown_error);
            }
        } else if ("/page/createorg_v2".equals(uri.getPath())) {
            Bundle args = new Bundle();

            String source = getQueryParamIgnoreCase(uri, "from");
            if (!TextUtils.isEmpty(source)) {
                try {
                    args.putInt("key_create_org_source", Integer.valueOf(source));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }

            String tid = getQueryParamIgnoreCase(uri, "tid");

            String jumpUrl = getQueryParamIgnoreCase(uri, "jumpUrl");
            if (!TextUtils.isEmpty(jumpUrl)) {
                args.putString("key_create_org_jump_url", jumpUrl);
            }

            String title = getQueryParamIgnoreCase(uri, "title");
            if (!TextUtils.isEmpty(title)) {
                args.putString("title", title);
            }

            String banner = getQueryParamIgnoreCase(uri, "banner");
            if (!TextUtils.isEmpty(banner)) {
                args.putString("media_id", banner);
            }

            // A numeric tid switches to template creation and returns at once. An empty tid, an
            // unreadable one, or "-1" falls through to the regular create page. Example: tid=12
            // opens the template page with template_id 12; tid=x opens openCreateOrgV1.
            if (!TextUtils.isEmpty(tid)) {
                long templateId = -1;
                try {
                    templateId = Long.parseLong(tid);
                } catch (NumberFormatException ex) {
                }
                if (templateId != -1) {
                    args.putLong("template_id", templateId);
                    ContactInterface.getInstance().openCreateOrgByTemplate((Context) activity, args);
                    return true;
                }
            }
            // fromSighUp is added only on the regular path.
            args.putBoolean("fromSighUp", false);
            ContactInterface.getInstance().openCreateOrgV1(activity, args);
        } else if ("/page/createorg_v2_h5".equals(uri.getPath())) {
            ContactInterface.getInstance().openCreateOrgH5(activity);
        } else if ("/page/createorg_v4".equals(uri.getPath())) {
            Bundle args = buildCreateOrgBundle(uri);
            ContactInterface.getInstance().openCreateOrgV4((Context) activity, args);
        } else if ("/page/crmconversation".equals(uri.getPath())) {
            String customerId = getQueryParamIgnoreCase(uri, "customerid");
            if (!TextUtils.isEmpty(customerId)) {
                IMInterface.getInstance().openCrmConversation(activity, customerId);
            }
        } else if ("/page/groupchat".equals(uri.getPath())) {
            IMInterface.getInstance().openGroupChatList(activity);
        } else if ("/page/orgcontact".equals(uri.getPath())) {
            long orgId = parseOrgId(getQueryParamIgnoreCase(uri, "orgId"), getQueryParamIgnoreCase(uri, "corpId"));
            if (orgId > 0) {
                OrgEmployeeExtensionObject model = ContactInterface.getInstance().getOrgEmployeeExtension(orgId);
                if (model != null) {
                    String orgName = model.orgName;
                    // myAuthLevel is 1 when leavePermission is off, otherwise 2 for authLevel 0
                    // and 3 for any other authLevel. Without orgDetail all three values keep their
                    // defaults.
                    int myAuthLevel = 0, authLevel = 0;
                    boolean managePermission = false;
                    if (model.orgDetail != null) {
                        myAuthLevel = model.orgDetail.leavePermission ? (model.orgDetail.authLevel == 0 ? 2 : 3) : 1;
                        authLevel = model.orgDetail.authLevel;
                        managePermission = model.orgDetail.managePermission;
                    }

                    ContactInterface anInterface = ContactInterface.getInstance();
                    ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder();
                    builder.setFragmentName("OrgContactFragment");
                    builder.setOrgId(orgId);
                    builder.setTitle(orgName);
                    builder.setOrgName(orgName);
                    builder.setMultiSelect(false);
                    builder.setLeaveLevel(myAuthLevel);
                    builder.setAuthLevel(authLevel);
                    builder.setMultiSelect(false);
                    builder.setManagePermission(managePermission);
                    builder.setRole(model.role);
                    builder.setShowOrgHeader(true);
                    anInterface.chooseContacts(activity, builder.build());

                } else {
                    AccountInterface.getInstance();
                    String[] logArgs = {"ORG_CONTACT model null orgId=%d", String.valueOf(orgId)};
                }
            }
        } else if ("/page/manageorg".equals(uri.getPath())) {
            String orgIdStr = getQueryParamIgnoreCase(uri, "orgId");
            String corpId = getQueryParamIgnoreCase(uri, "corpId");
            String departIdStr = getQueryParamIgnoreCase(uri, "deptId");
            String tips = getQueryParamIgnoreCase(uri, "tips");
            String showAddStaff = getQueryParamIgnoreCase(uri, "showAddStaff");
            String from = getQueryParamIgnoreCase(uri, "from");

            // departId is 0 when missing and also after a parse failure.
            long departId = 0;
            if (!TextUtils.isEmpty(departIdStr)) {
                try {
                    departId = Long.valueOf(departIdStr);
                } catch (NumberFormatException e) {
                    UrlUtils.class.getName();
                    e.getMessage();
                    AccountInterface.getInstance();
                    String[] logArgs = {"bad param departId=%s", departIdStr};
                    departId = 0;
                }
            }

            long orgId = parseOrgId(orgIdStr, corpId);

            if (orgId > 0) {
                // The manage page needs a cached micro-app record for the org; its name becomes
                // the breadcrumb.
                OrgMicroAPPObject model = OAInterface.getInstance().getOrgMicroApp(orgId);
                if (model != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bread_node_name", model.orgName);
                    bundle.putLong("display_enterprise_oid", orgId);
                    bundle.putLong("display_department_oid", departId);
                    bundle.putString("title", activity.getString(R.string.manage_org));
                    if (!TextUtils.isEmpty(tips)) {
                        bundle.putString("message", tips);
                    }

                    // Only showAddStaff=1 sets the add-staff flag.
                    bundle.putBoolean("intent_key_show_add_staff", "1".equals(showAddStaff));
                    bundle.putString("from", from);

                    ContactInterface.getInstance().openManageOrg(activity, bundle);

                } else {
                    AccountInterface.getInstance();
                    String[] logArgs = {"model null orgId=%d", String.valueOf(orgId)};
                }
            }
        } else if ("/page/orginfo".equals(uri.getPath())) {
            long orgId = parseOrgId(getQueryParamIgnoreCase(uri, "orgId"), getQueryParamIgnoreCase(uri, "corpId"));
            if (orgId > 0) {
                ContactInterface.getInstance().openOrgInfo((Context) activity, orgId, (String) null);
            }
        } else if ("/page/orginvite".equals(uri.getPath())) {
            long orgId = parseOrgId(getQueryParamIgnoreCase(uri, "orgId"), getQueryParamIgnoreCase(uri, "corpId"));
            if (orgId > 0) {
                ContactInterface.getInstance().openOrgInvite(activity, orgId);
            } else {
                AccountInterface.getInstance();
                String[] logArgs = {"model null orgId=%d", String.valueOf(orgId)};
            }
        } else if ("/page/attendanceDetail".equals(uri.getPath())) {
            final String orgId = getQueryParamIgnoreCase(uri, "orgId");
            final String staffId = getQueryParamIgnoreCase(uri, "staffId");
            final String date = getQueryParamIgnoreCase(uri, "date");
            final String appId = getQueryParamIgnoreCase(uri, "appId");
            final String subAppId = getQueryParamIgnoreCase(uri, "subAppId");
            final String title = getQueryParamIgnoreCase(uri, "title");
            long targetOrgId = 0;
            long targetDate = 0;
            // date is parsed only when orgId is present, inside the same try. A bad date after a
            // good orgId keeps the org id with date 0. A bad orgId leaves both at 0, and nothing
            // opens.
            if (!TextUtils.isEmpty(orgId)) {
                try {
                    targetOrgId = Long.valueOf(orgId);
                    targetDate = Long.valueOf(date);
                } catch (NumberFormatException ex) {
                }
            }
            final long calendarOrgId = targetOrgId;
            final long calendarDate = targetDate;
            if (calendarOrgId != 0) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/calendar/attendance_detail.html",
                        new IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                intent.putExtra("orgId", calendarOrgId);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("date", calendarDate);
                                intent.putExtra("appId", appId);
                                intent.putExtra("subAppId", subAppId);
                                intent.putExtra("title", title);
                                return intent;
                            }
                        });
            }
        } else if ("/page/redpacketsDetail".equals(uri.getPath())) {
            final String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            final String senderId = getQueryParamIgnoreCase(uri, "senderId");
            final String clusterId = getQueryParamIgnoreCase(uri, "clusterId");
            final String clusterType = getQueryParamIgnoreCase(uri, "clusterType");
            int tmpType = 0;
            long tmpId = 0;
            // Unreadable clusterType and senderId fall back to 0.
            try {
                tmpType = Integer.parseInt(clusterType);
            } catch (NumberFormatException ex) {
            }
            try {
                tmpId = Long.parseLong(senderId);
            } catch (NumberFormatException ex) {
            }
            final int redPacketType = tmpType;
            final long sendUid = tmpId;
            // The conversation is looked up first. The detail opens either way, with a null
            // conversation if the lookup fails.
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    RedPacketInterface.getInstance().openRedPacketDetail(activity, conversation, sendUid, clusterId, redPacketType);
                }

                @Override
                public void onException(String s, String s1) {
                    RedPacketInterface.getInstance().openRedPacketDetail(activity, null, sendUid, clusterId, redPacketType);
                }

                @Override
                public void onProgress(Conversation o, int i) {

                }
            }, cidEnc);
        } else if ("/page/sharespace".equals(uri.getPath())) {
            // The org id comes from the launching intent's org_id extra, 0 when absent.
            long orgId = IntentExtras.getLong(intent, "org_id", 0L);
            SpaceInterface.getInstance().openShareSpace((Context) activity, orgId);
        } else if ("/page/dingxiaomi".equals(uri.getPath())) {
            // Conversation id is buildDefaultRangeKey of the current uid.
            String uid = buildDefaultRangeKey(AppContextHolder3.getInstance().account.getCurrentUid());
            IMInterface.getInstance().openChat(activity, uid, null, false);
        } else if ("/page/crminfo".equals(uri.getPath())) {
            String corpId = getQueryParamIgnoreCase(uri, "corpid");
            String appId = getQueryParamIgnoreCase(uri, "appid");
            String staffId = getQueryParamIgnoreCase(uri, "staffid");
            OrgMicroAPPObject orgModel = OAInterface.getInstance().getOrgMicroAppByCorpId(corpId);
            long orgId = 0;
            if (orgModel != null) {
                orgId = orgModel.orgId;
            }
            Bundle params = new Bundle();
            params.putString("corp_id", corpId);
            params.putString("intent_key_appId", appId);
            params.putString("staff_id", staffId);
            params.putLong("display_enterprise_oid", orgId);
            // Cloud setting c_config/crm_slide holds a JSON object of corp ids that have already
            // seen the first-time page. Example: stored {"c1":true} with corpid c1 opens the
            // normal page; corpid c2 opens the first-time page and saves {"c1":true,"c2":true}.
            // Unparseable JSON opens the normal page and is not rewritten.
            String configString = CloudSettingMemCache.getInstance().getValue("c_config", "crm_slide");
            if (!TextUtils.isEmpty(configString)) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(configString);
                    if (jsonObject.optBoolean(corpId)) {
                        ContactInterface.getInstance().openCrmInfo(activity, params);
                    } else {
                        jsonObject.put(corpId, true);
                        ContactInterface.getInstance().openCrmInfoFirstTime(activity, params);
                        CloudSettingMemCache.getInstance().setValue("c_config", "crm_slide", jsonObject.toString(),
                                CloudSetting.EffectScopeType.ALL);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ContactInterface.getInstance().openCrmInfo(activity, params);
                    AppLogger.log("user_ct", "crm_slide", StringUtils2.concat(new String[]{configString, e.getMessage()}));
                }
            } else {
                // With nothing stored yet, the first-time page opens and a new object holding only
                // this corp id is saved.
                ContactInterface.getInstance().openCrmInfoFirstTime(activity, params);
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                try {
                    jsonObject.put(corpId, true);
                    CloudSettingMemCache.getInstance().setValue("c_config", "crm_slide", jsonObject.toString(),
                            CloudSetting.EffectScopeType.ALL);
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppLogger.log("user_ct", "crm_slide", StringUtils2.concat(new String[]{configString, e.getMessage()}));
                }
            }
        } else if ("/page/userReport".equals(uri.getPath())) {
            int reportType = NumberUtils.parseInt(getQueryParamIgnoreCase(uri, "reportType"));
            String itemId = getQueryParamIgnoreCase(uri, "itemId");
            String ownerId = getQueryParamIgnoreCase(uri, "itemOwnerId");
            ContactInterface.getInstance().openUserReport(activity, reportType, itemId, ownerId);
        } else if ("/page/extcontact".equals(uri.getPath())) {
            String corpId = getQueryParamIgnoreCase(uri, "corpid");
            getQueryParamIgnoreCase(uri, "appid");
            getQueryParamIgnoreCase(uri, "staffid");
            OrgMicroAPPObject orgModel = OAInterface.getInstance().getOrgMicroAppByCorpId(corpId);
            long orgId = 0;
            if (orgModel != null) {
                orgId = orgModel.orgId;
            }
            ContactInterface.getInstance().openExtContactList(activity, orgId);
        } else if ("/page/batchAddExtContacts".equals(uri.getPath())) {
            String corpId = getQueryParamIgnoreCase(uri, "corpid");
            String orgIdStr = getQueryParamIgnoreCase(uri, "orgid");
            String title = getQueryParamIgnoreCase(uri, "title");

            long orgId = 0;
            // orgid, when present, wins over corpid. An unreadable orgid leaves 0, and corpid is
            // not tried.
            if (TextUtils.isEmpty(orgIdStr)) {
                if (!TextUtils.isEmpty(corpId)) {
                    orgId = ContactInterface.getInstance().getOrgIdByCorpId(corpId);
                }
            } else {
                try {
                    orgId = Long.valueOf(orgIdStr);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            Bundle params = new Bundle();
            params.putLong("org_id", orgId);
            params.putString("title", title);
            ContactInterface.getInstance().openBatchAddExtContacts(activity, params);
        } else if ("/action/crmCustomerList".equals(uri.getPath())) {
            String corpId = getQueryParamIgnoreCase(uri, "corpId");
            String orgIdStr = getQueryParamIgnoreCase(uri, "orgId");
            String staffId = getQueryParamIgnoreCase(uri, "staffid");

            long orgId = 0;
            try {
                // orgId wins; otherwise the micro-app record for corpId is used. A bad orgId
                // resets to 0.
                if (!TextUtils.isEmpty(orgIdStr)) {
                    orgId = Long.valueOf(orgIdStr);
                } else {
                    OrgMicroAPPObject orgModel = OAInterface.getInstance().getOrgMicroAppByCorpId(corpId);
                    if (orgModel != null) {
                        orgId = orgModel.orgId;
                    }
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                AccountInterface.getInstance();
                String[] logArgs = {"bad param orgIdStr=%s", orgIdStr};
                orgId = 0;
            }

            Bundle params = new Bundle();
            params.putString("staff_id", staffId);
            params.putLong("display_enterprise_oid", orgId);
            // The same org id fills both the display slot and the choose slot.
            params.putLong("choose_enterprise_oid", orgId);
            ContactInterface.getInstance().openCrmCustomerList(activity, params);
        } else if ("/action/crmFollowList".equals(uri.getPath())) {
            String corpId = getQueryParamIgnoreCase(uri, "corpId");
            String orgIdStr = getQueryParamIgnoreCase(uri, "orgId");
            String aTitle = getQueryParamIgnoreCase(uri, "title");
            String aId = getQueryParamIgnoreCase(uri, "appId");
            boolean showSubEmp = uri.getBooleanQueryParameter("showSubordinate", false);

            long orgId = 0;
            Bundle args = new Bundle();
            try {
                if (!TextUtils.isEmpty(orgIdStr)) {
                    orgId = Long.valueOf(orgIdStr);
                } else {
                    OrgMicroAPPObject orgModel = OAInterface.getInstance().getOrgMicroAppByCorpId(corpId);
                    if (orgModel != null) {
                        orgId = orgModel.orgId;
                    }
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                AccountInterface.getInstance();
                String[] logArgs = {"bad param orgIdStr=%s", orgIdStr};
                orgId = 0;
            }
            args.putLong("display_enterprise_oid", orgId);
            args.putString("title", aTitle);
            args.putString("intent_key_appId", aId);
            args.putBoolean("intent_key_showSubEmp", showSubEmp);
            FilterObject f = new FilterObject();
            // String.valueOf turns a missing appId into the text "null" in the filter, while the
            // bundle keeps a real null.
            f.appId = String.valueOf(aId);
            f.showSubEmp = showSubEmp;
            args.putSerializable("intent_key_filter_model", f);

            ContactInterface.getInstance().openCrmFollowList(activity, args);
        } else if ("/page/dingtalk_id_settings".equals(uri.getPath())) {
            ContactInterface.getInstance().openDingtalkIdSetting((Context) activity);
        } else if ("/action/creategroup".equals(uri.getPath())) {
            String from = getQueryParamIgnoreCase(uri, "source");
            // source=portal_plus opens the portal instead of group creation.
            if ("portal_plus".equals(from)) {
                PortalLauncher.open(activity);
                return true;
            }

            Bundle bundle = new Bundle();
            bundle.putBoolean("intent_key_show_invitation", true);
            if (ContactInterface.getInstance().isGrayEnabled("contact_create_team_on_conversation")) {
                bundle.putBoolean("intent_key_show_create_team_menu", true);
            }

            // hide_scene_group=1 hides both the class-group option and the scene-group tab.
            bundle.putBoolean("intent_key_show_create_class_group", !"1".equals(getQueryParamIgnoreCase(uri, "hide_scene_group")));
            bundle.putBoolean("intent_key_show_create_scene_group_tab", !"1".equals(getQueryParamIgnoreCase(uri, "hide_scene_group")));
            bundle.putString("activity_identify", "identify_flag_home_page_create_group");

            String noSelectStrs = getQueryParamIgnoreCase(uri, "no_select");
            bundle.putString("intent_key_no_select", noSelectStrs);

            IMInterface.getInstance().openCreateGroup(activity, "other", bundle);
        } else if ("/page/msg_filter".equals(uri.getPath())) {
            String cid = getQueryParamIgnoreCase(uri, "cid");
            if (!TextUtils.isEmpty(cid)) {
                ArrayList<Long> uidList = parseUidList(uri);
                IMInterface.getInstance().openMessageFilter(activity, cid, uidList);
            }
        } else if ("/page/create_call_from_conversation".equals(uri.getPath())) {
            String cid = getQueryParamIgnoreCase(uri, "cid");
            if (!TextUtils.isEmpty(cid)) {
                TelConfInterface.getInstance().createCallFromConversation(activity, cid);
            }
        } else if ("/action/login".equals(uri.getPath())) {
            FeatureToggle2.init();
            // With f_qr_login_only_from_scan on (default false), a QR login started from a link is
            // refused: the link screen's pending flag is cleared and the link still counts as
            // handled.
            if (FeatureToggle2.isEnabled("f_qr_login_only_from_scan", false)) {
                clearBokuiFlag(activity);
                return true;
            }

            String code = getQueryParamIgnoreCase(uri, "code");
            if (!TextUtils.isEmpty(code)) {
                Bundle bundle = new Bundle();
                // Login confirm types are 0 here, 1 for oa_login and 3 for debug_login. All pass
                // the code as "qrcode" with result type 1.
                bundle.putInt("QR_CODE_RESULT_TYPE", 1);
                bundle.putString("qrcode", code);
                bundle.putInt("type", 0);
                ContactInterface.getInstance().confirmQrLogin(activity, bundle);
            }
        } else if ("/action/oa_login".equals(uri.getPath())) {
            FeatureToggle2.init();
            if (FeatureToggle2.isEnabled("f_qr_login_only_from_scan", false)) {
                clearBokuiFlag(activity);
                return true;
            }
            String code = getQueryParamIgnoreCase(uri, "code");
            String title = getQueryParamIgnoreCase(uri, "title");
            String desc = getQueryParamIgnoreCase(uri, "desc");
            if (!TextUtils.isEmpty(code)) {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(title)) {
                    bundle.putString("title", title);
                }
                if (!TextUtils.isEmpty(desc)) {
                    bundle.putString("desc", desc);
                }
                bundle.putInt("QR_CODE_RESULT_TYPE", 1);
                bundle.putString("qrcode", code);
                bundle.putInt("type", 1);
                ContactInterface.getInstance().confirmQrLogin(activity, bundle);
            }
        } else if ("/action/debug_login".equals(uri.getPath())) {
            // Unlike the two routes above, debug_login is not checked against the scan-only
            // toggle.
            String code = getQueryParamIgnoreCase(uri, "code");
            if (!TextUtils.isEmpty(code)) {
                Bundle bundle = new Bundle();
                bundle.putInt("QR_CODE_RESULT_TYPE", 1);
                bundle.putString("qrcode", code);
                bundle.putInt("type", 3);
                ContactInterface.getInstance().confirmQrLogin(activity, bundle);
            }
        } else if ("/page/attendAssistant".equals(uri.getPath())) {
            String corpId = getQueryParamIgnoreCase(uri, "corpId");
            OrgMicroAPPObject orgModel = OAInterface.getInstance().getOrgMicroAppByCorpId(corpId);
            if (orgModel != null) {
                // Looks up micro app 158 for the org. When it exists, both the URL page and the
                // attend route page open.
                MicroAPPObject model = OAInterface.getInstance().getMicroApp(orgModel.orgId, 158L, 1);
                if (model != null) {
                    String url = UrlMatcher.normalizeUrl(OAInterface.getInstance().getMicroAppUrl(model));
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    MainModuleInterface.getInstance().openUrlPage(activity, bundle);

                    Bundle routeArgs = new Bundle();
                    routeArgs.putString("corp_id", corpId);
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToAttendRoutePage(activity, routeArgs);
                }
            }
        } else if ("/action/change_ent_group".equals(uri.getPath())) {
            String cid = getQueryParamIgnoreCase(uri, "cid");
            IMInterface.getInstance().changeEnterpriseGroup(activity, cid);
        } else if ("/page/channelManagement".equals(uri.getPath())) {
            // Only orgId is read, with no corp id fallback, so a missing orgId gives 0.
            long orgId = parseOrgId(getQueryParamIgnoreCase(uri, "orgId"), "");
            ContactInterface.getInstance().openChannelManagement((Context) activity, orgId);
        } else if ("/page/edit_employee".equals(uri.getPath())) {
            long userId = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "uid"));
            String corpId = getQueryParamIgnoreCase(uri, "corpId");
            long orgId = parseOrgId(getQueryParamIgnoreCase(uri, "orgId"), corpId);
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", userId);
            bundle.putLong("org_id", orgId);
            ContactInterface.getInstance().openEditEmployee(activity, bundle);
        } else if ("/page/mailconfig".equals(uri.getPath())) {
            String newUrl;
            Bundle bundle = IntentExtras.getExtras(intent);
            if (bundle != null) {
                // With launching extras, oid, domain and type (default "v1") are appended to the
                // link. Appending adds values, so a link that already has these names ends up with
                // two of each.
                Uri.Builder builder = uri.buildUpon();
                String oid = bundle.getString("oid", "");
                String domain = bundle.getString("domain", "");
                String type = bundle.getString("type", "v1");

                builder.appendQueryParameter("oid", oid).appendQueryParameter("domain", domain);
                builder.appendQueryParameter("type", type);
                newUrl = builder.build().toString();
            } else {
                newUrl = uri.toString();
            }
            MailInterface.getInstance().openMailConfig(activity, newUrl);
        } else if ("/page/externalcontact".equals(uri.getPath())) {
            long orgId = 0;
            Bundle bundle = IntentExtras.getExtras(intent);
            String orgIdStr = null;
            String corpId = null;
            orgIdStr = getQueryParamIgnoreCase(uri, "orgId");
            corpId = getQueryParamIgnoreCase(uri, "corpId");
            if (bundle != null) {
                // Link parameters win; the launching extras fill in only the empty ones.
                if (TextUtils.isEmpty(orgIdStr)) {
                    orgIdStr = bundle.getString("orgId", "");
                }
                if (TextUtils.isEmpty(corpId)) {
                    corpId = bundle.getString("corpId", "");
                }
            }
            orgId = parseOrgId(orgIdStr, corpId);
            ContactInterface.getInstance().openExternalContact((Context) activity, orgId);
        } else if ("/page/channel_detail".equals(uri.getPath())) {
            long orgId = 0;
            String orgIdStr = null;
            String corpId = null;
            Bundle bundle = IntentExtras.getExtras(intent);
            try {
                // Opposite priority to externalcontact: extras win, and the link is read only when
                // both extras are empty.
                if (bundle != null) {
                    orgIdStr = bundle.getString("orgId", "");
                    corpId = bundle.getString("corpId", "");

                    if (TextUtils.isEmpty(orgIdStr) && TextUtils.isEmpty(corpId)) {
                        orgIdStr = getQueryParamIgnoreCase(uri, "orgId");
                        corpId = getQueryParamIgnoreCase(uri, "corpId");
                    }
                } else {
                    orgIdStr = getQueryParamIgnoreCase(uri, "orgId");
                    corpId = getQueryParamIgnoreCase(uri, "corpId");
                }
            } catch (Exception e) {
                orgIdStr = null;
                corpId = null;
            }

            if (!TextUtils.isEmpty(orgIdStr)) {
                // An unreadable orgId falls back to a corp id lookup through IMInterface; with no
                // corp id it becomes 0.
                try {
                    orgId = Long.valueOf(orgIdStr);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    if (!TextUtils.isEmpty(corpId)) {
                        orgId = IMInterface.getInstance().queryOrgIdByCorpId(corpId);
                    } else {
                        orgId = 0;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(corpId)) {
                    orgId = IMInterface.getInstance().queryOrgIdByCorpId(corpId);
                }
            }

            IMInterface.getInstance().openChannelDetail(activity, orgId);
        } else if ("/page/myRedenvelop".equals(uri.getPath())) {
            RedPacketInterface.getInstance().openMyRedPackets(activity);
        } else if ("/page/orgapplylist".equals(uri.getPath())) {
            ContactInterface.getInstance().openOrgApplyList(activity);
        } else if ("/action/messagejump".equals(uri.getPath())) {
            final String objectType = getQueryParamIgnoreCase(uri, "objectType");
            final String objectId = getQueryParamIgnoreCase(uri, "objectId");
            final String objectContainer = getQueryParamIgnoreCase(uri, "objectContainer");
            getQueryParamIgnoreCase(uri, "objectContentType");
            final String cid = getQueryParamIgnoreCase(uri, "cid");
            final String orgId = getQueryParamIgnoreCase(uri, "orgId");
            final String spaceName = getQueryParamIgnoreCase(uri, "name");
            // objectType 0 opens a space preview, and 1 opens file comments in a web view. Other
            // values do nothing.
            if (TextUtils.equals(objectType, "0")) { //空间
                Bundle bundle = new Bundle();
                bundle.putString("space_preview_type", "normal");
                SpaceDo spaceDo = new SpaceDo();
                spaceDo.fileName = spaceName;
                spaceDo.fileId = objectId;
                spaceDo.spaceId = objectContainer;
                spaceDo.orgId = orgId;
                SpaceInterface.getInstance().openSpacePreview(activity, spaceDo, NumberUtils.parseLong(orgId), 0L, cid, bundle);
            } else if (TextUtils.equals(objectType, "1")) { //文件评论
                Bundle params = new Bundle();
                final String url = getQueryParamIgnoreCase(uri, "url");
                params.putString("message_id", objectId);
                params.putString("conversation_id", objectContainer);
                params.putBoolean("comment_view_show", true);
                long org = 0;
                try {
                    org = Long.parseLong(orgId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                params.putLong("org_id", org);
                WebViewInterface.getInstance().openUrl(activity, url, null, params);
            }
        } else if ("/page/bussiness_contact_page".equals(uri.getPath())) {
            final String corpId = getQueryParamIgnoreCase(uri, "corpId");
            // The org is looked up by corp id before the jump and passed as a long extra.
            final long orgId = ContactInterface.getInstance().getOrgIdByCorpId(corpId);
            final String staffId = getQueryParamIgnoreCase(uri, "staffid");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/page/business_list",
                    new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            intent.putExtra("org_id", orgId);
                            intent.putExtra("staff_id", staffId);
                            return intent;
                        }
                    });
        } else if ("/page/safecenter".equals(uri.getPath())) {
            String orgIdStr = getQueryParamIgnoreCase(uri, "orgid");
            String corpId = getQueryParamIgnoreCase(uri, "corpid");
            // These four org pages resolve the org the same way: orgid, else corpid through
            // parseOrgId. A result of 0 is passed on without a check.
            long orgId = parseOrgId(orgIdStr, corpId);
            ContactInterface.getInstance().openSafeCenter((Context) activity, orgId);
        } else if ("/page/groupsetting".equals(uri.getPath())) {
            String orgIdStr = getQueryParamIgnoreCase(uri, "orgid");
            String corpId = getQueryParamIgnoreCase(uri, "corpid");
            long orgId = parseOrgId(orgIdStr, corpId);
            ContactInterface.getInstance().openGroupSetting((Context) activity, orgId);
        } else if ("/page/orgroot".equals(uri.getPath())) {
            String orgIdStr = getQueryParamIgnoreCase(uri, "orgid");
            String corpId = getQueryParamIgnoreCase(uri, "corpid");
            long orgId = parseOrgId(orgIdStr, corpId);
            ContactInterface.getInstance().openOrgRoot((Context) activity, orgId);
        } else if ("/page/managerRoleSetting".equals(uri.getPath())) {
            String orgIdStr = getQueryParamIgnoreCase(uri, "orgid");
            String corpId = getQueryParamIgnoreCase(uri, "corpid");
            long orgId = parseOrgId(orgIdStr, corpId);
            ContactInterface.getInstance().openManagerRoleSetting((Context) activity, orgId);
        } else if ("/action/message_to_ding".equals(uri.getPath())) {
            String cid = getQueryParamIgnoreCase(uri, "cid");
            String messageId = getQueryParamIgnoreCase(uri, "messageId");
            IMInterface.getInstance().convertMessageToDing(activity, cid, NumberUtils.parseLong(messageId));
        } else if ("/action/focus_ding".equals(uri.getPath())) {
            String cid = getQueryParamIgnoreCase(uri, "cid");
            String messageId = getQueryParamIgnoreCase(uri, "messageId");
            IMInterface.getInstance().focusDingMessage(activity, cid, NumberUtils.parseLong(messageId));
        } else if ("/action/upgrade_inner_group".equals(uri.getPath())) {
            final String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/action/upgrade_inner_group_internal",
                    activity.getPackageName(),
                    new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            // The target is limited to this app's package by the second argument
                            // of to(); the cid rides as an extra.
                            intent.putExtra("cid", cidEnc);
                            return intent;
                        }
                    });
        } else if ("/action/upgrade_cooperative_group".equals(uri.getPath())) {
            final String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/action/upgrade_cooperative_group_internal",
                    activity.getPackageName(),
                    new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            intent.putExtra("cid", cidEnc);
                            return intent;
                        }
                    });
        } else if ("/page/group_invite_qrcode".equals(uri.getPath())) {
            String oid = getQueryParamIgnoreCase(uri, "orgid");
            String corpId = getQueryParamIgnoreCase(uri, "corpid");
            if (TextUtils.isEmpty(corpId)) {
                corpId = getQueryParamIgnoreCase(uri, "corpId");
            }
            String departId = getQueryParamIgnoreCase(uri, "deptId");
            String departName = getQueryParamIgnoreCase(uri, "deptName");
            // A missing or bad orgid leaves 0. The corp id is tried under both spellings.
            long orgId = 0;
            try {
                orgId = Long.parseLong(oid);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            String origin = getQueryParamIgnoreCase(uri, "origin");
            String originMeta = getQueryParamIgnoreCase(uri, "originMeta");
            String scene = getQueryParamIgnoreCase(uri, "scene");
            Bundle bundle = new Bundle();
            bundle.putString("corp_id", corpId);
            bundle.putLong("org_id", orgId);
            bundle.putLong("dept_id", NumberUtils.parseLong(departId));
            if (!TextUtils.isEmpty(origin)) {
                bundle.putInt("origin", NumberUtils.parseInt(origin, 0));
            }
            if (!TextUtils.isEmpty(originMeta)) {
                bundle.putString("originMeta", originMeta);
            }
            if (!TextUtils.isEmpty(scene)) {
                bundle.putString("scene", scene);
            }
            if (!TextUtils.isEmpty(departName)) {
                bundle.putString("deptName", departName);
            }

            ContactInterface.getInstance().openOrgInviteQrCode(activity, bundle);
        } else if ("/action/vpn_result".equals(uri.getPath())) {
            String errCode = getQueryParamIgnoreCase(uri, "errcode");
            // errcode defaults to -1 when unreadable. It is then broadcast locally for in-app
            // listeners.
            int errorCode = -1;
            try {
                errorCode = Integer.valueOf(errCode);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Intent resultIntent = new Intent("com.workapp.action.vpn.result");
            resultIntent.putExtra("vpn_result_error_code", errorCode);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(resultIntent);
        } else if ("/action/sendmsg".equals(uri.getPath())) {
            final String ddId = getQueryParamIgnoreCase(uri, "dingtalk_id");
            String needNavHomeStr = getQueryParamIgnoreCase(uri, "needNavHome");
            // needNavHome is true when the parameter is missing or equal to "1". Example:
            // needNavHome=0 gives false.
            final boolean needNavHome = TextUtils.isEmpty(needNavHomeStr) || TextUtils.equals(needNavHomeStr, "1");
            if (!TextUtils.isEmpty(ddId)) {
                ContactInterface.getInstance().searchUserProfileByKeyword(ddId, TrackerManager.getInstance().newCallback(new ApiEventListener() {

                    @Override
                    public void onDataReceived(Object o) {
                        // The search result is cast to UserProfileObject; a null result is only
                        // logged. Either way a BokuiActivity link screen is closed.
                        final UserProfileObject searchUserProfileObject = (UserProfileObject) o;
                        if (searchUserProfileObject != null) {
                            Bundle params = new Bundle();
                            params.putBoolean("needNavHome", needNavHome);
                            ContactInterface.getInstance().openSendMessage(activity, searchUserProfileObject, params);
                        } else {
                            AppLogger.log("general", null, StringUtils2.concat(new String[]{
                                    "UrlUtils sendmsg searchUserProfileByKeyword profile is null ddId:", ddId}));
                        }
                        if (activity instanceof BokuiActivity) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onException(String s, String s1) {
                        if (activity instanceof BokuiActivity) {
                            activity.finish();
                        }
                        AppLogger.log("general", null, StringUtils2.concat(new String[]{
                                "UrlUtils sendmsg searchUserProfileByKeyword fail, code:", s, " reason:", s1, " ddId:", ddId}));
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                    }
                }, ApiEventListener.class, activity));
            } else {
                // Without an id, the screen closes and the generic error toast appears.
                AppLogger.log("general", null, "UrlUtils sendmsg param dingtalkid is null");
                if (activity instanceof BokuiActivity) {
                    activity.finish();
                }
                ActivityUtils2.showToast(R.string.unknown_error);
            }
        } else if ("/page/new_mail_account".equals(uri.getPath())) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/page/new_mail_account.html");
        } else if ("/page/bindOrgMail".equals(uri.getPath())) {
            MailInterface.getInstance().bindOrgMail(activity, uri, intent);
        } else if ("/action/jumprobot".equals(uri.getPath())) {
            handleJumpRobot(activity, uri);
        } else if ("/page/orgCustomizeManage".equals(uri.getPath())) {
            String corpId = getQueryParamIgnoreCase(uri, "corpId");
            long orgId = 0;
            if (!TextUtils.isEmpty(corpId)) {
                orgId = ContactInterface.getInstance().getOrgIdByCorpId(corpId);
            }
            Bundle bundle = new Bundle();
            bundle.putLong("org_id", orgId);
            ContactInterface.getInstance().openOrgCustomizeManage(activity, bundle);
        } else if ("/page/sendfriendrequest".equals(uri.getPath())) {
            String profile = getQueryParamIgnoreCase(uri, "profile");
            if (!TextUtils.isEmpty(profile)) {

                // UidParser turns the profile parameter into a uid, and only positive uids send a
                // request. An unreadable source becomes 0.
                long uid = UidParser.parseUid(profile);
                if (uid > 0) {
                    int source = 0;
                    try {
                        source = Integer.valueOf(getQueryParamIgnoreCase(uri, "source"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    ContactInterface.getInstance().sendFriendRequest(activity, uid, source);
                }
            }
        } else if ("/page/print_task_list".equals(uri.getPath())) {
            // Runs only with a launching intent. sn and serviceId come from its extras first, then
            // from the link.
            if (null != intent) {
                String sn = intent.getStringExtra("sn");
                if (TextUtils.isEmpty(sn)) {
                    sn = uri.getQueryParameter("sn");
                }

                String serviceId = intent.getStringExtra("serviceId");
                if (TextUtils.isEmpty(serviceId)) {
                    serviceId = uri.getQueryParameter("serviceId");
                }

                String url = SpaceInterface.getInstance().getPrintTaskListUrl(sn, serviceId);
                Bundle printArgs = new Bundle();
                printArgs.putString("title", AppContextHolder3.getInstance().getContext().getString(R.string.print_task_list));
                WebViewInterface.getInstance().openUrl(activity, url, printArgs);
            }
        } else if ("/page/myProfile".equals(uri.getPath())) {
            ContactInterface.getInstance().openMyProfile((Context) activity, (Bundle) null);
        } else if ("/page/mailguide".equals(uri.getPath())) {
            MailInterface.getInstance().openMailGuide(activity, uri, intent);
        } else if ("/page/smartdevice_list".equals(uri.getPath())) {
            openSmartDeviceList(activity, uri);
        } else if ("/page/live_select_conversation_and_open".equals(uri.getPath())) {
            LiveInterface.getInstance().openSelectConversationAndLive(activity);
        } else if ("/page/member_messages".equals(uri.getPath())) {
            IMInterface.getInstance().openMemberMessages((Context) activity);
        } else if ("/page/member_list_oa".equals(uri.getPath())) {
            String from = getQueryParamIgnoreCase(uri, "from");
            Bundle bundle = new Bundle();
            bundle.putLongArray("intent_key_biz_tag", new long[]{16L});
            bundle.putString("from", from);
            IMInterface.getInstance().openMemberList((Context) activity, bundle);
        } else if ("/page/dt_mail_login".equals(uri.getPath())) {
            MailInterface.getInstance().openDtMailLogin(activity, uri, intent);
        } else if ("/page/singleconversation".equals(uri.getPath())) {
            long myUid = AppContextHolder3.getInstance().account.getCurrentUid();
            // Both uids must be positive. type=1 selects the service-account conversation id, and
            // user_type defaults to -1.
            long theirUid = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "uid"));
            boolean isServiceAccount = NumberUtils.parseInt(getQueryParamIgnoreCase(uri, "type")) == 1;
            int remindType = NumberUtils.parseInt(getQueryParamIgnoreCase(uri, "remind_type"));
            String source = getQueryParamIgnoreCase(uri, "source");
            String remindExt = getQueryParamIgnoreCase(uri, "remind_ext");
            int userType = NumberUtils.parseInt(getQueryParamIgnoreCase(uri, "user_type"), -1);
            boolean newPage = NumberUtils.parseBoolOr(getQueryParamIgnoreCase(uri, "newPage"), false);
            if (myUid > 0 && theirUid > 0) {
                if (userType == 5) { //服务台
                    // For user type 5 with nav_to_robot_conversation_android on (default true),
                    // the peer's profile is fetched first and ImNavCallback opens the chat.
                    // keepActivityOpen holds the link screen until that callback finishes it.
                    if (GaeaConfigInterface.getInstance().getBoolean("im", "nav_to_robot_conversation_android", true)) {
                        keepActivityOpen(activity);
                        ContactInterface.getInstance().fetchUserProfile(theirUid, new ImNavCallback(userType, uri, activity, newPage));
                        return true;
                    }
                }
                // Otherwise the chat opens at once, carrying the remind fields and
                // ignoreSchemeUrl.
                String cid = singleConversationId(myUid, theirUid, isServiceAccount);

                Bundle bundle = new Bundle();
                bundle.putInt("remind_type", remindType);
                bundle.putString("source", source);
                bundle.putString("remind_ext", remindExt);
                bundle.putString("ignoreSchemeUrl", getQueryParamIgnoreCase(uri, "ignoreSchemeUrl"));
                bundle.putBoolean("newPage", newPage);
                IMInterface.getInstance().openChat(activity, cid, bundle, false);
            } else {
                AppLogger.log("general", null, "singleconversation invalid uid. " + uri.toString());
            }
        } else if ("/page/group_qrcode".equals(uri.getPath())) {
            String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            IMInterface.getInstance().openGroupQrCode(activity, cidEnc);
        } else if ("/im/forward.html".equals(uri.getPath())) {
            forwardShareIntent(activity, uri, intent);
        } else if ("/im/send_auth.html".equals(uri.getPath())) {
            forwardImIntent(activity, uri, intent);
        } else if ("/page/im_campus_hr_conversations".equals(uri.getPath())) {
            IMInterface.getInstance().openCampusHrConversations(activity);
        } else if ("/page/im_campus_student_conversations".equals(uri.getPath())) {
            IMInterface.getInstance().openCampusStudentConversations(activity);
        } else if ("/page/recruitment_resume_feed".equals(uri.getPath())) {
            // Each recruitment route first tries the web redirect in navRecruitmentWml and returns
            // if it took the link.
            if (navRecruitmentWml(activity, uri)) {
                return true;
            }
            String corpId = getQueryParamIgnoreCase(uri, "corpId");
            Bundle bundle = new Bundle();
            bundle.putString("corpId", corpId);
            // resume_feed uses model 1; resume_info below uses 0 with the same openResumeFeed
            // call.
            bundle.putInt("resume_feed_model", 1);
            RecruitmentInterface.getInstance().openResumeFeed(activity, bundle);
        } else if ("/page/recruitment_job_feed".equals(uri.getPath())) {
            if (navRecruitmentWml(activity, uri)) {
                return true;
            }
            RecruitmentInterface.getInstance().openJobFeed(activity);
        } else if ("/page/recruitment_resume_info".equals(uri.getPath())) {
            if (navRecruitmentWml(activity, uri)) {
                return true;
            }
            String corpId = getQueryParamIgnoreCase(uri, "corpId");
            String resumeId = getQueryParamIgnoreCase(uri, "resumeId");
            String jobId = getQueryParamIgnoreCase(uri, "jobId");
            String encUid = getQueryParamIgnoreCase(uri, "encUid");
            String token = getQueryParamIgnoreCase(uri, "token");
            String preview = getQueryParamIgnoreCase(uri, "preview");
            Bundle bundle = new Bundle();
            bundle.putString("corpId", corpId);
            bundle.putString("resumeId", resumeId);
            bundle.putString("jobId", jobId);
            bundle.putString("encUid", encUid);
            bundle.putString("token", token);
            // preview is true only for the literal "true".
            bundle.putBoolean("preview", "true".equals(preview));
            bundle.putInt("resume_feed_model", 0);
            RecruitmentInterface.getInstance().openResumeFeed(activity, bundle);
        } else if ("/page/recruitment_campus_company_home".equals(uri.getPath())) {
            if (navRecruitmentWml(activity, uri)) {
                return true;
            }
            String corpId = getQueryParamIgnoreCase(uri, "corpId");
            String token = getQueryParamIgnoreCase(uri, "token");
            Bundle bundle = new Bundle();
            bundle.putString("corpId", corpId);
            bundle.putString("token", token);
            RecruitmentInterface.getInstance().openCampusCompanyHome(activity, bundle);
        } else if ("/page/secret_chat_list".equals(uri.getPath())) {
            SecretChatLauncher.open(activity);
        } else if (TextUtils.equals("/action/open_micro_app", path) || TextUtils.equals("/action/open_mini_app", path)) {
            // Micro and mini app links: the login check comes first. Then, with nothing in the
            // foreground, home opens carrying the link; otherwise the common web view opens it
            // directly.
            if (handleNotLogin(activity, uri)) {
                return true;
            }
            if (canRedirectToHome()) {
                openHomeWithUrl(activity, uri);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("url", uri.toString());
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
            }
        } else if (TextUtils.equals("platformapi", host) && (TextUtils.equals("/startapp", path) || TextUtils.equals("/tinyapp_jumpback", path))) {
            Bundle bundle = new Bundle();
            bundle.putString("url", uri.toString());
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
        } else if (TextUtils.equals("applink.app.example", host) && !TextUtils.isEmpty(path) &&
                (TextUtils.equals(path, "/page/h5_app_open") || TextUtils.equals(path, "/page/mini_program_open") || TextUtils.equals(path, "/page/internal_h5_app_open"))) {
            Bundle bundle = new Bundle();
            bundle.putString("url", uri.toString());
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
        } else if (TextUtils.equals("/page/org_cancel_disband", path)) { //解散组织
            query = getQueryParamIgnoreCase(uri, "orgid");
            ContactInterface.getInstance().openOrgCancelDisband(activity, NumberUtils.parseLong(query));
        } else if (TextUtils.equals("/page/my_connections", path)) {
            ContactInterface.getInstance().openMyConnections((Context) activity);
        } else if (TextUtils.equals("/page/scan_bizcard", path)) {
            // Only des=profile opens the card scan; other values do nothing but still return true.
            if ("profile".equals(getQueryParamIgnoreCase(uri, "des"))) {
                Bundle bundle = new Bundle();
                bundle.putString("activity_identify", "intent_value_from_mini_app");
                bundle.putSerializable(EnumExtras.RecognizeCardType.class.getName(), EnumExtras.RecognizeCardType.NameCard);
                ContactInterface.getInstance().openScanBizCard(activity, bundle);
            }
        } else if (TextUtils.equals("/page/createorg_v4_add_member", path)) {
            long orgId = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "orgid"));
            String jumpUrl = getQueryParamIgnoreCase(uri, "jumpUrl");
            int minCount = NumberUtils.parseInt(getQueryParamIgnoreCase(uri, "minMember"), 0);
            // An orgid below 1 falls back to the corp id lookup.
            if (orgId <= 0) {
                String corpId = getQueryParamIgnoreCase(uri, "corpid");
                orgId = ContactInterface.getInstance().getOrgIdByCorpId(corpId);
            }
            ApiEventListener listener = TrackerManager.trackCallback(new ApiEventListener() {
                @Override
                public void onException(String s, String s1) {
                    AppLogger.log("user", "", StringUtils2.concat(new String[]{"UrlUtils nav2AddMembersUnderCreateOrgV4 failed: errorCode = ", s, "errorMsg = ", s1}));
                    if (ActivityUtils2.isActivityAlive(activity)) {
                        activity.finish();
                    }
                }

                @Override
                public void onDataReceived(Object o) {
                    if (ActivityUtils2.isActivityAlive(activity)) {
                        activity.finish();
                    }
                }

                @Override
                public void onProgress(Object o, int i) {
                }
            }, ApiEventListener.class, activity);
            ContactInterface.getInstance().openAddMembersUnderCreateOrgV4(activity, orgId, jumpUrl, minCount, listener);
        } else if (TextUtils.equals("/page/neworginvite", path)) {
            String orgIdStr = getQueryParamIgnoreCase(uri, "orgId");
            String from = getQueryParamIgnoreCase(uri, "source");
            ContactInterface.getInstance().openNewOrgInvite(activity, NumberUtils.parseLong(orgIdStr), from);
        } else if (TextUtils.equals("/page/registerFinishedPage", path)) {
            String name = getQueryParamIgnoreCase(uri, "name");
            // name=work opens home's work tab; any other value opens the register-finished page.
            if ("work".equals(name)) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                        .to("https://qr.app.example/ding/home.html", new IntentRewriter() {
                            @Override
                            public Intent onIntentRewrite(Intent intent) {
                                intent.putExtra("to_page", "to_oa");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                return intent;
                            }
                        });
            } else {
                ContactInterface.getInstance().openRegisterFinished(activity);
            }
        } else if (TextUtils.equals("/page/findMoreTeam", path)) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "from_jsapi");
            ContactInterface.getInstance().openFindMoreTeam(activity, bundle);
        } else if (TextUtils.equals("/page/wallet", path)) {
            // Every query parameter is copied onto the wallet intent. A copying failure is logged
            // and the intent still opens.
            RedPacketInterface.getInstance().openWallet(activity, new IntentRewriter() {
                @Override
                public Intent onIntentRewrite(Intent intent) {
                    try {
                        Set<String> names = uri.getQueryParameterNames();
                        for (String name : names) {
                            intent.putExtra(name, uri.getQueryParameter(name));
                        }
                    } catch (Throwable throwable) {
                        AppLogger.log("redpackets", null, StringUtils2.concat(new String[]{"nav2Wallet error=", throwable.getMessage()}));
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    return intent;
                }
            });
        } else if (TextUtils.equals("/page/liveentrance", path)) {
            // Appends every link parameter to the live entrance address. Copying errors are logged
            // and the base address opens.
            Uri.Builder builder = Uri.parse("https://h5.app.example/live-unified-entrance/index.htm").buildUpon();
            try {
                Set<String> names = uri.getQueryParameterNames();
                for (String name : names) {
                    builder.appendQueryParameter(name, uri.getQueryParameter(name));
                }
            } catch (Throwable throwable) {
                AppLogger.log("redpackets", null, StringUtils2.concat(new String[]{"open live entrance error=", throwable.getMessage()}));
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", builder.toString());
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
        } else if (TextUtils.equals("/page/organizationProfile", path)) {
            long orgId = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "orgId"));
            // Non-positive org ids are only logged.
            if (orgId <= 0) {
                AppLogger.log("user", null, "Unify jump: ORGANIZATION_PROFILE: Organization id is invalid!");
            } else {
                ContactInterface.getInstance().openOrganizationProfile(activity, orgId);
            }
        } else if (TextUtils.equals("/page/bizCardCircle", path)) {
            ContactInterface.getInstance().openBizCardCircle((Context) activity);
        } else if (TextUtils.equals("/page/myBizCardQrCode", path)) {
            // Parameters with non-empty names are copied into the bundle as strings.
            Bundle bundle = new Bundle();
            try {
                Set<String> keys = uri.getQueryParameterNames();
                if (keys != null) {
                    for (String key : keys) {
                        if (!TextUtils.isEmpty(key)) {
                            bundle.putString(key, uri.getQueryParameter(key));
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.log("user", null, StringUtils2.concat(new String[]{"Unify jump: nav2NameCardShare", e.getMessage()}));
            }
            ContactInterface.getInstance().openNameCardShare((Context) activity, bundle);
        } else if (TextUtils.equals("/page/friendRecommendation", path)) {
            ContactInterface.getInstance().openFriendRecommendation((Context) activity);
        } else if (TextUtils.equals("/page/localContact", path)) {
            ContactInterface.getInstance().openLocalContact(activity, UserConsts.LocalContactJumpSource.CONTACT_FRAGMENT);
        } else if (TextUtils.equals("/page/facespace", path)) {
            Bundle bundle = new Bundle();
            try {
                Set<String> keys = uri.getQueryParameterNames();
                if (keys != null) {
                    for (String key : keys) {
                        if (!TextUtils.isEmpty(key)) {
                            bundle.putString(key, uri.getQueryParameter(key));
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.log("user", null, StringUtils2.concat(new String[]{"Unify jump: CARD_EXCHANGE", e.getMessage()}));
            }
            ContactInterface.getInstance().openCardExchange(activity, bundle);
        } else if ("/page/login_verify".equals(path)) {
            String type = getQueryParamIgnoreCase(uri, "type");   //验证方式  email、mobile、sms_up
            String email = getQueryParamIgnoreCase(uri, "email");
            String action = getQueryParamIgnoreCase(uri, "action");
            String tmpCode = getQueryParamIgnoreCase(uri, "tmpCode");
            String historyId = getQueryParamIgnoreCase(uri, "historyId");
            String emailScanLogin = getQueryParamIgnoreCase(uri, "loginEmail");
            String guardianMobile = getQueryParamIgnoreCase(uri, "guardianMobile");
            String studentMobile = getQueryParamIgnoreCase(uri, "studentMobile");
            // studentMobile is replaced by the plain mobile parameter when either studentMobile or
            // guardianMobile is missing.
            if (TextUtils.isEmpty(studentMobile) || TextUtils.isEmpty(guardianMobile)) {
                studentMobile = getQueryParamIgnoreCase(uri, "mobile");
            }
            // Order: the uniform-live switch with loginEmail first, then type email, mobile (code
            // verify when tmpCode is present, plain verify otherwise) and sms_up. Any other type
            // does nothing.
            if (UniformLiveSwitch.isEnabled() && !TextUtils.isEmpty(emailScanLogin)) {
                Bundle extras = new Bundle();
                extras.putLong("intent_key_identify_history_id", NumberUtils.parseLong(historyId, 0L));
                ContactInterface.getInstance().openLoginVerifyWithCode(activity, emailScanLogin, action, tmpCode, extras);
            } else if ("email".equals(type)) {
                ContactInterface.getInstance().openEmailVerify(activity, studentMobile, email);
            } else if ("mobile".equals(type)) {
                Bundle bundle = new Bundle();
                bundle.putLong("intent_key_identify_history_id", NumberUtils.parseLong(historyId, 0L));
                if (!TextUtils.isEmpty(guardianMobile)) {
                    bundle.putString("intent_key_identify_guardian_mobile", guardianMobile);
                }
                if (!TextUtils.isEmpty(tmpCode)) {
                    ContactInterface.getInstance().openLoginVerifyWithCode(activity, studentMobile, action, tmpCode, bundle);
                } else {
                    ContactInterface.getInstance().openMobileVerify(activity, studentMobile, bundle);
                }
            } else if ("sms_up".equals(type)) { //短信上行
                ContactInterface.getInstance().openSmsUpVerify(activity, studentMobile, action, tmpCode, NumberUtils.parseLong(historyId, 0L));
            }
        } else if ("/action/bindExclusiveMobile".equals(path)) {
            ContactInterface.getInstance().openBindExclusiveMobile(activity);
        } else if ("/page/accountSafe".equals(path)) {
            ContactInterface.getInstance().openAccountSafe((Context) activity);
        } else if ("/page/connectionCircleHome".equals(path) || "/page/profession_circle_home".equals(path)) {
            // Starts from the launching intent's extras and adds the link's parameters over them,
            // so on a clash the link wins.
            Bundle args = intent != null ? intent.getExtras() : null;
            if (args == null) {
                args = new Bundle();
            }
            try {
                Set<String> keys = uri.getQueryParameterNames();
                if (keys != null) {
                    for (String key : keys) {
                        if (!TextUtils.isEmpty(key)) {
                            args.putString(key, uri.getQueryParameter(key));
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.log("user", null, StringUtils2.concat(new String[]{"Unify jump: PAGE_CONNECTION_CIRCLE_HOME", e.getMessage()}));
            }
            // The circle module decides between the circle home and the connection circle page.
            if (CircleInterface.getInstance().isCircleEnabled()) {
                CircleInterface.getInstance().openCircleHome(activity, args);
            } else {
                ContactInterface.getInstance().openConnectionCircleHome(activity);
            }
        } else if ("/page/group_announcement".equals(path)) {
            final String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            // The group page needs the Conversation first. A null result opens nothing, and a
            // failed lookup only logs.
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (conversation != null) {
                        IMInterface.getInstance().openGroupAnnouncement(activity, conversation);
                    }
                }

                @Override
                public void onException(String s, String s1) {
                    AppLogger.log("im", null, StringUtils2.concat(new String[]{"UrlUtils nav2GroupAnnouncement failed. s=", s, " s1=", s1}));
                }

                @Override
                public void onProgress(Conversation o, int i) {

                }
            }, cidEnc);
        } else if ("/page/group_management".equals(path)) {
            final String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (conversation != null) {
                        IMInterface.getInstance().openGroupManagement(activity, conversation);
                    }
                }

                @Override
                public void onException(String s, String s1) {
                    AppLogger.log("im", null, StringUtils2.concat(new String[]{"UrlUtils nav2GroupManagement fail. s=", s, " s1=", s1}));
                }

                @Override
                public void onProgress(Conversation o, int i) {

                }
            }, cidEnc);
        } else if ("/page/faceSetting".equals(path)) {
            ContactInterface.getInstance().openFaceSetting(activity);
        } else if ("/page/attention_list".equals(path)) {
            ContactInterface.getInstance().openAttentionList(activity);
        } else if ("/page/add_sub_manager".equals(path)) {
            final Bundle bundle = new Bundle();
            // source and right_list go into the bundle before the org id is known.
            String resourceIds = getQueryParamIgnoreCase(uri, "right_list");
            bundle.putString("intent_key_source_from", getQueryParamIgnoreCase(uri, "source"));
            bundle.putString("intent_key_grant_resource_identify", resourceIds);

            String orgIdStr = getQueryParamIgnoreCase(uri, "orgid");
            // An orgid in the link opens the page directly. Otherwise the org id is fetched by
            // corp id, and the page opens from checkId once a non-null id arrives.
            if (!TextUtils.isEmpty(orgIdStr)) {
                bundle.putLong("org_id", NumberUtils.parseLong(orgIdStr));
                ContactInterfaceImpl.getInstance().openAddSubManager(activity, bundle);
            } else {
                String corpId = getQueryParamIgnoreCase(uri, "corpid");
                OAInterfaceImpl.getInstance().fetchOrgIdByCorpId(corpId, new IdFetchCallback() {
                    @Override
                    public void checkId(Long id) {
                        super.checkId(id);
                        if (id == null) {
                            return;
                        }
                        bundle.putLong("org_id", id);
                        ContactInterfaceImpl.getInstance().openAddSubManager(activity, bundle);
                    }
                });
            }
        } else if ("/page/org_logo_setting".equals(path)) {
            String orgStr = getQueryParamIgnoreCase(uri, "orgid");
            if (!TextUtils.isEmpty(orgStr)) {
                openContactOrg(activity, NumberUtils.parseLong(orgStr));
            } else {
                String corpId = getQueryParamIgnoreCase(uri, "corpid");
                OAInterfaceImpl.getInstance().fetchOrgIdByCorpId(corpId, new IdFetchCallback() {
                    @Override
                    public void checkId(Long id) {
                        super.checkId(id);
                        if (id == null) {
                            return;
                        }
                        openContactOrg(activity, id.longValue());
                    }
                });
            }
        } else if ("/page/org_manage_setting".equals(path)) {
            // Org id order: orgId, orgid, then the corp id (both spellings) through parseOrgId.
            // With none of them the page opens with 0.
            String orgidStr = getQueryParamIgnoreCase(uri, "orgId");
            if (TextUtils.isEmpty(orgidStr)) {
                orgidStr = getQueryParamIgnoreCase(uri, "orgid");
            }
            long orgId = 0L;

            if (TextUtils.isEmpty(orgidStr)) {
                String corpId = getQueryParamIgnoreCase(uri, "corpId");
                if (TextUtils.isEmpty(corpId)) {
                    corpId = getQueryParamIgnoreCase(uri, "corpid");
                }

                if (!TextUtils.isEmpty(corpId)) {
                    orgId = parseOrgId((String) null, corpId);
                }
            } else {
                orgId = NumberUtils.parseLong(orgidStr);
            }

            ContactInterface.getInstance().openOrgManageSetting(activity, orgId);
        } else if ("/page/oa_attend".equals(path)) {
            String url = "https://attend.app.example/attend/index.html";
            OAInterface.getInstance().openMicroAppUrl(activity, url, (String) null);
        } else if ("/page/oa_attendance".equals(path)) {
            String url = "https://attendance.app.example/attendance/mobile/mapAttendance.html";
            OAInterface.getInstance().openMicroAppUrl(activity, url, (String) null);
        } else if ("/page/ding_pinned".equals(path)) {
            DingInterface.getInstance().openDingList(activity, 6);
        } else if ("/page/live_playback_list".equals(path)) {
            String cid = getQueryParamIgnoreCase(uri, "cid");
            // With the uniform-live switch on, ui_template and the full link travel through a
            // rewriter.
            if (UniformLiveSwitch.isEnabled()) {
                final String pmLiveEnum = getQueryParamIgnoreCase(uri, "ui_template");
                IntentRewriter rewriter = new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("ui_template", pmLiveEnum);
                        intent.putExtra("uri", uri.toString());
                        return intent;
                    }
                };
                LiveInterface.getInstance().openPlaybackListWithRewriter(activity, cid, rewriter);
            } else {
                LiveInterface.getInstance().openPlaybackList(activity, cid);
            }
        } else if ("/page/group_members".equals(path)) {
            IMInterface.getInstance().openGroupMembers(activity, uri);
        } else if ("/page/org_apply_setting".equals(path)) {
            String orgId = getQueryParamIgnoreCase(uri, "orgId");
            Bundle bundle = new Bundle();
            bundle.putLong("org_id", NumberUtils.parseLong(orgId));
            ContactInterface.getInstance().openOrgApplySetting(activity, bundle);
        } else if ("/action/join_conf".equals(path)) {
            // With video_conf_command_android on, ConfCommandHandler handles the whole join.
            if (ContactInterface.getInstance().isConfigEnabled("video_conf_command_android", false)) {
                ConfCommandHandler.join(activity, uri);
                return true;
            }
            String confId = getQueryParamIgnoreCase(uri, "confid");
            String joined = getQueryParamIgnoreCase(uri, "joined");
            String source = getQueryParamIgnoreCase(uri, "source");
            AppLogger.log("tele_conf", TAG, StringUtils2.concat(new String[]{"join_conf: ", confId, ", joined=", joined, ", source=", source}));

            // An empty confid shows the error toast and returns true, so no fallback runs.
            if (TextUtils.isEmpty(confId)) {
                AppLogger.log("tele_conf", TAG, "action join_conf failed: confId null!");
                ActivityUtils2.showToast(R.string.unknown_error);
                return true;
            }

            JoinConfParam param = new JoinConfParam();
            param.confId = confId;
            param.source = source;
            TelConfInterface.getInstance().joinConference(activity, param);
        } else if ("/action/leave_conf".equals(path)) {
            ConfCommandHandler.leave(activity, uri);
        } else if ("/action/conf_detail".equals(path)) {
            String confId = getQueryParamIgnoreCase(uri, "confid");
            if (TextUtils.isEmpty(confId)) {
                AppLogger.log("tele_conf", TAG, "action conf_detail failed: confId null!");
                ActivityUtils2.showToast(R.string.unknown_error);
                return true;
            }
            TelConfInterface.getInstance().openConferenceDetail();
        } else if ("/page/videoConfFromCalendar".equals(path) || "/page/videoConfFromSystemCalendar".equals(path)) {
            String confId = getQueryParamIgnoreCase(uri, "confid");
            String calendarId = getQueryParamIgnoreCase(uri, "calendarId");
            if (TextUtils.isEmpty(confId)) {
                AppLogger.log("tele_conf", TAG, "[navToJoinScheduledConf] confId empty");
                ActivityUtils2.showToast(R.string.unknown_error);
                return true;
            }
            ApiEventListener listener = null;
            // The finishing listener is attached only when the scheduled-conf callback switch is
            // on; otherwise null is passed.
            if (LauncherGrayUtil.isScheduledConfCallbackEnabled()) {
                listener = new ApiEventListener() {
                    @Override
                    public void onException(String s, String s1) {
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onDataReceived(Object o) {
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onProgress(Object o, int i) {

                    }
                };
            }
            TelConfInterface.getInstance().joinScheduledConference(activity, confId, calendarId, listener);
        } else if ("/page/robot_store".equals(path)) {
            // An empty cid is logged and treated as handled.
            String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            if (TextUtils.isEmpty(cidEnc)) {
                AppLogger.log("im", null, "[nav2RobotMarket] cid empty");
                return true;
            }
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("conversation", conversation);
                    IMInterface.getInstance().openRobotMarket(activity, bundle);
                }

                @Override
                public void onException(String s, String s1) {
                    AppLogger.log("im", null, "[queryConv] empty");
                }

                @Override
                public void onProgress(Conversation o, int i) {

                }
            }, cidEnc);
        } else if ("/action/open_conversation".equals(path)) {
            String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            if (TextUtils.isEmpty(cidEnc)) {
                AppLogger.log("im", TAG, "[openConversation] cid empty");
                return true;
            }
            // newPage is whatever NumberUtils.parseBoolOr reads, with false as the fallback.
            boolean isNewPage = NumberUtils.parseBoolOr(getQueryParamIgnoreCase(uri, "newPage"), false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("newPage", isNewPage);
            IMInterface.getInstance().openChat(activity, cidEnc, bundle, true);
        } else if ("/action/send_template_msg".equals(path)) {
            String encryptRobotId = getQueryParamIgnoreCase(uri, "cidEnc");
            String templateId = getQueryParamIgnoreCase(uri, "templateId");
            // Both cidEnc and templateId are required; otherwise only a log line is written.
            if (TextUtils.isEmpty(encryptRobotId) || TextUtils.isEmpty(templateId)) {
                AppLogger.log("im", TAG, StringUtils2.concat(new String[]{"[sendTemplateMessage] invalid param. cid=", encryptRobotId, " templateId=", templateId}));
            } else {
                IMInterface.getInstance().sendTemplateMessage(activity, encryptRobotId, templateId);
            }
        } else if ("/action/open_preview_combo_message".equals(path)) {
            String comboPostId = getQueryParamIgnoreCase(uri, "postId");
            String comboToken = getQueryParamIgnoreCase(uri, "token");
            ApiEventListener listener = new ApiEventListener() {
                @Override
                public void onException(String s, String s1) {
                    if (ActivityUtils2.isActivityAlive(activity)) {
                        activity.finish();
                    }
                }

                @Override
                public void onDataReceived(Object o) {
                    if (ActivityUtils2.isActivityAlive(activity)) {
                        activity.finish();
                    }
                }

                @Override
                public void onProgress(Object o, int i) {

                }
            };
            ContactInterface.getInstance().openComboMessagePreview(activity, NumberUtils.parseLong(comboPostId), comboToken, listener);
        } else if ("/page/me_chat".equals(path)) {
            long currentUid = AppContextHolder3.getInstance().account.getCurrentUid();
            // The self-chat id pairs the current uid with itself.
            final String cid = IMInterface.getInstance().buildSingleConversationId(currentUid, currentUid, false);
            IMInterface.getInstance().openChat(activity, cid, null, false);
        } else if ("/page/chat_list_detail".equals(path)) {
            final String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            final long mid = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "mid"));
            IMInterface.getInstance().openChatListDetail(activity, cidEnc, mid);
        } else if ("/page/ownness_setting".equals(path)) {
            ContactInterface.getInstance().openOwnnessSetting(activity);
        } else if ("/action/open_platform_link".equals(path)) {
            String mobileLink = getQueryParamIgnoreCase(uri, "mobileLink");
            if (!TextUtils.isEmpty(mobileLink)) {
                // mobileLink gets the same choice between home and the web view as the mini app
                // links.
                if (canRedirectToHome()) {
                    openHomeWithUrl(activity, Uri.parse(mobileLink));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mobileLink);
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
                }
            } else {
                AppLogger.log("general", null, StringUtils2.concat(new String[]{"platform link uri error", uri.toString()}));
            }
        } else if ("/page/create_redpacket".equals(path)) {
            final String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    RedPacketInterface.getInstance().openCreateRedPacket(activity, conversation);
                }

                @Override
                public void onException(String s, String s1) {
                    LaunchLog.logTagged("wallet", "create red packet exception, code:", new Object[]{s, ", reason:", s1});
                    // If the lookup fails, the create page still opens, without a conversation.
                    RedPacketInterface.getInstance().openCreateRedPacket((Activity) activity, (Conversation) null);
                }

                @Override
                public void onProgress(Conversation o, int i) {

                }
            }, cidEnc);
        } else if ("/page/send_oriented_red_packets".equals(path)) {
            final String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            final String receivers = getQueryParamIgnoreCase(uri, "receivers");
            final double amount = NumberUtils.parseDouble(getQueryParamIgnoreCase(uri, "defaultMoney"));
            final String contentName = getQueryParamIgnoreCase(uri, "cong");
            final String text = getQueryParamIgnoreCase(uri, "extraMsg");

            // receivers is a comma-separated list; tokens that do not give a positive uid are
            // dropped.
            List<Long> uidList = new ArrayList<Long>();
            if (!TextUtils.isEmpty(receivers)) {
                String[] uidStrs = receivers.split(",");
                for (String uidStr : uidStrs) {
                    long uid = NumberUtils.parseLong(uidStr);
                    if (uid > 0) {
                        uidList.add(Long.valueOf(uid));
                    }
                }
            }

            SendRedPacketsParam.Builder builder = new SendRedPacketsParam.Builder();
            builder.cid = cidEnc;
            builder.receiverUids = uidList;
            builder.defaultMoney = amount;
            builder.congratulations = contentName;
            builder.extraMsg = text;
            // The link screen finishes once the red packet side reports that the conversation
            // context was fetched.
            builder.callback = new SendRedPacketsParam.SendRedPacketsCallback() {
                @Override
                public void onFetchConvContextFinish() {
                    activity.finish();
                }
            };
            RedPacketInterface.getInstance().sendOrientedRedPackets(activity, builder);
        } else if ("/page/send_alipay_video_red_envelope".equals(path)) {
            String paylayIndependent = getQueryParamIgnoreCase(uri, "payload");
            String videoId = getQueryParamIgnoreCase(uri, "video_id");
            int errorCode = NumberUtils.parseInt(getQueryParamIgnoreCase(uri, "error_code"));
            // Needs payload, video_id and an error_code of 0; otherwise the failure is logged and
            // the upload-failure toast is shown.
            if (TextUtils.isEmpty(paylayIndependent) || TextUtils.isEmpty(videoId) || errorCode != 0) {
                AppLogger.log("redpackets", null, "send red_envelope fail. error code: ".concat(String.valueOf(errorCode)));
                ActivityUtils2.showToast(R.string.red_packet_zfb_video_red_evenlope_video_upload_fail);
            } else {
                int videoWidth = NumberUtils.parseInt(getQueryParamIgnoreCase(uri, "video_width"));
                int videoHeight = NumberUtils.parseInt(getQueryParamIgnoreCase(uri, "video_height"));
                String videoCoverUrl = getQueryParamIgnoreCase(uri, "video_cover_url");
                String signType = getQueryParamIgnoreCase(uri, "sign_type");
                String sign = getQueryParamIgnoreCase(uri, "sign");
                SendVideoRedPacketParam param = new SendVideoRedPacketParam();
                param.payload = paylayIndependent;
                param.videoId = videoId;
                param.videoWidth = videoWidth;
                param.videoHeight = videoHeight;
                param.videoCoverUrl = videoCoverUrl;
                param.signType = signType;
                param.sign = sign;
                // Keeps the screen open until the send callback finishes it.
                keepActivityOpen(activity);
                RedPacketInterface.getInstance().sendVideoRedPacket(activity, param, new Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        if (activity instanceof BokuiActivity) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onException(String s, String s1) {
                        if (activity instanceof BokuiActivity) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onProgress(Object o, int i) {

                    }
                });
            }
        } else if ("/action/update_conv_title".equals(path)) {
            String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            IMInterface.getInstance().updateConversationTitle(cidEnc);
        } else if ("/page/add_group_member".equals(path)) {
            String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            IMInterface.getInstance().openAddGroupMember(activity, cidEnc);
        } else if ("/page/set_group_member_role".equals(path)) {
            String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            long uid = NumberUtils.parseLong(getQueryParamIgnoreCase(uri, "uid"));
            IMInterface.getInstance().openSetMemberRole(activity, cidEnc, uid);
        } else if ("/action/chat_setting".equals(path)) {
            String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            String mddMode = getQueryParamIgnoreCase(uri, "ddMode");
            String msetting = getQueryParamIgnoreCase(uri, "setting");
            ChatSettingParam chatSettingParam = new ChatSettingParam(msetting, cidEnc, mddMode);
            // Chat settings open on the foreground activity rather than the one passed in; with
            // nothing in front, the route only logs.
            Activity topActivity = ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
            if (topActivity != null) {
                IMInterface.getInstance().openChatSetting(topActivity, chatSettingParam);
            } else {
                AppLogger.log("im", null, StringUtils2.concat(new String[]{"navToConversationSetting fail:topActivity=null"}));
            }
        } else if ("/page/conversation_setting".equals(path)) {
            String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            if (!TextUtils.isEmpty(cidEnc)) {
                IMInterface.getInstance().openConversationSetting(activity, cidEnc);
            } else {
                AppLogger.log("im", null, StringUtils2.concat(new String[]{"to conversation setting page fail. cid is null"}));
            }
        } else if ("/page/setpassword".equals(path)) {
            String pageSource = getQueryParamIgnoreCase(uri, "source");
            boolean isToEditProfile = "1".equals(getQueryParamIgnoreCase(uri, "toEditProfile"));
            Bundle bundle = new Bundle();
            bundle.putString("intent_key_page_source", pageSource);
            bundle.putBoolean("intent_key_to_edit_profile", isToEditProfile);
            ContactInterface.getInstance().openSetPassword(activity, bundle);
        } else if ("/page/app_to_front".equals(path)) {
            // Only records a tracker click and a log line.
            TrackerManager.getTracker().ctrlClicked(TAG, "unifyjump_app_to_front", null);
            AppLogger.log("general", null, "unify jump app to front");
        } else if ("/action/live_share_joinGroup".equals(path)) {
            String cid = getQueryParamIgnoreCase(uri, "cid");
            String uuid = getQueryParamIgnoreCase(uri, "uuid");
            String isJoinedGroup = getQueryParamIgnoreCase(uri, "isJoinedGroup");
            if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(uuid)) {
                AppLogger.log("live", null, StringUtils2.concat(new String[]{"cid = ", cid == null ? "null" : cid, ", uuid = ", uuid == null ? "null" : uuid}));
            } else {
                LiveInterface.getInstance().shareJoinGroup(cid, uuid, TextUtils.equals(isJoinedGroup, "true"));
            }
        } else if ("/action/create_mcs_video_conf".equals(path) || "/action/create_mcs_audio_conf".equals(path)) {
            final String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            final String uidEnc = getQueryParamIgnoreCase(uri, "uid");
            final String title = getQueryParamIgnoreCase(uri, "title");
            final String pmLiveEnum = getQueryParamIgnoreCase(uri, "ui_template");
            // Both values come from ui_template. The second put runs whenever it is non-empty, so
            // ui_template reaches the conference whether or not the uniform-live switch is on.
            final String moonEnum = getQueryParamIgnoreCase(uri, "ui_template");
            String decodedBase64 = null;
            // collaborative_context is read still encoded and Base64-decoded. The bytes become a
            // string in the platform default charset and are forwarded when non-empty.
            byte[] decodedData = Base64.decode(getEncodedQueryParam(uri, "collaborative_context"));
            if (null != decodedData) {
                decodedBase64 = new String(decodedData, Charset.defaultCharset());
            }

            Bundle args = new Bundle();
            if (!StringUtils2.isEmpty(cidEnc)) {
                args.putString("conversation_id", cidEnc);
            }

            if (!StringUtils2.isEmpty(uidEnc)) {
                args.putString("user_id", uidEnc);
            }

            if (!StringUtils2.isEmpty(title)) {
                args.putString("title", title);
            }

            if (UniformLiveSwitch.isEnabled() && !StringUtils2.isEmpty(pmLiveEnum)) {
                args.putString("ui_template", pmLiveEnum);
            }

            if (!StringUtils2.isEmpty(moonEnum)) {
                args.putString("ui_template", moonEnum);
            }

            if (!StringUtils2.isEmpty(decodedBase64)) {
                args.putString("collaborative_context", decodedBase64);
            }

            // The conference is created on the foreground activity, which can be null.
            Activity topActivity = ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();

            if ("/action/create_mcs_video_conf".equals(path)) {
                TelConfInterface.getInstance().createVideoConference(topActivity, args);
            } else {
                TelConfInterface.getInstance().createAudioConference(topActivity, args);
            }
        } else if ("/action/create_mcs_video_talk".equals(path)) {
            final String uidEnc = getQueryParamIgnoreCase(uri, "uid");
            final String title = getQueryParamIgnoreCase(uri, "title");
            final String pmLiveEnum = getQueryParamIgnoreCase(uri, "ui_template");

            Bundle args = new Bundle();

            if (!StringUtils2.isEmpty(uidEnc)) {
                args.putString("user_id", uidEnc);
            }

            if (!StringUtils2.isEmpty(title)) {
                args.putString("title", title);
            }

            if (UniformLiveSwitch.isEnabled() && !StringUtils2.isEmpty(pmLiveEnum)) {
                args.putString("ui_template", pmLiveEnum);
            }

            Activity topActivity = ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
            TelConfInterface.getInstance().createVideoTalk(topActivity, args);
        } else if ("/live/start.html".equals(path)) {
            String cid = getQueryParamIgnoreCase(uri, "cid");
            if (TextUtils.isEmpty(cid)) {
                AppLogger.log("live", null, "no cid");
            } else {
                LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                Activity topActivity = null;
                // live/scheme_use_default_activity_android (default false) chooses the link's
                // activity over the foreground one; live starts only if the chosen activity is
                // alive.
                if (GaeaConfigInterface.getInstance().getBoolean("live", "scheme_use_default_activity_android", false)) {
                    topActivity = activity;
                } else {
                    topActivity = lifecycleMonitor.getForegroundTopActivity();
                }
                if (ActivityUtils2.isActivityAlive(topActivity)) {
                    LiveInterface.getInstance().startLive(topActivity, cid);
                } else {
                    AppLogger.log("live", null, "topActivity is inActive");
                }
            }
        } else if ("/action/start_uniform_live".equals(path)) {
            final String from = getQueryParamIgnoreCase(uri, "from");
            final String type = getQueryParamIgnoreCase(uri, "type");
            final String liveUuid = getQueryParamIgnoreCase(uri, "liveUuid");
            Bundle extras = new Bundle();
            if (!TextUtils.isEmpty(from)) {
                extras.putString("from", from);
            }
            if (!TextUtils.isEmpty(type)) {
                extras.putString("type", type);
            }
            if (!TextUtils.isEmpty(liveUuid)) {
                extras.putString("liveUuid", liveUuid);
            }
            LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            Activity topActivity = null;
            if (GaeaConfigInterface.getInstance().getBoolean("live", "scheme_use_default_activity_android", false)) {
                topActivity = activity;
            } else {
                topActivity = lifecycleMonitor.getForegroundTopActivity();
            }
            if (ActivityUtils2.isActivityAlive(topActivity)) {
                LiveInterface.getInstance().startUniformLive(topActivity, extras);
            } else {
                AppLogger.log("live", null, "startUniformLive topActivity is inActive");
            }
        } else if ("/action/share_uniform_live".equals(path)) {
            final String liveUuid = getQueryParamIgnoreCase(uri, "liveUuid");
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(liveUuid)) {
                bundle.putString("liveUuid", liveUuid);
            }
            // allow_link_share falls back to false; the share opens only on a live foreground
            // activity.
            bundle.putBoolean("allow_link_share", NumberUtils.parseBoolOr(getQueryParamIgnoreCase(uri, "allow_link_share"), false));
            Activity topActivity = ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
            if (ActivityUtils2.isActivityAlive(topActivity)) {
                LiveInterface.getInstance().shareUniformLive(topActivity, bundle);
            } else {
                AppLogger.log("live", null, "share uniform live topActivity is inActive");
            }
        } else if ("/page/set_group_bg".equals(path)) {
            final String cid = uri.getQueryParameter("cid");
            IMInterface.getInstance().openGroupBackground(activity, cid);
        } else if ("/action/chat_gif_input".equals(path)) {
            final String cid = uri.getQueryParameter("cid");

            IMInterface.getInstance().openGifInput(cid);
        } else if ("/page/liveshow".equals(path)) {
            LiveInterface.getInstance().openLiveShow((Context) activity, queryToBundle2(uri));
        } else if ("/conversation/chat_conversation_ai_settings.html".equals(path)) {
            final String cid = uri.getQueryParameter("cid");

            if (!TextUtils.isEmpty(cid)) {
                IMInterface.getInstance().openAiTranslateSetting(activity, cid);
            } else {
                AppLogger.log("im", "ai_translate_setting", "no cid");
            }
        } else if (TextUtils.equals(path, "/action/chat_anchor_msg")) {
            final String cid = getQueryParamIgnoreCase(uri, "cid");
            final String messageId = getQueryParamIgnoreCase(uri, "mid");
            IMInterface.getInstance().anchorMessage(cid, messageId);
        } else if ("/page/circle_post_compose".equals(path)) {
            CircleInterface.getInstance().openPostCompose(activity, queryToBundle2(uri));
        } else if ("/page/on_going_posts".equals(path)) {
            CircleInterface.getInstance();
        } else if ("/page/home_contact".equals(path)) {
            ContactInterface.getInstance().openHomeContact(activity);
        } else if ("/action/open_mine_drawer".equals(path)) {
            if (LauncherGrayUtil.isContactFeatureEnabled()) {
                ContactInterface.getInstance().openMineDrawer((Context) activity);
            } else {
                Intent broadcast = new Intent("intent_action_show_mine_drawer");
                LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(broadcast);
            }
        } else if ("/action/opensystemsetting".equals(path)) {
            String actionAttr = getQueryParamIgnoreCase(uri, "action");
            // Only actions starting with "android.settings." are launched; others show a not-found
            // toast. A launch failure shows the same toast, and an empty action only logs.
            if (!TextUtils.isEmpty(actionAttr) && !actionAttr.startsWith("android.settings.")) {
                AppLogger.log("lightapp", "", CommonUtils.getAppendString("openSystemSetting return for unsupported action=", actionAttr));
                DtToastTool.showNormal(ResourceUtils4.getString(R.string.common_not_found_content), 0);
            } else if (!TextUtils.isEmpty(actionAttr)) {
                try {
                    activity.startActivity(new Intent(actionAttr));
                } catch (Throwable throwable) {
                    AppLogger.log("lightapp", "", CommonUtils.getAppendString("openSystemSetting unknown error=", CommonUtils.getStackMsg(throwable)));
                    DtToastTool.showNormal(ResourceUtils4.getString(R.string.common_not_found_content), 0);
                }
            } else {
                AppLogger.log("lightapp", "", "openSystemSetting return for empty action");
            }
        } else if ("/action/open_watermark_camera".equals(path)) {
            Activity topActivity = ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
            if (ActivityUtils2.isActivityAlive(topActivity)) {
                final String conversationCipherId = getQueryParamIgnoreCase(uri, "cid");
                // With the custom watermark switch on, a request with cid, corpId and every
                // parameter is used; otherwise only the cid is passed.
                if (FeatureSwitches.isCustomWatermarkEnabled()) {
                    final String corpId = getQueryParamIgnoreCase(uri, "corpId");
                    CustomWatermarkRequest request = new CustomWatermarkRequest();
                    request.cid = conversationCipherId;
                    request.corpId = corpId;
                    request.extraParams = queryToMap(uri);
                    WatermarkInterface.getInterfaceImpl().openWaterMark(topActivity, request);
                } else {
                    WatermarkInterface.getInterfaceImpl().openWaterMark(topActivity, conversationCipherId);
                }
            } else {
                AppLogger.log("WaterMark", "WaterMarkImpl", "topActivity is inActive");
            }

        } else if ("/page/unified_live_player".equals(path)) {
            final String liveUuid = getQueryParamIgnoreCase(uri, "liveUuid");
            final String from = getQueryParamIgnoreCase(uri, "from");
            // type is sent as an int, 0 when unreadable.
            final int liveType = NumberUtils.parseInt(getQueryParamIgnoreCase(uri, "type"), 0);
            final String roomId = getQueryParamIgnoreCase(uri, "roomId");
            final String liveFromType = getQueryParamIgnoreCase(uri, "liveFromType");
            final String cid = getQueryParamIgnoreCase(uri, "cid");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://live.app.example/slide_live.html",
                    new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent intent) {
                            intent.putExtra("from", from);
                            intent.putExtra("liveUuid", liveUuid);
                            intent.putExtra("type", liveType);
                            intent.putExtra("roomId", roomId);
                            intent.putExtra("liveFromType", liveFromType);
                            intent.putExtra("cid", cid);
                            return intent;
                        }
                    });
        } else if ("/page/facetoface".equals(path)) {
            IMInterface.getInstance().openFaceToFace(activity);
        } else if ("/page/new_message_notification".equals(path)) {
            ContactInterface.getInstance().openNewMessageNotification(activity);
        } else if ("/page/silence_mode_setting".equals(path)) {
            ContactInterface.getInstance().openSilenceModeSetting(activity);
        } else if ("/page/new_message_notification_setting".equals(path)) {
            String msgTypeStr = getQueryParamIgnoreCase(uri, "msgType");
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key_notification_setting_key", NumberUtils.parseInt(msgTypeStr, 0));
            ContactInterface.getInstance().openNotificationSetting((Context) activity, bundle);
        } else if ("/action/version_upgrade".equals(path)) {
            // A new VersionUpgrader is created on each call.
            new VersionUpgrader().run();
        } else if ("/action/auth_login".equals(path)) {
            // The auth URL is built from the launching intent, and the web view opens only for a
            // non-empty URL. A user who is not logged in is reported while the config is on
            // (default true).
            final String jumpUrl = AuthLoginUtils.buildAuthLoginUrl(intent, activity);
            if (!TextUtils.isEmpty(jumpUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", jumpUrl);
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
            }

            if (!AuthService.getInstance().isLogin() && ContactInterface.getInstance().isConfigEnabled("no_login_auth_login_url_android", true)) {
                AuthLoginReporter.reportAuthLogin(jumpUrl);
            }
        } else if ("/page/flutter".equals(uri.getPath())) {
            FlutterInterface.getInstance().openFlutterPage(activity, uri);
        } else if ("/action/rtlcroom".equals(path)) {
            final String cidEnc = getQueryParamIgnoreCase(uri, "cid");
            final String sessionId = getQueryParamIgnoreCase(uri, "sessionId");
            IMInterface.getInstance().openRtlcRoom(cidEnc, sessionId);
        } else if ("/page/emotion".equals(path)) {
            final String pkgId = getQueryParamIgnoreCase(uri, "pkgId");
            IMInterface.getInstance().openEmotionPackage(activity, NumberUtils.parseLong(pkgId));
        } else if ("/page/flash_minutes_detail".equals(path)) {
            final String minutesId = getQueryParamIgnoreCase(uri, "minutesId");
            final String source = getQueryParamIgnoreCase(uri, "from");
            FlashMinutesInterface.getInstance().navToFlashMinutesDetail(activity, minutesId, source);
        } else if ("/page/flash_minutes_list".equals(path)) {
            FlashMinutesInterface.getInstance().navToFlashMinutesList((Context) activity);
        } else if ("/page/low_power_setting".equals(path)) {
            Bundle args = queryToBundle(uri);
            ContactInterface.getInstance().openLowPowerSetting(activity, args);
        } else if ("/action/focus_start_projection".equals(path)) {
            FocusInterface.getInstance().startProjection((Context) activity);
        } else if ("/page/flash_minutes_record".equals(path)) {
            FlashMinutesInterface.getInstance().navToFlashMinutesRecord(activity, queryToMap(uri));
        } else if ("/page/alipay_setting".equals(path)) {
            WalletInterface.getInstance().openAlipaySetting(activity);
        } else {
            // Unknown route: false lets navigateToUri try the Navigator.
            return false;
        }
        // Every matched route counts as handled, even one that opened nothing because a parameter
        // was missing.
        return true;
    }
}

/*
 * Adds the current web page or mini app to a floating multitask portal, and handles taps on the
 * portal's entries. sendPortal and sendPortalWithCallback first run ensureInit, which registers
 * the H5 and MINI click listeners once. They then ask the portal for permission. When permission
 * is granted, the item gets a default id, type, title and source URL based on whether the context
 * is a web activity or a mini app container, and it is handed to addPortal with a
 * SendCallbackListener. finishCurrentPage closes the added page or moves it to the back, choosing
 * how by activity kind. The shared state is a static init flag, a fixed set of activity classes
 * and a small LRU cache of share models.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.swipeback.SwipeBackHelper;
import com.alibaba.android.portal.PortalClickListener;
import com.alibaba.android.portal.PortalInterface;
import com.alibaba.ariver.app.activity.ActivityHelper;
import com.alibaba.ariver.app.api.App;
import com.alibaba.dingtalk.sharebase.idl.ShareModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivitySwipe;
import com.alibaba.lightapp.runtime.activity.SingleTaskWebViewActivitySwipe;
import com.alibaba.lightapp.runtime.ariver.TheOneActivity1Swipe;
import com.alibaba.lightapp.runtime.ariver.TheOneActivity2Swipe;
import com.alibaba.lightapp.runtime.ariver.TheOneActivity3Swipe;
import com.alibaba.lightapp.runtime.ariver.TheOneActivity4Swipe;
import com.alibaba.lightapp.runtime.ariver.TheOneActivity5Swipe;
import com.alibaba.lightapp.runtime.ariver.TheOneActivityBase;
import com.alibaba.lightapp.runtime.ariver.TheOneActivityMainTask;
import com.alibaba.lightapp.runtime.ariver.TheOneActivityMainTaskSwipe;
import com.alibaba.lightapp.runtime.ariver.manager.RimetWebTaskManager;
import com.alibaba.lightapp.runtime.ariver.manager.TheOneContainerTaskManager;
import com.alibaba.lightapp.runtime.ariver.utils.TheOneAppUtils;
import com.alibaba.lightapp.runtime.fragment.BaseRuntimeFragment;
import com.alibaba.lightapp.runtime.miniapp.activity.MiniAppLoadingActivity;
import com.alibaba.wukong.Callback;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Set;

public final class DokodemoDoorUtil {
    /**
     * Set only after both click listeners are registered, so later ensureInit calls return at
     * once.
     */
    private static boolean initialized;
    /**
     * Exact runtime classes matched by isDokodemoActivity; the lookup compares getClass() for
     * equality, so subclasses of these classes do not match.
     */
    private static final Set<Class<?>> dokodemoActivityClasses;
    /**
     * Holds at most 10 keys. Values are soft references, so a key can still be present after its
     * ShareModel has been reclaimed.
     */
    private static final LruCache<String, SoftReference<ShareModel>> shareModelCache = new LruCache<>(10);

    static {
        HashSet<Class<?>> hashSet = new HashSet<>();
        dokodemoActivityClasses = hashSet;
        hashSet.add(TheOneActivity1Swipe.class);
        dokodemoActivityClasses.add(TheOneActivity2Swipe.class);
        dokodemoActivityClasses.add(TheOneActivity3Swipe.class);
        dokodemoActivityClasses.add(TheOneActivity4Swipe.class);
        dokodemoActivityClasses.add(TheOneActivity5Swipe.class);
        dokodemoActivityClasses.add(TheOneActivityMainTaskSwipe.class);
        dokodemoActivityClasses.add(CommonWebViewActivitySwipe.class);
        dokodemoActivityClasses.add(SingleTaskWebViewActivitySwipe.class);
    }

    /**
     * Same as sendPortalWithCallback with no callback, so a failure is only logged or toasted.
     */
    public static void sendPortal(Context context, PortalDataItem portalDataItem) {
        sendPortalWithCallback(context, portalDataItem, null);
    }

    /**
     * A null item is only skipped for logging; it still goes through the permission check and is
     * then reported as a failure with code 108.
     */
    public static void sendPortalWithCallback(Context context, PortalDataItem portalDataItem, Callback<String> callback) {
        if (portalDataItem != null) {
            logDebug("send title=", portalDataItem, portalDataItem.title, "url=", portalDataItem.url);
        }
        // Registers the portal click listeners on first use, before the item is submitted.
        ensureInit();
        checkPermissionThenSend(context, portalDataItem, callback);
    }

    /**
     * Passes both strings straight to the portal's event dispatcher.
     */
    public static void dispatchPortalEvent(String first, String second) {
        PortalInterface.getInstance().dispatchEvent(first, second);
    }

    /**
     * Initializes the portal and registers one listener per entry type. Each listener returns true
     * when it handled the tap, and false to leave the tap unhandled.
     */
    public static void ensureInit() {
        if (!initialized) {
            logDebug("checkInit");
            PortalInterface.getInstance().init();
            // Opens a web entry through the navigator unless that same URL is already showing on
            // top.
            PortalInterface.getInstance().registerClickListener("H5", new PortalClickListener() {
                @Override
                public final boolean onClick(PortalDataItem portalDataItem) {
                    String type = portalDataItem.type;
                    int match = -1;
                    // Only the type "H5" gives match 0. "MINI" gives 1, and any other type stays
                    // at -1; both make this listener return false. A null type throws here,
                    // outside the try block.
                    switch (type.hashCode()) {
                        case 2285:
                            if (type.equals("H5")) {
                                match = 0;
                                break;
                            }
                            break;
                        case 2366551:
                            if (type.equals("MINI")) {
                                match = 1;
                                break;
                            }
                            break;
                    }
                    if (match != 0) {
                        return false;
                    }
                    try {
                        Activity topActivity = RimetWebTaskManager.INSTANCE.getTopActivity();
                        // Tapping the entry of the page already on top only logs, so the page is
                        // not reloaded or duplicated.
                        if ((topActivity instanceof CommonWebViewActivity) && TextUtils.equals(((CommonWebViewActivity)topActivity).getUrl(), portalDataItem.url)) {
                            DokodemoDoorUtil.logDebug("click same url=", portalDataItem.url);
                        } else {
                            Bundle bundle = new Bundle();
                            // Marks the launch as coming from the portal; the rewriter merges this
                            // bundle into the intent extras.
                            bundle.putBoolean("add_to_dokodemo_door", true);
                            // The navigator is pointed at a fixed URL, but
                            // AddToDokodemoIntentRewriter sets to_page=to_web and url=the entry
                            // URL, so the entry's own page is what opens.
                            DokodemoDoorUtil.logDebug("jump new url from dokodemo url=", portalDataItem.url);
                            ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(topActivity).to("https://qr.dingtalk.com/ding/home.html", new AddToDokodemoIntentRewriter(Uri.parse(portalDataItem.url), bundle));
                        }
                        // True is returned for both the same-URL case and a new jump. Any
                        // exception from the lookup or navigation returns false instead.
                        return true;
                    }
                    catch (Exception e) {
                        return false;
                    }
                }
            });
            // Launches a mini app entry unless the container on top already runs the same app id.
            PortalInterface.getInstance().registerClickListener("MINI", new PortalClickListener() {
                @Override
                public final boolean onClick(PortalDataItem portalDataItem) {
                    if (!"MINI".equals(portalDataItem.type)) {
                        return false;
                    }
                    Activity topActivity = RimetWebTaskManager.INSTANCE.getTopActivity();
                    // Only a mini app container on top is handled. For any other top activity,
                    // this listener returns false.
                    if (topActivity instanceof TheOneActivityBase) {
                        // Any Throwable from the id lookup, launch or task handling is swallowed,
                        // and the listener then returns false.
                        try {
                            String appId = ((TheOneActivityBase)topActivity).getActivityHelper().getApp().getAppId();
                            // The entry URL is converted to its dingtalk scheme form so that its
                            // miniAppId query parameter can be compared with the app id on screen.
                            String queryParameter = Uri.parse(TheOneAppUtils.getDingTalkSchemeUriFromHttpUri(portalDataItem.url)).getQueryParameter("miniAppId");
                            if (TextUtils.equals(appId, queryParameter)) {
                                DokodemoDoorUtil.logDebug("click same appId=", queryParameter);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", portalDataItem.url);
                                bundle.putBoolean("add_to_dokodemo_door", true);
                                DokodemoDoorUtil.logDebug("jump new mini app from dokodemo url=", portalDataItem.url);
                                // The new app is launched first, then the current container is
                                // removed. A main-task container is finished; any other container
                                // has its task moved back and keep-alive cleanup run, but only
                                // when ActivityFinisher allows it.
                                MiniAppLauncher.launch(topActivity, bundle, false);
                                if (topActivity instanceof TheOneActivityMainTask) {
                                    ((TheOneActivityMainTask)topActivity).getActivityHelper().finish();
                                } else if (ActivityFinisher.canMoveTaskToBack((Context)topActivity)) {
                                    TheOneContainerTaskManager.getInstance().moveTaskToBack(topActivity, true, true);
                                    TheOneContainerTaskManager.getInstance().handleExitKeepAliveMiniApp(topActivity);
                                }
                            }
                            return true;
                        }
                        catch (Throwable t) {
                        }
                    }
                    return false;
                }
            });
            // An exception during either registration leaves this false, so the next call starts
            // init again.
            initialized = true;
        }
    }

    /**
     * context is cast to FragmentActivity without a check, so callers must pass one; any other
     * context throws ClassCastException before the request is made.
     */
    private static void checkPermissionThenSend(final Context context, final PortalDataItem portalDataItem, final Callback<String> callback) {
        PortalInterface.getInstance().checkPermission((FragmentActivity)context, new ApiEventListener() {
            @Override
            public final void onDataReceived(Object obj) {
                // The permission result arrives as a Boolean. Both null and false count as a
                // rejection.
                Boolean bool = (Boolean)obj;
                DokodemoDoorUtil.logDebug("checkPermission success=", bool);
                if (Boolean.TRUE.equals(bool)) {
                    // Context, item and URL are all required. If any one is missing, the caller
                    // gets code 108 with "unknown error" and nothing is added.
                    if (context != null && portalDataItem != null && portalDataItem.url != null) {
                        if (TextUtils.isEmpty(portalDataItem.type)) {
                            // A blank type becomes "default". The web and mini app branches below
                            // overwrite it, so "default" remains only for other contexts.
                            portalDataItem.type = "default";
                        }
                        // Web page branch: fills in id, type, title and source URL only where they
                        // are empty, except type, which is always forced to H5.
                        if (context instanceof CommonWebViewActivity) {
                            if (TextUtils.isEmpty(portalDataItem.id)) {
                                // With the toggle on, the id is the bare URL hash; otherwise it is
                                // "H5_" followed by the hash. The same page therefore gets
                                // different ids depending on the toggle.
                                if (FeatureToggle3.isEnabled("ra_6335x_opt_dokodemo_android")) {
                                    portalDataItem.id = UrlUtils2.hash(portalDataItem.url);
                                } else {
                                    portalDataItem.id = new DDStringBuilder().append("H5").append("_").append(UrlUtils2.hash(portalDataItem.url)).toString();
                                }
                            }
                            portalDataItem.type = "H5";
                            // Whitespace-only titles are also replaced here, while the mini app
                            // branch below only checks for an empty title.
                            if (portalDataItem.title == null || TextUtils.isEmpty(portalDataItem.title.trim())) {
                                portalDataItem.title = ResourceUtils4.getString(R.string.multitask_portal_webview);
                            }
                            if (TextUtils.isEmpty(portalDataItem.sourceUrl)) {
                                portalDataItem.sourceUrl = portalDataItem.url;
                            }
                        } else if (context instanceof TheOneActivityBase) {
                            if (TextUtils.isEmpty(portalDataItem.id)) {
                                if (FeatureToggle3.isEnabled("ra_6335x_opt_dokodemo_android")) {
                                    // With the toggle on, the URL is rewritten by removePagePath
                                    // before hashing, and that rewritten URL replaces the item's
                                    // URL as well. The source URL set below is then the rewritten
                                    // one too.
                                    portalDataItem.url = TheOneAppUtils.removePagePath(portalDataItem.url);
                                    portalDataItem.id = UrlUtils2.hash(portalDataItem.url);
                                } else {
                                    portalDataItem.id = new DDStringBuilder().append("MINI").append("_").append(UrlUtils2.hash(portalDataItem.url)).toString();
                                }
                            }
                            portalDataItem.type = "MINI";
                            if (TextUtils.isEmpty(portalDataItem.title)) {
                                portalDataItem.title = ResourceUtils4.getString(R.string.dt_miniapp_name);
                            }
                            if (TextUtils.isEmpty(portalDataItem.sourceUrl)) {
                                portalDataItem.sourceUrl = portalDataItem.url;
                            }
                        }
                        // The add is tracked before the request is sent, whether or not it later
                        // succeeds.
                        TrackerManager.getInstance().ctrlClicked("multitask_add");
                        // From here SendCallbackListener reports the id or the failure to the
                        // caller and closes the current page.
                        PortalInterface.getInstance().addPortal(portalDataItem, new SendCallbackListener(context, callback, portalDataItem));
                        return;
                    }
                    DokodemoDoorUtil.logDebug("doSend fail context=", context, " portalInfo=", portalDataItem);
                    if (callback != null) {
                        callback.onException("108", "unknown error");
                        return;
                    }
                } else {
                    // A rejection reports code 108. With the finish toggle on, the page is also
                    // closed, with its exit animation.
                    if (callback != null) {
                        callback.onException("108", "permission reject");
                    }
                    if (FeatureToggle3.isEnabled("ra_6515x_dokodemo_finish_android")) {
                        DokodemoDoorUtil.finishCurrentPage(context, false);
                    }
                }
            }

            @Override
            public final void onProgress(Object obj, int progress) {
            }

            @Override
            public final void onException(String code, String reason) {
                // Permission check errors are shown as a toast with the given reason and passed to
                // the callback unchanged.
                DokodemoDoorUtil.logDebug("checkPermission fail code=", code, " reason=", reason);
                ActivityUtils2.showToast(reason);
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        });
    }

    /**
     * Closes the page by activity type and does nothing for a dead context or any other type.
     * withoutAnimation suppresses the exit transition where the chosen path supports it.
     */
    public static void finishCurrentPage(final Context context, boolean withoutAnimation) {
        if (!ActivityUtils2.isActivityAlive(context)) {
            return;
        }
        // The mini app loading screen is simply finished.
        if (context instanceof MiniAppLoadingActivity) {
            ((MiniAppLoadingActivity)context).finish();
        } else if (context instanceof CommonWebViewActivity) {
            CommonWebViewActivity commonWebViewActivity = (CommonWebViewActivity)context;
            FragmentManager fragmentManager = commonWebViewActivity.getFragmentManager();
            if (fragmentManager != null) {
                // A web page is finished only if its top back-stack entry names a
                // BaseRuntimeFragment, the device runs API 23 or newer and the activity is still
                // alive. With an empty back stack, nothing happens.
                int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                if (backStackEntryCount > 0) {
                    FragmentManager.BackStackEntry backStackEntryAt = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1);
                    if (backStackEntryAt != null && ((BaseRuntimeFragment)fragmentManager.findFragmentByTag(backStackEntryAt.getName())) != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityUtils2.isActivityAlive((Activity)context)) {
                        // Set before finish(), so the flag is already true when the activity's
                        // finishing code runs.
                        commonWebViewActivity.finishByDokodemo = true;
                        commonWebViewActivity.finish();
                        if (withoutAnimation) {
                            // Passing 0, 0 removes the exit transition for this finish.
                            commonWebViewActivity.overridePendingTransition(0, 0);
                        }
                    }
                }
            }
        } else if (context instanceof TheOneActivityBase) {
            // With swipe-to-portal on, any swipe-back gesture in progress is cancelled on the main
            // thread, 500 ms later when the animation toggle is on, and the container is then
            // closed.
            if (isSwipeToDokodemoEnabled()) {
                final SwipeBackHelper swipeBackHelper = ((DingtalkBaseActivity)context).getSwipeBackHelper();
                if (swipeBackHelper != null) {
                    if (FeatureToggle3.isEnabled("ra_6520x_swipe_anim_android")) {
                        MainHandler3.getHandler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                swipeBackHelper.cancelSwipe();
                            }
                        }, 500L);
                    } else {
                        MainHandler3.getHandler().post(new Runnable() {
                            @Override
                            public final void run() {
                                swipeBackHelper.cancelSwipe();
                            }
                        });
                    }
                }
                Activity activity = (Activity)context;
                // A keep-alive mini app is moved to the back of its task instead of being
                // finished. Only when the move returns false or throws is its app cache released
                // and the activity finished.
                if (ActivityIntentUtil.isKeepAlive(ActivityIntentUtil.getIntent(activity))) {
                    boolean movedToBack = false;
                    try {
                        movedToBack = TheOneContainerTaskManager.getInstance().moveTaskToBack((Activity)context, true, false, withoutAnimation);
                        TheOneContainerTaskManager.getInstance().handleExitKeepAliveMiniApp((Activity)context);
                    } catch (Throwable t) {
                        logDebug("moveTaskToBack exception====>", t.getMessage());
                    }
                    if (!movedToBack) {
                        releaseAppCache((TheOneActivityBase)context);
                        ActivityFinisher.finish(activity, withoutAnimation);
                    }
                    logDebug("moveTaskToBack isMoveTaskToBackSuccess====>", Boolean.valueOf(movedToBack));
                    return;
                }
                // A container that is not keep-alive releases its app cache, then finishes.
                releaseAppCache((TheOneActivityBase)context);
                ActivityFinisher.finish(activity, withoutAnimation);
            } else if (context instanceof TheOneActivityMainTask) {
                ActivityFinisher.finish((Activity)context, withoutAnimation);
            } else {
                TheOneContainerTaskManager.getInstance().moveTaskToBack((Activity)context, true, true, withoutAnimation);
            }
        }
    }

    /**
     * Each step from activity to helper to app to id is null-checked, and an empty id releases
     * nothing.
     */
    private static void releaseAppCache(TheOneActivityBase theOneActivityBase) {
        if (theOneActivityBase != null) {
            ActivityHelper activityHelper = theOneActivityBase.getActivityHelper();
            if (activityHelper != null) {
                App app = activityHelper.getApp();
                if (app != null) {
                    String appId = app.getAppId();
                    if (!TextUtils.isEmpty(appId)) {
                        ActivityIntentUtil.releaseApp(appId);
                    }
                }
            }
        }
    }

    /**
     * All portal logs go under the same module and tag so the whole send flow can be followed
     * together.
     */
    public static void logDebug(Object... args) {
        Logger10.info("mini_dokodemo", "DokodemoDoorUtil", args);
    }

    /**
     * The portal is usable only when the gray toggle is on and the portal service reports itself
     * available.
     */
    public static boolean isDokodemoEnabled() {
        return FeatureToggle3.isGrayEnabled("ga_6335x_dokodemo_door_android") && PortalInterface.getInstance().isAvailable();
    }

    /**
     * The guide key defaults to true, and SendCallbackListener sets it false when it shows the
     * guide, so the guide appears only after the first successful add.
     */
    public static boolean shouldShowGuide() {
        return isDokodemoEnabled() && PreferenceUtils2.getBoolean("dokodemoTag", "dokodemoGuideKey", true);
    }

    public static boolean isDokodemoActivity(Context context) {
        return dokodemoActivityClasses.contains(context.getClass());
    }

    /**
     * Both the portal's own swipe switch and the gray toggle must be on.
     */
    public static boolean isSwipeToDokodemoEnabled() {
        return PortalInterface.getInstance().isSwipeEnabled() && FeatureToggle3.isGrayEnabled("ga_6510x_swipe_to_dokodemo_new_android");
    }

    /**
     * Empty keys and null models are ignored, and an existing entry under the same key is
     * replaced.
     */
    public static void cacheShareModel(String key, ShareModel shareModel) {
        if (!TextUtils.isEmpty(key) && shareModel != null) {
            SoftReference<ShareModel> softReference = new SoftReference<>(shareModel);
            shareModelCache.put(key, softReference);
        }
    }

    /**
     * Returns null for an empty key, for a key evicted from the 10-entry cache, or for a model the
     * garbage collector has already reclaimed.
     */
    public static ShareModel getCachedShareModel(String key) {
        ShareModel shareModel = null;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        SoftReference<ShareModel> softReference = shareModelCache.get(key);
        if (softReference != null) {
            shareModel = softReference.get();
        }
        return shareModel;
    }
}

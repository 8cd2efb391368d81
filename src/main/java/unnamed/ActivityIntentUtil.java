package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads what a mini-app screen was started with: its start params, keep-alive flag and transition.
 */
public final class ActivityIntentUtil {

    private ActivityIntentUtil() {
    }

    /**
     * Whether the app is loaded in sub packages. The engine's package info that tells it is not kept in
     * this program, which loads no app so: no.
     */
    public static boolean isSubPackage(String appId) {
        return false;
    }

    /** Whether the page runs in parallel with its app's others; the engine that would run it so is not in this program: no. */
    public static boolean isParallel(dingtalk.alipay.mobile.h5container.api.H5Page page) {
        return false;
    }

    /** Whether the page's health is left unreported; no page is left out. */
    public static boolean shouldSkipReport(dingtalk.alipay.mobile.h5container.api.H5Page page) {
        return false;
    }

    /** Whether the page is a web view embedded in a mini app's page (it carries the mini program's web-view tag). */
    public static boolean isEmbed(dingtalk.alipay.mobile.h5container.api.H5Page page) {
        return page != null && page.getParams() != null && page.getParams().containsKey("MINI-PROGRAM-WEB-VIEW-TAG");
    }

    /** Records to the runtime's log that the app's page stayed blank. */
    public static void recordBlankPage(String appId, String url) {
        AppLogger.log("lightapp", "ActivityIntentUtil", StringUtils2.concat("blank page, appId=", appId, " url=", url));
    }

    public static Intent getIntent(Activity activity) {
        return activity == null ? null : activity.getIntent();
    }

    /** The start params of the screen: the "startParams" bundle of its intent, else its extras. */
    public static Bundle getStartParams(Activity activity) {
        Intent intent = getIntent(activity);
        if (intent == null) {
            return null;
        }
        Bundle startParams = intent.getBundleExtra("startParams");
        return startParams != null ? startParams : intent.getExtras();
    }

    /** Whether the app stays alive in the background when its screen leaves. */
    public static boolean isKeepAlive(Intent intent) {
        return intent != null && intent.getBooleanExtra("keepAlive", false);
    }

    /**
     * The transition of a screen entering (type 0) or leaving (type 1): sliding out when it goes
     * to the portal, else fading.
     */
    public static Pair<Integer, Integer> getAnimationPair(Intent intent, boolean needToDokodemo, int type) {
        if (intent == null) {
            return null;
        }
        if (needToDokodemo) {
            return new Pair<>(android.R.anim.fade_in, android.R.anim.slide_out_right);
        }
        return new Pair<>(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** The app id of the screen, for tracking. */
    public static Map<String, String> getActivityInfo(Activity activity) {
        Map<String, String> info = new HashMap<>();
        Bundle startParams = getStartParams(activity);
        if (startParams != null && startParams.getString("appId") != null) {
            info.put("appId", startParams.getString("appId"));
        }
        return info;
    }

    /** Drops what the engine keeps of the app, so its next start loads it anew. */
    public static void releaseApp(String appId) {
        com.alibaba.ariver.resource.runtime.ResourceContextManager.getInstance().remove(appId);
    }

    /** Clears what is kept of a closed app (as releaseApp), so it starts afresh. */
    public static void clearAppState(String appId) {
        releaseApp(appId);
    }

    /** The start bundle of a page from its params. */
    public static Bundle toPageBundle(Bundle params) {
        return params == null ? null : new Bundle(params);
    }

    /** Starts the screen of the class with the intent, in a task of its own when asked or from no screen. */
    public static void startActivity(Intent intent, android.content.Context context, Class<?> cls, boolean newTask) {
        intent.setClass(context, cls);
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

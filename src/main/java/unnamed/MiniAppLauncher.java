package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.dingtalk.circle.miniapp.CircleEmbeddedMiniAppListener;
import com.alibaba.android.dingtalk.circle.miniapp.ICircleEmbeddedMiniApp;

import java.util.Map;

/** Opens a mini app on a page with its query, through the app's open_mini_app link. */
public class MiniAppLauncher implements ICircleEmbeddedMiniApp {

    private final String mAppId;
    private String mPage;
    private Map<String, String> mQuery;
    private WebView mEmbedded;

    public MiniAppLauncher(String appId) {
        mAppId = appId;
    }

    public MiniAppLauncher setPage(String page, Map<String, String> query) {
        mPage = page;
        mQuery = query;
        return this;
    }

    public void launch(Context context) {
        if (context == null) {
            return;
        }
        Uri.Builder url = Uri.parse("dingtalk://dingtalkclient/action/open_mini_app").buildUpon()
                .appendQueryParameter("miniAppId", mAppId);
        if (mPage != null) {
            url.appendQueryParameter("page", mPage);
        }
        if (mQuery != null && !mQuery.isEmpty()) {
            Uri.Builder params = new Uri.Builder();
            for (Map.Entry<String, String> entry : mQuery.entrySet()) {
                params.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url.appendQueryParameter("query", params.build().getEncodedQuery());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, url.build());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (forceRestart) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
        if (closeOnLaunch && context instanceof android.app.Activity) {
            ((android.app.Activity) context).finish();
        }
    }

    /** The page that launches the mini app closes once it is launched. */
    public boolean closeOnLaunch;
    /** The mini app starts over rather than resuming a page it has open. */
    public boolean forceRestart;

    /**
     * Opens the mini app of the bundle's "url" (an open_mini_app link or the app's http address),
     * in a task of its own when asked or when the context is no screen.
     */
    public static void launch(Context context, Bundle bundle, boolean newTask) {
        String url = bundle == null ? null : bundle.getString("url");
        if (context == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtras(bundle);
        if (newTask || !(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows the mini app inside a page of the feed, the launcher's id being the page's link; only
     * a web link can be shown in place (the mini-app engine is not in this program).
     */
    @Override
    public void onCreate(Activity activity, ViewGroup container, CircleEmbeddedMiniAppListener listener) {
        if (mAppId == null || !(mAppId.startsWith("https://") || mAppId.startsWith("http://"))) {
            listener.onFail("unsupported_link", "no engine shows this link in place");
            return;
        }
        mEmbedded = new WebView(activity);
        container.addView(mEmbedded);
        mEmbedded.loadUrl(mAppId);
        listener.onSuccess();
    }

    @Override
    public void onResume() {
        if (mEmbedded != null) {
            mEmbedded.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mEmbedded != null) {
            mEmbedded.onPause();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (mEmbedded != null) {
            mEmbedded.destroy();
            mEmbedded = null;
        }
    }

    /** Launch the app without asking first; every launch here is direct. */
    public boolean launchDirectly;

    /** Opens the mini app on its page, with the bundle's values as the page's query. */
    public static void openPage(Activity activity, String appId, String page, Bundle params, boolean newTask) {
        java.util.Map<String, String> query = new java.util.LinkedHashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                query.put(key, String.valueOf(params.get(key)));
            }
        }
        MiniAppLauncher launcher = new MiniAppLauncher(appId).setPage(page, query);
        if (activity != null) {
            launcher.launch(newTask ? activity.getApplicationContext() : activity);
        }
    }

    /** The launcher with its own defaults (no extra launch options). */
    public MiniAppLauncher useDefaultConfig() {
        return this;
    }

    /** The launcher itself, to set up and launch (builder().withPage(..).launch(..)). */
    public MiniAppLauncher builder() {
        return this;
    }

    public MiniAppLauncher withPage(String page, Map<String, String> query) {
        return setPage(page, query);
    }
}

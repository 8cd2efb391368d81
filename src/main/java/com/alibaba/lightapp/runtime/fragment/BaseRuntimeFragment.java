package com.alibaba.lightapp.runtime.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.alibaba.lightapp.runtime.activity.IFragmentCallback;
import com.uc.webview.export.WebView;

import org.json.JSONObject;

/**
 * A page of the web runtime, held by a screen. The page loads as soon as it is given its context,
 * before the screen adds it, so that a page can also be warmed up or kept alive without a screen;
 * the screen passes its own life on through the onActivity calls.
 */
public abstract class BaseRuntimeFragment extends Fragment {

    public abstract void preLoad(Context context);

    public abstract void setFragmentCallback(IFragmentCallback fragmentCallback);

    public abstract void handleNavPause();

    public abstract void handleNavResume();

    public abstract void handleRightClickForShare(Bundle bundle);

    public abstract void dispatchEvent(String action, JSONObject params);

    public abstract String getTitle();

    public abstract String getUrl();

    public abstract WebView getWebView();

    public abstract boolean handleKeyDown(int keyCode, KeyEvent event);

    public abstract boolean handleBackPressed();

    public abstract boolean handleGoBack();

    public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void setGroupNavId(String groupNavId);

    public abstract String getGroupNavId();

    public abstract ViewGroup getContentView();

    public abstract ViewGroup getWebContainer();

    public abstract void handleActivityOnPause();

    public abstract void handleActivityOnDestroy();

    public abstract void releaseContext();

    /** Gives the page its context (a screen's, or the application's for a warm-up); the page loads. */
    public void attachContext(Context context) {
        preLoad(context);
    }

    /** The screen that will hold the page. */
    public void setContext(Context context) {
        attachContext(context);
    }

    public void onActivityResume() {
        handleNavResume();
    }

    public void onActivityPause() {
        handleActivityOnPause();
    }

    public void onActivityDestroy() {
        handleActivityOnDestroy();
    }

    /** Ends a page that no screen holds (a warmed-up or kept-alive one). */
    public void destroy() {
        handleActivityOnDestroy();
    }

    /** A kept-alive page dropped from the cache. */
    public void recycle() {
        destroy();
    }

    /** Lets go of the screen that held a kept-alive page. */
    public void releaseLeak() {
        releaseContext();
    }

    // Part lightapp: the transition between two pages (TransitionDelegate). A fragment that shows one page
    // at a time has no next page: nothing to prepare, and none to go to.

    /** Makes the next page's view ready to be drawn for the transition. */
    public void prepareTransition() {
    }

    /** The root of the page shown now: the fragment's content. */
    public ViewGroup getCurrentRootView() {
        return getContentView();
    }

    /** The root of the page being opened; none. */
    public ViewGroup getNextRootView() {
        return null;
    }
}

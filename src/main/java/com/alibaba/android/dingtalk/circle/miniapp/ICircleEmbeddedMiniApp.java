package com.alibaba.android.dingtalk.circle.miniapp;

/**
 * A mini app shown inside a circle tab, following the tab's life cycle.
 */
public interface ICircleEmbeddedMiniApp {
    /** Shows the mini app in the container; the listener hears whether it came up. */
    void onCreate(android.app.Activity activity, android.view.ViewGroup container, CircleEmbeddedMiniAppListener listener);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}

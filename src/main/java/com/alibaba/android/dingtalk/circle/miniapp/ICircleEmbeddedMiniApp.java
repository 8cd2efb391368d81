package com.alibaba.android.dingtalk.circle.miniapp;

/**
 * A mini app shown inside a circle tab, following the tab's life cycle.
 */
public interface ICircleEmbeddedMiniApp {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}

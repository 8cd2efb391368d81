package com.alibaba.dingtalk.launcherbase.home;

import android.content.Intent;
import android.os.Bundle;

/**
 * A part of the home screen that follows its lifecycle.
 */
public interface IHomeLifecycle {
    String getTAG();

    void init(IHomeHost host);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onAttachedToWindow();

    void onDetachedFromWindow();

    /** Runs once, after the home screen first has the focus. */
    void mustDoAfterEnterHome();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}

package com.alibaba.android.dingtalk.circlebase;

/** The header a trade feed page shows above its feeds; it follows the page's life. */
public interface IKanKanFeedsHeaderView {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}

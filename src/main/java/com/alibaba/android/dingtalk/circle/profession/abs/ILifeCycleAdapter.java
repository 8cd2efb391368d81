package com.alibaba.android.dingtalk.circle.profession.abs;

/** Follows the page it sits in: resumed, paused and destroyed with it. */
public interface ILifeCycleAdapter {
    void onResume();

    void onPause();

    void onDestroy();
}

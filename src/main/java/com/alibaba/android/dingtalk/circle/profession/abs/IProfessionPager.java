package com.alibaba.android.dingtalk.circle.profession.abs;

import android.view.View;

/**
 * One page of the circle's tab pager (a feed list or an embedded mini app), following the host's
 * life cycle.
 */
public interface IProfessionPager {
    View getPager();

    void onDestroy();

    void onPause();

    void onResume();

    int getPagerType();
}

package com.alibaba.android.search.listener;

import android.support.v4.app.Fragment;

import com.alibaba.android.search.consts.SubPager;

/**
 * Told by a result section whether it shows anything, and when its results changed.
 */
public interface FragmentListener {
    void onVisible(SubPager pager, boolean visible);

    void onVisible(SubPager pager, boolean visible, Fragment fragment);

    void update();
}

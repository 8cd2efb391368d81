package com.alibaba.android.dingtalkui.ptr;

import android.view.View;

import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * The header of a pull-to-refresh list: a view that follows the pull (pull, let go, refreshing).
 */
public interface IPull2RefreshHeadView extends PtrUIHandler {

    /** The view shown above the list while it is pulled. */
    View getView();
}

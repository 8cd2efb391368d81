package com.alibaba.android.rimet.biz.home.v2.tabapp;

import android.view.View;

/**
 * Listens to a draggable tab app's page (IDraggableTabApp); the pull-down header, made only when
 * first needed, is handed to it once it exists.
 */
public interface IDraggableTabAppListener {
    void lazySetRefreshHeader(View refreshHeader);
}

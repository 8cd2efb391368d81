package com.alibaba.android.moziapp.recycle;

import android.view.View;

import java.util.List;

import unnamed.RecycleSetting;

/** A pool of views kept by type for reuse. */
public interface ITelViewRecycle {
    void initRecycleSettings(List<RecycleSetting> settings);

    View getViewByType(int viewType);

    void recycleView(ITelViewRecyclable view);

    void setMaxPoolSizeByType(int viewType, int poolSize);

    void clearCacheViewsByType(int viewType);

    void clearAllCacheViewsAndSettings();
}

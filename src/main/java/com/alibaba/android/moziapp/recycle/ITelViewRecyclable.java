package com.alibaba.android.moziapp.recycle;

import android.view.View;

/** A view that a {@link ITelViewRecycle} pool can keep and hand out again. */
public interface ITelViewRecyclable {
    int getRecycleViewType();

    void resetViewState();

    View getRecycleView();
}

package com.alibaba.android.oa.listener;

/** Told when the work tab's page shows another org or the personal space. */
public interface OnContentChangedListener {
    void onContentChanged();

    void onOrgLoadFinished(long orgId);
}

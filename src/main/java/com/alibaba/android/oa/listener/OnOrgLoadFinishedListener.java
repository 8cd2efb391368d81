package com.alibaba.android.oa.listener;

/** Told the org whose workbench the work tab now shows. */
public interface OnOrgLoadFinishedListener {
    void onLoadFinished(long orgId);
}

package com.alibaba.android.dingtalk.bundle;

import java.util.List;

/**
 * Runs the bundles' applications through the program's start: attach, before create, create.
 */
public interface IBundleApplicationExecutor {
    void onAttachBaseContext(List<? extends BundleApplication> applications);

    void onPreApplicationCreate(List<? extends BundleApplication> applications);

    void onApplicationCreate(List<? extends BundleApplication> applications);
}

package com.alibaba.android.rimet.bundle;

import com.alibaba.android.dingtalk.bundle.BundleApplication;
import com.alibaba.android.dingtalk.bundle.IBundleApplicationExecutor;

import java.util.ArrayList;
import java.util.List;

import unnamed.BundleLifecycleExecutor;

/**
 * What the program's start sets on the bundle framework: the executor that runs the bundles'
 * applications (the framework's own, which runs them in order and times them, unless another is
 * set), the bundles' applications, and which of them may be called back.
 */
public class BundleExtensions {
    public IBundleApplicationExecutor executor;
    public ApplicationCallbackPermission callbackPermission;
    public final List<BundleApplication> applications = new ArrayList<>();

    /** Whether an application may be called back in this process. */
    public interface ApplicationCallbackPermission {
        boolean shouldCallback(BundleApplication application);
    }

    public IBundleApplicationExecutor getExecutor() {
        if (executor == null) {
            executor = new BundleLifecycleExecutor();
        }
        return executor;
    }

    public List<BundleApplication> getApplications() {
        return applications;
    }
}

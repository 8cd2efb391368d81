package com.alibaba.android.dingtalk.bundle;

import android.content.Context;

import com.alibaba.android.rimet.bundle.BundleExtensions;

import unnamed.BundleBase;
import unnamed.ServiceLocator;

/**
 * The application of one bundle (a module of the program started with it), known by its bundle's
 * name. The bundle framework calls it, through the bundle's context, as the program's application
 * is attached, before it is created and once it is created, when the bundle extensions let it.
 */
public abstract class BundleApplication {

    /** The processes a bundle's application is called back in. */
    public enum ProcessName {
        MAIN,
        SUB,
        ALL,
    }

    /** The name of the bundle this application starts, e.g. "im". */
    public abstract String getBundleName();

    /**
     * The process the bundles' applications are called back in: the main one (no bundle of the
     * program says otherwise).
     */
    public static ProcessName getProcessName() {
        return ProcessName.MAIN;
    }

    /** The bundle's context is attached (the program's application is). */
    protected void onAttachBaseContext(Context base) {
    }

    /** Before the program's application is created. */
    protected void onPreApplicationCreate() {
    }

    /** The program's application is created. */
    protected void onApplicationCreate() {
    }

    public static void callAttachBaseContext(BundleBase bundle) {
        BundleApplication application = applicationOf(bundle);
        if (application != null) {
            application.onAttachBaseContext(bundle.context);
        }
    }

    public static void callPreApplicationCreate(BundleBase bundle) {
        BundleApplication application = applicationOf(bundle);
        if (application != null) {
            application.onPreApplicationCreate();
        }
    }

    public static void callApplicationCreate(BundleBase bundle) {
        BundleApplication application = applicationOf(bundle);
        if (application != null) {
            application.onApplicationCreate();
        }
    }

    /** The application of the bundle, when the extensions' callback permission lets it be called. */
    private static BundleApplication applicationOf(BundleBase bundle) {
        BundleExtensions extensions = ServiceLocator.getInstance().getPlugin(BundleExtensions.class);
        if (bundle == null || extensions == null) {
            return null;
        }
        for (BundleApplication application : extensions.getApplications()) {
            if (application != null && bundle.id.equals(application.getBundleName())) {
                return extensions.callbackPermission == null || extensions.callbackPermission.shouldCallback(application)
                        ? application : null;
            }
        }
        return null;
    }
}

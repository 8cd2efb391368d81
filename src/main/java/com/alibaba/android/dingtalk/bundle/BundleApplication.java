package com.alibaba.android.dingtalk.bundle;

/**
 * The application of one bundle (a module of the program started with it), known by its bundle's
 * name.
 */
public abstract class BundleApplication {

    /** The name of the bundle this application starts, e.g. "im". */
    public abstract String getBundleName();
}

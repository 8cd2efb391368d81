// Stand-in for the DLNA casting SDK's native library loader, which can't be had: the SDK loads its
// libraries through the loader the app sets.
package com.yunos.tvhelper.youku.dlna.api;

public final class SystemLoader {
    /** The loader the app sets; null until then. */
    public static Loader a;

    private SystemLoader() {
    }

    public interface Loader {
        void loadLibary(String libName);
    }
}

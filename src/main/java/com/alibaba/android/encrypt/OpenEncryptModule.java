package com.alibaba.android.encrypt;

/**
 * Entry of the encrypt module: keeps the loader of its native algorithm library and whether the
 * library is loaded.
 */
public class OpenEncryptModule {
    private static final OpenEncryptModule INSTANCE = new OpenEncryptModule();

    private volatile Runnable loader;
    private volatile boolean libraryLoaded;

    public static OpenEncryptModule getInstance() {
        return INSTANCE;
    }

    /** The loader that loads the algorithm library; a later one replaces it. */
    public void registerLoader(Runnable loader) {
        this.loader = loader;
    }

    public void onLibraryLoaded() {
        libraryLoaded = true;
    }
}

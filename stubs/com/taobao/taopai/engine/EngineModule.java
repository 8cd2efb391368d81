// Stands in for the maker's Taopai engine module loader; no native module exists, so it only
// records that it was asked to load.
package com.taobao.taopai.engine;

public final class EngineModule {

    public static volatile boolean initialized;

    public static void initialize() {
        initialized = true;
    }
}

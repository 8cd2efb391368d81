package com.alibaba.android.mozisdk.utils;

/** Makes sure a native library that is loaded on demand is present before it is used. */
public interface IDynamicSoManager {
    /** Answers the callback once the library named inBuildName is ready, or fails. */
    void checkDynamicSo(String inBuildName, DDCallback callback);

    /** Answers the callback once every library named is ready, or fails. */
    void checkDynamicSoList(java.util.List<String> inBuildNames, DDCallback callback);
}

/*
 * Generic function that maps an argument to a result, which may be null.
 */
package com.alibaba.android.mozisdk.framework.provider;

public interface Provider<ArgType, ResType> {

    /**
     * Nullable
     * @return result
     */
    ResType provide(ArgType argType);
}

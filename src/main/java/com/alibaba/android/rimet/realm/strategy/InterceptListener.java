/*
 * Receives the single boolean outcome of an intercept step through onInterceptResult.
 */
package com.alibaba.android.rimet.realm.strategy;

public interface InterceptListener {

    public void onInterceptResult(boolean isGo);

}

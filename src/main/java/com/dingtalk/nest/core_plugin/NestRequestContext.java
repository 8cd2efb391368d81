/*
 * Per-request options passed to NestNetService.sendRequest alongside a NestRequest: a retry flag,
 * a timeout value and the noNeedAuth flag.
 */
package com.dingtalk.nest.core_plugin;

public final class NestRequestContext {

    public boolean enableRetry = false;
    /**
     * The default 30000 applies with the no-argument constructor, which also leaves both flags
     * false. The three-argument constructor overwrites it with any value passed, unchecked,
     * including zero or negative.
     */
    public /*i32*/int timeoutMills = 30000;
    public boolean noNeedAuth = false;

    public NestRequestContext() {
    }

    public NestRequestContext(boolean enableRetry, /*i32*/int timeoutMills, boolean noNeedAuth) {
        this.enableRetry = enableRetry;
        this.timeoutMills = timeoutMills;
        this.noNeedAuth = noNeedAuth;
    }

    public final boolean getEnableRetry() {
        return this.enableRetry;
    }

    public final /*i32*/int getTimeoutMills() {
        return this.timeoutMills;
    }

    public final boolean getNoNeedAuth() {
        return this.noNeedAuth;
    }

    @Override
    public final String toString() {
        return "NestRequestContext" + "{" +
                "enableRetry=" + this.enableRetry + "," +"timeoutMills=" + this.timeoutMills + "," +"noNeedAuth=" + this.noNeedAuth +
                "}";
    }

}

// Stand-in for the maker's security AOP SDK's delegate, which can't be had: asked before and after
// each hooked call; by default it lets every call through and reports nothing.
package com.alibaba.wireless.security.aopsdk;

public class AopBridgeDelegate {

    public boolean callBeforeBridge(Invocation invocation) {
        return true;
    }

    public void callAfterBridge(Invocation invocation) {
    }

    public void report(Invocation invocation) {
    }
}

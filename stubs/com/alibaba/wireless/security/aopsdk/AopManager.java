// Stand-in for the maker's security AOP SDK's manager, which can't be had: it keeps the program's
// delegate and the chained ones, and asks them in turn about a hooked call.
package com.alibaba.wireless.security.aopsdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AopManager {
    private static final AopManager INSTANCE = new AopManager();
    private volatile AopBridgeDelegate delegate = new AopBridgeDelegate();
    private final List<AopBridgeDelegate> chain = new CopyOnWriteArrayList<AopBridgeDelegate>();

    public static AopManager getInstance() {
        return INSTANCE;
    }

    public void setDelegate(AopBridgeDelegate delegate) {
        this.delegate = delegate;
    }

    public void addChainDelegate(AopBridgeDelegate delegate) {
        chain.add(delegate);
    }
}

/*
 * Extends the security AOP bridge delegate, overriding the before-bridge, after-bridge and report
 * hooks. Each override passes straight to the superclass unchanged, so the behaviour is that of
 * the base delegate.
 */
package unnamed;

import com.alibaba.wireless.security.aopsdk.AopBridgeDelegate;
import com.alibaba.wireless.security.aopsdk.Invocation;

public final class SecurityAopDelegate extends AopBridgeDelegate {

    private final static ThreadLocal<Boolean> bridgeFlag = new ThreadLocal<Boolean>();

    @Override
    public boolean callBeforeBridge(Invocation invocation) {
        return super.callBeforeBridge(invocation);
    }

    @Override
    public void callAfterBridge(Invocation invocation) {
        super.callAfterBridge(invocation);
    }

    @Override
    public void report(Invocation invocation) {
        super.report(invocation);
    }
}

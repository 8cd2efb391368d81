// Stands in for the mini-app web container's (nebula) thread pool factory: its rejection policy,
// which drops the oldest waiting task to take the new one.
package dingtalk.alipay.mobile.nebula.wallet;

import java.util.concurrent.ThreadPoolExecutor;

public final class H5ThreadPoolFactory {
    private H5ThreadPoolFactory() {
    }

    public static class DiscardOldestPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
    }
}

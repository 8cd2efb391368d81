// Stands in for the mini-app web container's (nebula) hook through which the program hands the
// container its thread pools.
package dingtalk.alipay.mobile.nebula.provider;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public interface H5ThreadPoolProvider {
    ThreadPoolExecutor getExecutor(String type);

    void submitOrdered(String key, Runnable task);

    ScheduledThreadPoolExecutor getScheduledExecutor();
}

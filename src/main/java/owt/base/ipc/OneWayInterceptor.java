package owt.base.ipc;

import java.lang.reflect.Method;

/**
 * Interface for interceptor to handle one way service call
 */
public interface OneWayInterceptor {
    /**
     *
     * @param serviceClass service class of the proxy.
     * @param method the method to be executed
     * @return true means oneway mode and proxy won't wait result from remote API peer.
     */
    boolean isOneWay(Class serviceClass, Method method);
}

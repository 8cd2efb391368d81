/*
 * Holds the lifecycle state shared by the conference services, plus helpers they use to answer
 * callbacks. onDestroy sets the destroyed flag, which isDestroyed and rejectIfDestroyed read.
 * wrapCallback and forward adapt SDK callbacks so that results and errors reach a caller's
 * DDCallback through CallbackUtil.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;

/**
 * 管理IConfSession中的各种service的基类
 *
 */
public class BaseService {
    public IConfSession session;
    /**
     * Only onDestroy sets this and nothing here clears it, so once destroyed a service stays
     * rejected.
     */
    public boolean destroyed;

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Subclasses that override this must call super, or the destroyed flag stays false.
     */
    public void onDestroy() {
        destroyed = true;
    }

    /**
     *
     * @return service是否已经被destory
     */
    public final boolean isDestroyed() {
        if (destroyed) {
            DDLog.warn("BaseService", "service already destroyed");
        }
        return destroyed;
    }

    /**
     * 拒绝destroyed状态下的操作，执行失败的回调
     * @param callback
     * @return service是否已经被destroy
     */
    public final boolean rejectIfDestroyed(DDCallback callback) {
        // Returns true after failing the callback, so callers should return at once; when the
        // service is not destroyed the callback is left untouched.
        if (destroyed) {
            DDLog.warn("BaseService", "service already destroyed");
            CallbackUtil.notifyFail(callback, ErrorInfo.withMessage("service already destroyed"));
        }
        return destroyed;
    }

    protected final <T> DDCallback<T> wrapCallback(final DDCallback<T> callback) {
        return new DDCallback<T>() {
            public final void onSuccess(T t) {
                CallbackUtil.notifySuccess(callback, t);
            }

            public final void onFail(ErrorInfo errorInfo) {
                // The log tag is the service name, by default the simple class name, e.g.
                // ConfLockServiceImpl.
                String serviceName = getServiceName();
                DDLog.warn(serviceName, ErrorDetailFormatter.concat(serviceName, " fail: ", ErrorInfo.describe(errorInfo)));
                CallbackUtil.notifyFail(callback, errorInfo);
            }
        };
    }

    /** Hands an RPC result to {@code callback}: the result on success, the server's code and reason on failure. */
    protected static <T> RequestCallback<T> forward(final DDCallback<T> callback) {
        return new RequestCallback<T>() {
            public final void onLoadSuccess(T result) {
                CallbackUtil.notifySuccess(callback, result);
            }

            public final void onException(String code, String reason, Throwable error) {
                // The Throwable is not carried into the ErrorInfo; only the code and the reason
                // reach the caller.
                CallbackUtil.notifyFail(callback, ErrorInfo.create(code, reason));
            }
        };
    }

    protected String getServiceName() {
        return this.getClass().getSimpleName();
    }
}

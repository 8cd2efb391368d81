/*
 * Process-wide singleton that reports main-thread sync-barrier leak checks to registered
 * listeners. getHandler lazily creates a BarrierLeakVerifyHandler on the main looper with this
 * object as its callback, and that handler reports back through notifyVerifyBarrierLeak, which
 * forwards the hasFixed flag to every listener in listeners.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalk.anrcanary.base.barrier.BarrierLeakVerifyHandler;
import com.alibaba.android.dingtalk.anrcanary.base.barrier.IBarrierLeakDetectorListener;
import com.alibaba.android.dingtalk.anrcanary.base.log.ACLog;
import com.alibaba.android.dingtalk.anrcanary.base.utils.ListenerMgr;

/**
 * <p>检测同步屏障泄漏 </p>
 *
 */
public final class BarrierLeakDetector implements BarrierLeakVerifyHandler.IBarrierLeakVerifyCallback {


    /**
     * 单例，静态内部类持有
     */
    private BarrierLeakDetector() {

    }

    /**
     * The instance is created when BarrierDetectorHolder is first loaded, and the JVM makes that
     * class initialization thread-safe.
     */
    public static BarrierLeakDetector getInstance() {
        return BarrierDetectorHolder.instance;
    }

    static final class BarrierDetectorHolder {
        private static final BarrierLeakDetector instance = new BarrierLeakDetector();

        private BarrierDetectorHolder() {
        }
    }


    /**
     * 注册的监听者
     */
    public final ListenerMgr<IBarrierLeakDetectorListener> listeners = new ListenerMgr<>();

    /**
     * 主线程上校验屏障泄漏的 Handler
     */
    private Handler handler;


    /**
     * Created once under the lock on this. It is always bound to the main looper, whatever thread
     * calls this.
     */
    public final Handler getHandler() {
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    handler = new BarrierLeakVerifyHandler(this, Looper.getMainLooper());
                }
            }
        }

        return handler;
    }


    @Override
    public final void notifyVerifyBarrierLeak(final boolean hasFixed) {

        // Logged on every callback, including when no listener is registered.
        ACLog.info("notifyDetectBarrierLeak, hasFixed = " + hasFixed + ", mListeners = " + listeners.getListenerCount());

        if (listeners.isEmpty()) {
            return;
        }
        // Each listener receives the same hasFixed value through onDetectBarrierLeak.
        listeners.notifyListeners(new ListenerMgr.INotifyCallback() {
            @Override
            public void onNotify(Object listener) {
                ((IBarrierLeakDetectorListener) listener).onDetectBarrierLeak(hasFixed);
            }
        });
    }


}

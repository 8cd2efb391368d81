/*
 * Creates one Handler bound to the main looper through a holder class, so it is built on the first
 * getInstance call and the class loader's initialisation lock guards its creation.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler 单例
 */
public final class MainThreadHandler2 extends Handler {

    public static MainThreadHandler2 getInstance() {
        return InstanceHolder.instance;
    }

    protected MainThreadHandler2(Looper looper) {
        super(looper);
    }

    static final class InstanceHolder { //NOSONAR
        static MainThreadHandler2 instance = new MainThreadHandler2(Looper.getMainLooper());

        private InstanceHolder() {}
    }
}

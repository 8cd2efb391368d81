/*
 * Handles the result of binding the remote service and turns a successful bind into an
 * OwtClientRemoteProxy. On the first connect it records the bind time. It unbinds if the timeout
 * already won the shared flag, or if this connection is no longer the manager's pending one.
 * Otherwise it builds the proxy, reports launch timings, and publishes the proxy as the manager's
 * current one when its remote client was set up. The proxy's release observer unbinds and clears
 * the manager's reference. A later disconnect releases the current proxy only if that proxy was
 * built on this connection.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.mozi.WindowRotationContextHelper;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.McsCode;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.ipc.Configuration;
import owt.base.log.OwtLog;
import owt.conference.ipc.host.OwtClientRemoteProxy;

public final class RemoteProcessManager$3 implements ServiceConnection {

    /**
     * Guards against a second onServiceConnected on the same object, so a reconnect never builds a
     * second proxy.
     */
    private boolean connected;
    final RemoteProcessManager manager;
    /**
     * Measured on the SystemClock.elapsedRealtime() clock; both cost values below subtract from
     * it, so it must come from that same clock.
     */
    final long startTime;
    /**
     * Shared with the timeout runnables; whoever sets it first owns the right to finish the
     * attempt.
     */
    final AtomicBoolean done;
    final boolean warmUp;
    final Context context;
    final OwtSessionConfig config;
    final Configuration configuration;
    final WindowRotationContextHelper.WindowContext windowContext;
    final ActionCallback callback;

    public RemoteProcessManager$3(RemoteProcessManager manager,
                                  long startTime,
                                  AtomicBoolean done,
                                  boolean warmUp,
                                  Context context,
                                  OwtSessionConfig config,
                                  Configuration configuration,
                                  WindowRotationContextHelper.WindowContext windowContext,
                                  ActionCallback callback) {
        this.manager = manager;
        this.startTime = startTime;
        this.done = done;
        this.warmUp = warmUp;
        this.context = context;
        this.config = config;
        this.configuration = configuration;
        this.windowContext = windowContext;
        this.callback = callback;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (connected) {
            OwtLog.i("OwtClientRemoteFactory", "onServiceConnected from OwtRemoteService but it's not the first connection. Connection = " + System.identityHashCode(this));
            return;
        }
        connected = true;

        // For example, if startTime is 1000 and the connection arrives at 1450, bindCost is 450
        // ms, stored on the manager whether or not this attempt is used.
        final long bindCost = SystemClock.elapsedRealtime() - startTime;
        manager.bindCost = bindCost;

        // Losing the flag means a timeout already failed the callback, so the callback is not
        // called again; only statistics are reported, with zero init cost, and the binding is
        // dropped.
        if (!done.compareAndSet(false, true)) {
            OwtLog.i("OwtClientRemoteFactory", "onServiceConnected from OwtRemoteService but it's timeout, cost = " + bindCost + ", unbindService now. Connection = " + System.identityHashCode(this));
            RemoteProcessManager.commitLaunchStatistics(bindCost, 0L, warmUp);

            context.unbindService(this);
        }
        else if (this != manager.serviceConnection) {
            OwtLog.i("OwtClientRemoteFactory", "onServiceConnected from OwtRemoteService but it's dropped, unbindService now. Connection = " + System.identityHashCode(this));
            RemoteProcessManager.commitLaunchStatistics(bindCost, 0L, warmUp);

            context.unbindService(this);
        }
        else {
            OwtLog.i("OwtClientRemoteFactory", "onServiceConnected from OwtRemoteService, cost = " + bindCost + ", create OwtClientRemoteProxy. Connection = " + System.identityHashCode(this));

            // Cleared before building the proxy, so this connection is no longer treated as
            // pending.
            manager.serviceConnection = null;
            final ServiceConnection self = this;
            // The proxy gets this connection as well as the binder, so a later disconnect can be
            // matched to it through its connection field.
            final OwtClientRemoteProxy proxy = new OwtClientRemoteProxy(
                    context,
                    config,
                    configuration,
                    self,
                    service,
                    new OwtClientRemoteProxy.ReleaseObserver() {
                        @Override
                        public final void onRelease(OwtClientRemoteProxy proxy, String message) {
                            OwtLog.i("OwtClientRemoteFactory", "unbind OwtRemoteService on OwtClientRemoteProxy released, message =  " + message + ". Connection = " + System.identityHashCode(self));
                            // A failure to unbind is only logged, so the remoteProxy clearing
                            // below still runs.
                            try {
                                context.unbindService(self);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                OwtLog.e("OwtClientRemoteFactory", "unbind OwtRemoteService failed " + throwable.getMessage());
                            }
                            // The check keeps an older proxy's release from clearing a newer proxy
                            // that has since replaced it.
                            if (manager.remoteProxy == proxy) {
                                manager.remoteProxy = null;
                            }
                        }
                    },
                    windowContext);
            // Init cost is the time spent after the connection arrived. For example, startTime
            // 1000, bindCost 450 and now 1600 give 1600 - 450 - 1000 = 150 ms.
            RemoteProcessManager.commitLaunchStatistics(bindCost, SystemClock.elapsedRealtime() - bindCost - startTime, warmUp);

            // set only when the remote client was initialized
            if (proxy.remoteClient != null) {
                manager.remoteProxy = proxy;
                ActionCallbackUtil.onSuccess(callback, proxy);
            } else {
                // On failure the manager's remoteProxy field is left unchanged.
                ActionCallbackUtil.onFail(callback, new OwtError(6, "init remote client failed"));
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        OwtLog.i("OwtClientRemoteFactory", "onServiceDisconnected from OwtRemoteService. Connection = " + System.identityHashCode(this));

        // Acts only when the current proxy's serviceConnection is this one; a disconnect from any other
        // connection is just logged.
        if (manager.remoteProxy != null && manager.remoteProxy.connection == this) {
            OwtClientRemoteProxy remoteProxy = manager.remoteProxy;
            OwtLog.i("OwtClientRemoteProxy", "onServiceDisconnected from remote service");
            // Releases with the disconnected code. Disconnects on connections that were dropped,
            // or that never produced a proxy, only reach the log above.
            remoteProxy.release(McsCode.kMcsRemoteProcessDisconnected);
        }
    }
}

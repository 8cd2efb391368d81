/*
 * Factory entry points. The host context is built and immediately bound to the given binder; the
 * remote context is only constructed.
 */
package owt.base.ipc;

import android.content.Context;
import android.os.IBinder;

public class IPCEngine {
    public static IPCHostContext setupHost(Context activity, IBinder binder, Configuration configuration) {
        IPCHostContext ipcContext = new IPCHostContext(configuration);
        ipcContext.setup(activity, binder);
        return ipcContext;
    }

    public static IPCRemoteContext setupRemote(Configuration configuration) {
        IPCRemoteContext ipcContext = new IPCRemoteContext(configuration);
        return ipcContext;
    }
}

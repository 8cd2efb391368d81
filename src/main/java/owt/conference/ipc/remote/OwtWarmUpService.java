/*
 * Bound service with a do-nothing IPCWarmUp binder, which OwtRemoteProcessWarmUp binds to.
 */
package owt.conference.ipc.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import owt.base.ipc.IPCWarmUp;

public class OwtWarmUpService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new IPCWarmUp.Stub() {
            @Override
            public void hello() throws RemoteException {

            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The process exits on destroy unless OwtRemoteService's static flag is set in this
        // process.
        if(!OwtRemoteService.isStarted()){
            System.exit(0);
        }
    }
}

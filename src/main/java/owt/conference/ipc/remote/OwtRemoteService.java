/*
 * Bound service that builds the remote client binder from the Configuration parcelable in the bind
 * intent. It also sets a static started flag that OwtWarmUpService checks.
 */
package owt.conference.ipc.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import owt.base.ipc.Configuration;

import unnamed.RemoteClientImpl;

public class OwtRemoteService extends Service {
    static private boolean started=false;
    @Override
    public IBinder onBind(Intent intent) {
        Configuration configuration = intent.getParcelableExtra("configuration");
        started= true;
        return RemoteClientImpl.createBinder(getApplicationContext(), configuration);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_NOT_STICKY;
    }
    public static boolean isStarted(){
        return started;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        started=false;
        // Destroying the service ends the whole process.
        System.exit(0);
    }
}

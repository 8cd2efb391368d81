/*
 * Keeps OwtWarmUpService bound while the app is in the foreground, provided it was used within the
 * last seven days, and unbinds it in the background. warmUpConnection holds a bind still waiting
 * for onServiceConnected, and warmedConnection holds the connected one. warmUp refuses to start a
 * second bind while either field is set. A bind that connects after onBackground is released at
 * once.
 */
package owt.conference.ipc.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import owt.base.McsConfigUtils;
import owt.base.log.OwtLog;

public class OwtRemoteProcessWarmUp {

    public Context context;

    /**
     * This is null until first checked, then cached for the life of this object. Setting it
     * beforehand skips the history read.
     */
    public Boolean recentlyUsed;

    public OwtRemoteProcessWarmUp(Context context){
        this.context=context;
    }

    private boolean foreground;

    public final void onForeground() {
        OwtLog.i("OwtRemoteWarmUp","OwtWarmUpService foreground");
        if (!isRecentlyUsed()) {
            return;
        }
        foreground = true;
        warmUp();
    }

    public final void onBackground() {
        OwtLog.i("OwtRemoteWarmUp","OwtWarmUpService background");
        foreground = false;
        coolDown();
    }

    private boolean isRecentlyUsed() {
        long time = System.currentTimeMillis();
        if (recentlyUsed == null) {
            // The window is 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which is seven days,
            // measured against the time McsConfigUtils reports.
            recentlyUsed = (time - McsConfigUtils.readMcsHistoryTime(context)) < (7 * 24 * 60 * 60 * 1000L);
        }
        return recentlyUsed;
    }

    private ServiceConnection warmUpConnection;
    private ServiceConnection warmedConnection;

    public final void warmUp() {
        if (warmedConnection != null) {
            OwtLog.i("OwtRemoteWarmUp","OwtWarmUpService is already warmed");
            return;
        }
        if (warmUpConnection != null) {
            OwtLog.i("OwtRemoteWarmUp","OwtWarmUpService is already warming");
            return;
        }
        OwtLog.i("OwtRemoteWarmUp","warmUp OwtWarmUpService");
        Intent intent = new Intent(context, OwtWarmUpService.class);
        warmUpConnection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                warmedConnection = this;
                warmUpConnection = null;
                OwtLog.w("OwtRemoteWarmUp","onServiceConnected OwtWarmUpService");
                // Only onForeground sets foreground. A bind started by calling warmUp directly is
                // therefore released as soon as it connects.
                if (!foreground) {
                    coolDown();
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
                OwtLog.w("OwtRemoteWarmUp","onServiceDisconnected OwtWarmUpService");
                // Only fields that still point at this connection are changed, so a newer
                // connection is left alone. The binding stays and reconnects, so a connected
                // one goes back to pending.
                if (warmUpConnection == this) {
                    warmUpConnection = null;
                }
                if (warmedConnection == this) {
                    warmedConnection = null;
                    warmUpConnection = this;
                }
            }
        };
        // BIND_AUTO_CREATE creates the service if needed. On failure the connection is still
        // unbound and cleared, so a later warmUp can try again.
        if(!context.bindService(intent, warmUpConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT)){
            OwtLog.w("OwtRemoteWarmUp","warmUp OwtWarmUpService failed");
            context.unbindService(warmUpConnection);
            warmUpConnection=null;
        }
    }

    private void coolDown() {
        // A bind that is still pending is not touched here. onServiceConnected releases it if it
        // arrives while the app is in the background.
        if (warmedConnection != null) {
            context.unbindService(warmedConnection);
            warmedConnection = null;
            OwtLog.i("OwtRemoteWarmUp","coolDown OwtWarmUpService");
        }
    }

    public final boolean isWarmed() {
        return warmedConnection != null;
    }
}

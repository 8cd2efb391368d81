/*
 * Binds to and stops the FloatMonkService that backs the floating window, tracking one target
 * activity at a time, and later finds that activity again by its class name. startMonkServer
 * releases any previous binding and records the new activity and its class name. It then either
 * binds to the service if it is already running, or starts it and binds. The ServiceConnection
 * stores the service and hands it the current click listener once connected. stopMonkServer
 * unbinds and stops the service. findRunningActivity searches for the stored class name among
 * running mini apps, then container tasks, then, behind a gray toggle, web tasks.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.lightapp.runtime.activity.floating.FloatCallBack;
import com.alibaba.lightapp.runtime.activity.floating.FloatMonkService;
import com.alibaba.lightapp.runtime.activity.floating.FloatOnClickListener;
import com.alibaba.lightapp.runtime.ariver.manager.RimetWebTaskManager;
import com.alibaba.lightapp.runtime.ariver.manager.TheOneContainerTaskManager;

import java.util.List;

public final class FloatActionController {
    private static final String TAG = "FloatActionController";
    private Activity activity;
    public String activityName;
    public FloatCallBack callBack;
    /**
     * Whether serviceConnection is bound. With the float-view toggle off, every bind sets it true
     * and stopMonkServer leaves it true.
     */
    private boolean bound;
    public FloatMonkService monkService;
    FloatOnClickListener onClickListener;
    ServiceConnection serviceConnection;

    public static final class Holder {
        /**
         * Created when Holder is first loaded, which the JVM does lazily and thread-safely on the
         * first getInstance call.
         */
        private static final FloatActionController INSTANCE = new FloatActionController();

        private Holder() {
        }

        public static FloatActionController getInstance() {
            return INSTANCE;
        }
    }

    private FloatActionController() {
        this.bound = false;
        this.serviceConnection = new ServiceConnection() {
            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
            }

            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Only the service's own binder type is accepted. The stored listener is passed on
                // as soon as the service is known, which covers a setOnClickListener call made
                // before the connection.
                if (iBinder instanceof FloatMonkService.FloatBinder) {
                    FloatActionController.this.monkService = ((FloatMonkService.FloatBinder) iBinder).service;
                    if (FloatActionController.this.monkService != null) {
                        FloatMonkService.setOnClickListener(FloatActionController.this.onClickListener);
                    }
                }
            }
        };
    }

    public final void setOnClickListener(FloatOnClickListener listener) {
        this.onClickListener = listener;
        // If the service is already connected and the float optimization is on, the listener is
        // passed on at once; otherwise onServiceConnected passes it when the connection arrives.
        if (this.monkService != null && DingFeatureSwitch.isFloatOptEnabled()) {
            FloatMonkService.setOnClickListener(this.onClickListener);
        }
    }

    public final void startMonkServer(Activity target) {
        if (target == null) {
            Logger10.debug(TAG, "startMonkServer", "context == null");
            return;
        }
        // Releases the previous binding before binding again. With the toggle off, this runs
        // whenever an activity was stored; with it on, only while still bound. Unbind errors are
        // logged and ignored.
        if (this.activity != null && (!FeatureToggle3.isEnabled("ra_6017x_float_view_android") || this.bound)) {
            try {
                this.activity.getApplication().unbindService(this.serviceConnection);
                this.bound = false;
                Logger10.debug(TAG, "startMonkServer", "unbindService before bind");
            } catch (Throwable t) {
                t.printStackTrace();
                Logger10.debug(TAG, "startMonkServer", "unbindService before bind error:", t.getMessage());
            }
        }
        this.activity = target;
        this.activityName = this.activity.getComponentName().getClassName();
        Logger10.debug(TAG, "startMonkServer", " mActivityName= ", this.activityName);
        Intent intent = new Intent(target, FloatMonkService.class);
        // A running service is only bound again, and FloatMonkService.reset() runs first when an
        // earlier connection already delivered a service.
        if (isServiceRunning(target, FloatMonkService.class.getName())) {
            if (this.monkService != null) {
                FloatMonkService.reset();
            }
            // Flag 1 is Context.BIND_AUTO_CREATE.
            this.activity.getApplication().bindService(intent, this.serviceConnection, 1);
            this.bound = true;
            Logger10.debug(TAG, "startMonkServer", "service Running bind");
            return;
        }
        // Started through the application context before binding, so the service keeps running
        // after this binding is dropped, until stopService is called.
        AppContextHolder3.getInstance().getContext().startService(intent);
        boolean bindService = this.activity.getApplication().bindService(intent, this.serviceConnection, 1);
        // With the toggle on, bound reflects bindService's actual result instead of being assumed
        // true.
        if (FeatureToggle3.isEnabled("ra_6017x_float_view_android")) {
            this.bound = bindService;
        } else {
            this.bound = true;
        }
        Logger10.debug(TAG, "startMonkServer", "start service and bind");
    }

    public final void stopMonkServer() {
        if (this.activity == null) {
            Logger10.debug(TAG, "stopMonkServer", "activity null");
            return;
        }
        try {
            Intent intent = new Intent(AppContextHolder3.getInstance().getContext(), FloatMonkService.class);
            if (this.bound) {
                Logger10.debug(TAG, "stopMonkServer", "unbindService");
                // Unbinds through the Application of the stored activity, the same object the
                // binding was made on.
                this.activity.getApplication().unbindService(this.serviceConnection);
                if (FeatureToggle3.isEnabled("ra_6017x_float_view_android")) {
                    this.bound = false;
                }
            }
            AppContextHolder3.getInstance().getContext().stopService(intent);
            // References are dropped only with the float optimization on. Otherwise the old
            // activity stays stored, and the next startMonkServer unbinds through it again.
            if (DingFeatureSwitch.isFloatOptEnabled()) {
                this.monkService = null;
                this.onClickListener = null;
                this.callBack = null;
                this.activity = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger10.debug(TAG, "stopMonkServer", "unbindService error=", t.getMessage());
        }
    }

    private static boolean isServiceRunning(Context context, String serviceName) {
        if (TextUtils.isEmpty(serviceName) || context == null) {
            return false;
        }
        // Checks at most 100 running services by class name; "activity" is the value of
        // Context.ACTIVITY_SERVICE.
        List<ActivityManager.RunningServiceInfo> services = ((ActivityManager) context.getSystemService("activity")).getRunningServices(100);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (serviceName.equals(info.service.getClassName().toString())) {
                return true;
            }
        }
        return false;
    }

    public final Activity findRunningActivity() {
        Activity found = null;
        MiniAppTaskManager manager = MiniAppTaskManager.getInstance();
        String name = this.activityName;
        // An empty class name skips the mini app list, but the lookups below still run with it.
        if (!TextUtils.isEmpty(name)) {
            List<MiniAppTaskInfo> runningMiniApps = manager.getRunningMiniApps(AppContextHolder3.getInstance().getContext());
            if (!runningMiniApps.isEmpty()) {
                for (MiniAppTaskInfo miniAppTaskInfo : runningMiniApps) {
                    if (miniAppTaskInfo != null && TextUtils.equals(name, miniAppTaskInfo.className)) {
                        found = miniAppTaskInfo.activity;
                        break;
                    }
                }
            }
        }
        Activity result = found;
        if (found == null) {
            result = TheOneContainerTaskManager.getInstance().getActivityByName(this.activityName);
        }
        FloatViewManager.getInstance();
        // The web-task lookup runs only when the gray toggle is on and both earlier lookups found
        // nothing; the result can still be null.
        return (FeatureToggle3.isGrayEnabled("ga_6030x_dd_float_android") && result == null) ? RimetWebTaskManager.INSTANCE.getActivityByName(this.activityName) : result;
    }
}

/*
 * Prepares the application process before other app code runs: attachBaseContext records start
 * times, picks which DDContext implementation to attach by reflection, and onCreate marks
 * initialization as done. The context chosen depends on the short process name, an ABI check for a
 * mismatched install, and a privacy-policy check that reads the main looper's pending messages to
 * learn whether an agreeing intent or a background component triggered the launch. Until onCreate
 * finishes, the overridden receiver and service calls are posted to the main thread and run later;
 * afterwards they run at once, catching their exceptions. A failure in attachBaseContext is
 * reported over HTTP, waiting for the attempt, before the process is failed.
 */
package com.alibaba.android.rimet;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.compat.HWRegisterReceiverANRCompat;
import com.alibaba.android.dingtalkbase.multidexsupport.DDApplication;
import com.alibaba.android.dingtalkbase.multidexsupport.DDContext;
import com.alibaba.android.dingtalkbase.multidexsupport.DDMultiDex;
import com.alibaba.android.rimet.fcm.FcmUtils;
import com.taobao.android.runtime.DalvikUtils;
import com.uc.browser.aerie.DalvikPatch;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.AbiUtils;
import unnamed.LaunchAbHelper;
import unnamed.LaunchSwitches;

public class LauncherApplication extends DDApplication implements HWRegisterReceiverANRCompat.IContextWrapper {
    /**
     * Startup timestamps, each written once per process by attachBaseContext or onCreate; the
     * plain ones are wall-clock milliseconds, while sAppStartTimeV2 uses
     * SystemClock.elapsedRealtime, which clock adjustments do not change.
     */
    public static long sAppStartTime;
    public static long sAppStartTimeV2;
    public static long sAttachBaseContextDoneTime;
    public static long sOnCreateDoneTime;
    public static long sOnCreateStartTime;
    /**
     * Context class names kept as bytes and turned back into strings at use; each is loaded with
     * Class.forName only after DDMultiDex.install has run.
     */
    private static final byte[] EMPTYDDCONTEXT = "com.alibaba.android.rimet.EmptyDDContext".getBytes();
    private static final String TAG = "launcheApp";
    private static final byte[] RIMETDDCONTEXT = "com.alibaba.android.rimet.RimetDDContext".getBytes();
    private static final byte[] DDLAUNCHCONTEXT = "com.alibaba.android.rimet.startup.DDLaunchContext".getBytes();
    /**
     * Set by checkMisinstall when the installed APK carries arm64-v8a libraries but no armeabi
     * ones on a device that needed the 32-bit build.
     */
    public static boolean sShouldDownload32BitAppForMisinstallation = false;
    public static boolean sShouldDownload64BitAppForMisinstallation = false;
    /**
     * PreferenceUtils is preloaded at startup and read for the history versions and the user id;
     * PreferenceForAppStart is checked first for the history versions.
     */
    private final static String SP_NAME_PREFERENCE_UTILS = "PreferenceUtils";
    private final static String SP_NAME_FOR_LAUNCH = "PreferenceForAppStart";
    private static final String KEY_HISTORY_VERSIONS = "history_versions";

    /**
     * False until onCreate has returned from super.onCreate; while false, receiver and service
     * calls are deferred through mHandler.
     */
    private boolean mIsInitedDone;
    /**
     * Runnables posted here from startup run only after the main thread returns to its loop, so
     * deferred calls see the finished application.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Background thread and handler used only when the receiver switch is on; both are built
     * lazily and rebuilt if the thread has died.
     */
    private HandlerThread mRegisterReceiverHandlerThread;
    private Handler mRegisterReceiverHandler;

    /**
     * Set by checkPrivacyPolicy when a new user without agreement launched in the foreground; in
     * that case the empty context is attached instead of the launch context.
     */
    public static boolean checkPrivacyPolicyFailAndStartSubProcess;

    @Override
    public void attachBaseContext(Context base) {
        // Super must run first, because the process-name lookup, preferences and application info
        // below all need the base context.
        super.attachBaseContext(base);
        sAppStartTime = System.currentTimeMillis();
        sAppStartTimeV2 = SystemClock.elapsedRealtime();
        try {
            // Part after the colon of a name like "app:push", so "push"; the main process, with no
            // colon, gives "".
            String shortProcessName = getCurrentShotProcessName(this);
            // A misinstalled or "misinstall" process gets only multidex and the empty context,
            // skipping patching and the privacy check; the early return also skips FcmUtils.init
            // and the done timestamp.
            if ("misinstall".equals(shortProcessName) || checkMisinstall()) {
                DDMultiDex.install(this);
                DDContext context = (DDContext) Class.forName(new String(EMPTYDDCONTEXT)).newInstance();
                this.attachDDContext(context);
                return;
            }
            // Patching and the preference warm-up run before DalvikUtils and multidex install, so
            // both happen as early as possible in the process.
            fixDalvikPatch();
            // 预加载 SharedPreference
            preloadSharedPreferences();
            DalvikUtils.init();
            DalvikUtils.setClassVerifyMode(1);

            DDMultiDex.install(this);
            LaunchAbHelper.setApplication(this);

            // Instantiated before the privacy check, even when the check ends up attaching the
            // empty context.
            DDContext context = (DDContext) Class.forName(new String(DDLAUNCHCONTEXT)).newInstance();
            // The "privacy" process always gets the empty context, and thanks to short-circuiting
            // checkPrivacyPolicy is never called there, so it cannot exit that process.
            if (!"privacy".equals(shortProcessName) && checkPrivacyPolicy()) {
                this.attachDDContext(context);
            } else {
                DDContext emptyContext = (DDContext) Class.forName(new String(EMPTYDDCONTEXT)).newInstance();
                this.attachDDContext(emptyContext);
            }
        } catch (Throwable throwable) {
            // Blocks until the report attempt finishes, then rethrows so the process still fails
            // at startup instead of running without a context.
            printErrorToRobot(throwable);
            throw new RuntimeException(throwable);
        }
        // Reached only on the normal path; both failure and misinstall paths leave before this.
        FcmUtils.init(base);
        sAttachBaseContextDoneTime = System.currentTimeMillis();
    }

    private void fixDalvikPatch() {
        try {
            // Patch applied only below API 21; its result and any error are logged, never thrown,
            // so startup continues either way.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                boolean ret = DalvikPatch.patchIfPossible();
                Log.e(TAG, "fixDalvikPath done: " + ret);
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "fixDalvikPath error: " + throwable.getMessage());
        }
    }

    /**
     * Creating the preference instances starts their loading early so later reads wait less; any
     * error is ignored since this is only a warm-up.
     */
    private void preloadSharedPreferences() {
        try {
            getSharedPreferences(SP_NAME_PREFERENCE_UTILS, Context.MODE_PRIVATE);
            PreferenceManager.getDefaultSharedPreferences(this);
        } catch (Throwable throwable) {

        }
    }

    /**
     * Returns false at once when the device supports arm64-v8a or lacks armeabi, and AbiUtils
     * reports no misinstall. Otherwise it returns true only if the APK has arm64-v8a but not
     * armeabi; for example a device with {armeabi-v7a, armeabi} running an APK with {arm64-v8a}
     * sets the 32-bit flag and returns true.
     */
    private boolean checkMisinstall() throws Throwable {
        Set<String> abisOfDeviceCpu = AbiUtils.getSupportedAbis();
        if ((abisOfDeviceCpu.contains("arm64-v8a") || !abisOfDeviceCpu.contains("armeabi"))
            && !AbiUtils.isMisinstalled(this)) {
            return false;
        } else {
            ApplicationInfo appInfo = this.getApplicationInfo();
            // Without application info the APK's ABIs cannot be read, so the install is treated as
            // correct.
            if (appInfo == null) {
                return false;
            } else {
                Set<String> apkAbis = AbiUtils.getAbisOfApp(appInfo);
                if (apkAbis.contains("arm64-v8a") && !apkAbis.contains("armeabi")) {
                    sShouldDownload32BitAppForMisinstallation = true;
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Returns true for an old user (any stored history versions), or a new user who already saw
     * the policy, or one whose pending launch intent carries agree=true. Otherwise a background
     * launch exits the process here, and a foreground launch sets the public flag and returns
     * false.
     */
    private boolean checkPrivacyPolicy() {
        // 判断是否老用户
        String oldv = getSharedPreferences(SP_NAME_FOR_LAUNCH, Context.MODE_PRIVATE).getString(KEY_HISTORY_VERSIONS, "");
        // Falls back to the PreferenceUtils file when the launch file holds no history.
        if(TextUtils.isEmpty(oldv)) {
            oldv = getSharedPreferences(SP_NAME_PREFERENCE_UTILS, Context.MODE_PRIVATE).getString(KEY_HISTORY_VERSIONS, "");
        }
        // Empty history in both files means no earlier version ran, so the user counts as new.
        boolean isNewUser = TextUtils.isEmpty(oldv);


        //sp 标记位
        boolean spFlag = isNewUser && getSharedPreferences("privacy", MODE_PRIVATE).getBoolean("shown_policy", false);
        //预检标记位
        boolean flag = isNewUser && !spFlag && isPrivacyPolicyAgreeIntent();

        if (!isNewUser || (spFlag || flag)) {
            return true;
        }else{
            // System.exit runs inside attachBaseContext, so the process ends before any service or
            // receiver can start.
            if (isBackgroundStartup()) {
                android.util.Log.e("launch", "checkPrivacyPolicy fail and current background.");
                //后台启动时直接退出，阻断启动流程
                System.exit(0);
            } else {
                android.util.Log.e("launch", "checkPrivacyPolicy fail and current foreground.");
                //前台启动时goto子进程，并且在goto后需阻断启动流程
                checkPrivacyPolicyFailAndStartSubProcess = true;
            }
            return false;
        }

    }

    /**
     * 预检是否携带了同意隐私协议参数
     */
    private boolean isPrivacyPolicyAgreeIntent() {
        // Walks at most the first five main-queue messages by reflection, returning true at the
        // first one whose launch intent has agree=true; any reflection failure gives false.
        Looper mainLooper = Looper.getMainLooper();

        try {
            MessageQueue queue;
            // Before API 23 there is no public getQueue, so the looper's mQueue field is read
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                queue = mainLooper.getQueue();
            } else {
                Field queueField = Looper.class.getDeclaredField("mQueue");
                queueField.setAccessible(true);
                queue = (MessageQueue)queueField.get(mainLooper);
            }

            Field messagesField = MessageQueue.class.getDeclaredField("mMessages");
            messagesField.setAccessible(true);

            // Caps the scan; an agreeing launch further back in the queue is not seen.
            int maxMessageCount = 5;
            Message message = (Message)messagesField.get(queue);

            for(int i = 0; i < maxMessageCount && message != null; ++i) {
                if (isPrivacyPolicyAgreeIntentMessage(message)) {
                    return true;
                }

                // Messages form a linked list through the next field, so the walk follows it one
                // message at a time.
                Field nextField = Message.class.getDeclaredField("next");
                nextField.setAccessible(true);
                message = (Message)nextField.get(message);
            }
        } catch (Throwable throwable) {

        }

        return false;
    }

    /**
     * Finds a launch intent in message.obj by class name: an ActivityClientRecord holds it in a
     * field named intent, while a ClientTransaction holds it in the mIntent field of a
     * LaunchActivityItem among its mActivityCallbacks. True only if that intent has agree=true.
     */
    private boolean isPrivacyPolicyAgreeIntentMessage(Message message) {
        if (message != null && message.obj != null) {
            Object obj = message.obj;
            String simpleName = obj.getClass().getSimpleName();
            // Stays -1 for any other class, so the second switch does nothing and false is
            // returned.
            byte type = -1;
            // Hash then equals, the same lookup a switch on a String performs.
            switch(simpleName.hashCode()) {
                case 424937971:
                    if (simpleName.equals("ClientTransaction")) {
                        type = 4;
                    }
                    break;
                case 457336011:
                    if (simpleName.equals("ActivityClientRecord")) {
                        type = 0;
                    }
            }
            List callbacks;
            Iterator iterator;
            switch(type) {
                case 0:
                    try {
                        Field intentField = obj.getClass().getDeclaredField("intent");
                        intentField.setAccessible(true);
                        Intent intent = (Intent)intentField.get(obj);
                        if (intent != null && intent.getBooleanExtra("agree", false)) {
                            return true;
                        }
                    } catch (Throwable throwable) {

                    }
                    break;
                case 4:
                    try {
                        Field callbacksField = obj.getClass().getDeclaredField("mActivityCallbacks");
                        callbacksField.setAccessible(true);
                        callbacks = (List)callbacksField.get(obj);
                        // No callbacks means no launch item, so the message cannot carry the
                        // agreement.
                        if (callbacks == null || callbacks.isEmpty()) {
                            return false;
                        }

                        iterator = callbacks.iterator();
                        while (iterator.hasNext()) {
                            Object item = iterator.next();
                            if ("LaunchActivityItem".equals(item.getClass().getSimpleName())) {
                                Field intentField = item.getClass().getDeclaredField("mIntent");
                                intentField.setAccessible(true);
                                Intent intent = (Intent)intentField.get(item);
                                if (intent != null && intent.getBooleanExtra("agree", false)) {
                                    return true;
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                    }
            }
        }

        return false;
    }

    /**
     * True only when at least one message was seen and every message among the first five is a
     * background one. For example [ReceiverData] gives true, while [ReceiverData,
     * ClientTransaction with a LaunchActivityItem] gives false at the second message; an empty
     * queue or a reflection error gives false.
     */
    private boolean isBackgroundStartup() {
        Looper mainLooper = Looper.getMainLooper();
        boolean hasFound = false;

        try {
            MessageQueue queue;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                queue = mainLooper.getQueue();
            } else {
                Field queueField = Looper.class.getDeclaredField("mQueue");
                queueField.setAccessible(true);
                queue = (MessageQueue)queueField.get(mainLooper);
            }

            Field messagesField = MessageQueue.class.getDeclaredField("mMessages");
            messagesField.setAccessible(true);

            byte maxMessageCount = 5;

            Message message = (Message)messagesField.get(queue);

            for(int i = 0; i < maxMessageCount && message != null; ++i) {
                // Any message not recognized as background, including one with a null obj, ends
                // the scan and treats the launch as foreground, skipping the final log.
                if ( !isBackgroundMessage(message) ) {
                    return false;
                } else {
                    hasFound = true;
                }

                Field nextField = Message.class.getDeclaredField("next");
                nextField.setAccessible(true);
                message = (Message)nextField.get(message);
            }

            if (hasFound) {
                return true;
            }
        } catch (Throwable throwable) {

        }
        // Reached when the queue was empty or a reflection step threw.
        android.util.Log.e("launch", "isBackgroundStartup in last case.");
        return false;
    }

    /**
     * Service start, service bind and broadcast delivery count as background; a ClientTransaction
     * counts only if it has no activity launch; everything else, including a null obj, does not.
     */
    private boolean isBackgroundMessage(Message message) {
        boolean isBackgroundStartup = false;
        if (message != null && message.obj != null) {
            Object obj = message.obj;
            android.util.Log.e("launch", "isBackgroundMessage case " + obj.getClass().getSimpleName());
            String simpleName = obj.getClass().getSimpleName();
            byte type = -1;
            switch(simpleName) {
                case "ServiceArgsData":
                    type = 0;
                    break;
                case "ReceiverData":
                    type = 2;
                    break;
                case "ClientTransaction":
                    type = 3;
                    break;
                case "BindServiceData":
                    type = 1;
            }

            switch(type) {
                case 0:
                case 1:
                case 2:
                    isBackgroundStartup = true;
                    break;
                case 3:
                    isBackgroundStartup = isBackgroundClientTransaction(obj);
            }
        }

        return isBackgroundStartup;
    }

    /**
     * False when the transaction has a LaunchActivityItem, when its callback list is null or
     * empty, or when reflection fails; true only for a non-empty list without a launch item.
     */
    private boolean isBackgroundClientTransaction(Object transaction) {
        try {
            Field callbacksField = transaction.getClass().getDeclaredField("mActivityCallbacks");
            callbacksField.setAccessible(true);
            List callbacks = (List)callbacksField.get(transaction);
            if (callbacks != null && !callbacks.isEmpty()) {
                Iterator iterator = callbacks.iterator();
                boolean hasItem = false;
                while(iterator.hasNext()) {
                    Object item = iterator.next();
                    android.util.Log.e("launch", "handleClientTransaction case " + item.getClass().getSimpleName());
                    if ("LaunchActivityItem".equals(item.getClass().getSimpleName())) {
                        return false;
                    }

                    hasItem = true;
                }

                if (hasItem) {
                    return true;
                }
            }
        } catch (Throwable throwable) {
        }

        return false;
    }

    @Override
    public void onCreate() {
        // Timestamps bracket super.onCreate; the flag is set last so deferral stays on for all of
        // it.
        sOnCreateStartTime = System.currentTimeMillis();
        super.onCreate();
        sOnCreateDoneTime = System.currentTimeMillis();
        mIsInitedDone = true;
    }

    @Override
    public Intent registerReceiver(final BroadcastReceiver receiver, final IntentFilter filter) {
        // Before init the registration is deferred and null is returned, so the caller does not
        // get any sticky intent.
        if (mIsInitedDone) {
            return registerReceiverSafely(receiver, filter);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    registerReceiverSafely(receiver, filter);
                }
            });
            return null;
        }
    }

    @Override
    public Intent registerReceiver(final BroadcastReceiver receiver, final IntentFilter filter, final int flags) {
        if (mIsInitedDone) {
            // Same deferral as the two-argument overload, routed to the flags helper with no
            // permission and no scheduler.
            return registerReceiverSafely(receiver, filter, null, null, flags);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    registerReceiverSafely(receiver, filter, null, null, flags);
                }
            });
            return null;
        }
    }

    @Override
    public Intent registerReceiver(final BroadcastReceiver receiver, final IntentFilter filter,
            final String broadcastPermission, final Handler scheduler) {
        if (mIsInitedDone) {
            return registerReceiverSafely(receiver, filter, broadcastPermission, scheduler);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    registerReceiverSafely(receiver, filter, broadcastPermission, scheduler);
                }
            });
            return null;
        }
    }

    @Override
    public Intent registerReceiver(final BroadcastReceiver receiver, final IntentFilter filter,
            final String broadcastPermission, final Handler scheduler, final int flags) {
        if (mIsInitedDone) {
            return registerReceiverSafely(receiver, filter, broadcastPermission, scheduler, flags);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    registerReceiverSafely(receiver, filter, broadcastPermission, scheduler, flags);
                }
            });
            return null;
        }
    }

    /**
     * Double-checked creation under the application's lock; the outer check skips locking once a
     * live thread exists, and the inner one keeps two callers from both starting a thread.
     */
    private Handler getRegisterReceiverHandler() {
        if (mRegisterReceiverHandler == null || mRegisterReceiverHandlerThread == null || !mRegisterReceiverHandlerThread.isAlive()) {
            synchronized (this) {
                if (mRegisterReceiverHandler == null || mRegisterReceiverHandlerThread == null || !mRegisterReceiverHandlerThread.isAlive()) {
                    mRegisterReceiverHandlerThread = new HandlerThread("registerReceiver");
                    mRegisterReceiverHandlerThread.start();
                    mRegisterReceiverHandler = new Handler(mRegisterReceiverHandlerThread.getLooper());
                }
            }
        }
        return mRegisterReceiverHandler;
    }

    @Override
    public void unregisterReceiver(final BroadcastReceiver receiver) {
        // The deferred call re-enters this method, which by then passes the flag check.
        if (!mIsInitedDone) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    unregisterReceiver(receiver);
                }
            });
            return;
        }
        try {
            // Errors such as unregistering an unknown receiver are logged rather than thrown.
            super.unregisterReceiver(receiver);
        } catch (Throwable t) {
            Log.w(TAG, t.getLocalizedMessage(), t);
        }
    }

    @Override
    public ComponentName startService(final Intent intent) {
        // The intent must not be null; an extra start-mode of "mode-immediate" skips the deferral
        // even before init.
        boolean isStartImmediately = "mode-immediate".equals(intent.getStringExtra("start-mode"));
        if (mIsInitedDone || isStartImmediately) {
            return startServiceSafely(intent);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    startServiceSafely(intent);
                }
            });
            return null;
        }
    }

    @Override
    public boolean bindService(final Intent intent, final ServiceConnection conn, final int flags) {
        boolean isStartImmediately = "mode-immediate".equals(intent.getStringExtra("start-mode"));
        if (mIsInitedDone || isStartImmediately) {
            return bindServiceSafely(intent, conn, flags);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    bindServiceSafely(intent, conn, flags);
                }
            });
            // A deferred bind reports true before it is attempted; the real result is dropped.
            return true;
        }
    }

    @Override
    public void unbindService(final ServiceConnection conn) {
        if (mIsInitedDone) {
            unbindServiceSafely(conn);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    unbindServiceSafely(conn);
                }
            });
        }
    }

    /**
     * Calls super so the override and its deferral are bypassed; any throwable gives null.
     */
    private ComponentName startServiceSafely(Intent intent) {
        try {
            return super.startService(intent);
        } catch (Throwable t) {
        }
        return null;
    }

    private boolean bindServiceSafely(Intent intent, ServiceConnection conn, int flags) {
        try {
            return super.bindService(intent, conn, flags);
        } catch (Throwable t) {

        }
        return false;
    }

    private void unbindServiceSafely(ServiceConnection conn) {
        try {
            super.unbindService(conn);
        } catch (Throwable t) {
            Log.e(TAG, "unbindServiceSafely: " + t.getMessage());
        }
    }

    /**
     * When the switch is on, registration goes through HWRegisterReceiverANRCompat with this
     * application as its IContextWrapper and the background handler; any throwable gives null.
     */
    private Intent registerReceiverSafely(BroadcastReceiver receiver, IntentFilter filter) {
        try {
            if (LaunchSwitches.isHwBroadcastAnrFixEnabled()) {
                return HWRegisterReceiverANRCompat.registerReceiver(this, getRegisterReceiverHandler(), receiver, filter, null, null);
            } else {
                return super.registerReceiver(receiver, filter);
            }
        } catch (Throwable t) {
        }
        return null;
    }

    private Intent registerReceiverSafely(BroadcastReceiver receiver, IntentFilter filter,
            String broadcastPermission, Handler scheduler) {
        try {
            if (LaunchSwitches.isHwBroadcastAnrFixEnabled()) {
                return HWRegisterReceiverANRCompat.registerReceiver(this, getRegisterReceiverHandler(), receiver, filter, broadcastPermission, scheduler);
            } else {
                return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
            }
        } catch (Throwable t) {

        }
        return null;
    }

    private Intent registerReceiverSafely(BroadcastReceiver receiver, IntentFilter filter,
            String broadcastPermission, Handler scheduler, int flags) {
        try {
            if (LaunchSwitches.isHwBroadcastAnrFixEnabled()) {
                return HWRegisterReceiverANRCompat.registerReceiver(this, getRegisterReceiverHandler(), receiver, filter, broadcastPermission, scheduler, flags);
            } else {
                // Without the switch, the flags overload is only called from API 26, so older
                // devices get null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
                }
            }
        } catch (Throwable t) {

        }
        return null;
    }

    /**
     * Exposes the plain Context registration to IContextWrapper callers, bypassing the deferral
     * and the switch.
     */
    @Override
    public Intent superRegisterReceiver(BroadcastReceiver receiver, IntentFilter filter,
            String broadcastPermission, Handler scheduler) {
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    @Override
    public Intent superRegisterReceiver(BroadcastReceiver receiver, IntentFilter filter,
            String broadcastPermission, Handler scheduler, int flags) {
        // The overload taking permission, scheduler and flags exists only from API 26; older
        // devices get an empty Intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
        } else {
            return new Intent();
        }
    }

    /**
     * The caller holds lock while starting the worker, and the worker can only enter after
     * lock.wait releases it, so its notify cannot come before the wait. The notify sits in a
     * finally block, so the caller resumes whether the post succeeded or not.
     */
    private void printErrorToRobot(final Throwable t) {
        Object lock = new Object();
        synchronized(lock) {
            (new Thread(new Runnable() {
                public void run() {
                    synchronized(lock) {
                        HttpURLConnection conn = null;
                        OutputStream out = null;
                        InputStream in = null;
                        BufferedReader reader = null;

                        try {
                            try {
                                // The endpoint is built at runtime from the hex string by
                                // hex2String.
                                conn = (HttpURLConnection)(new URL(
                                        hex2String(
                                                "68747470733A2F2F6F6170692E64696E6774616C6B2E636F6D2F726F626F742F73656E643F6163636573735F746F6B656E3D38363332636265633065333835656235313032313534653433303033663163653163336633363132376564313666306165373661313131663234346364656661"
                                        )
                                )).openConnection();
                                conn.setRequestMethod("POST");
                                // Ten-second connect and read timeouts bound how long startup
                                // waits for the report.
                                conn.setReadTimeout(10000);
                                conn.setConnectTimeout(10000);
                                // The stored user id, or 0 when none is stored.
                                String uid = String.valueOf(getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).getLong("pref_user_id", 0L));
                                String fingerprint = Build.FINGERPRINT;
                                int sdkInt = Build.VERSION.SDK_INT;
                                String content = getStackMsg(t);
                                // Device details appended after the stack text so each report
                                // identifies the build and OS.
                                String extra = "uid:" + uid + "\nBuild.FINGERPRINT:" + fingerprint + "\nBuild.VERSION.SDK_INT:" + sdkInt + "\nBuildConfig.VERSION_CODE:" + 622 + "\nBuildConfig.VERSION_NAME:" + "6.5.25.1";
                                // Both parts are escaped so quotes and newlines cannot break the
                                // JSON, and are joined by an escaped newline inside the content
                                // string.
                                String body = String.format("{\"msgtype\":\"text\",\"text\":{\"content\":\"%s\\n%s\"}}", escapeJson(content), escapeJson(extra));
                                // Length counted with the same default charset used for the write
                                // below, so it matches the bytes sent.
                                conn.setRequestProperty("Content-Length", String.valueOf(body.getBytes().length));
                                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                                conn.setDoOutput(true);
                                conn.setDoInput(true);
                                out = conn.getOutputStream();
                                if (out != null) {
                                    out.write(body.getBytes());
                                    out.flush();
                                    // The response body is read and logged only for status 200.
                                    if (conn.getResponseCode() == 200) {
                                        in = conn.getInputStream();
                                        try {
                                            reader = new BufferedReader(new InputStreamReader(in));
                                            StringBuilder sb = new StringBuilder();

                                            String line;
                                            while((line = reader.readLine()) != null) {
                                                sb.append(line);
                                            }

                                            Log.e("printErrorToRobot", sb.toString());
                                        } finally {
                                            if (reader != null) {
                                                reader.close();
                                            }
                                            if (in != null) {
                                                in.close();
                                            }
                                        }
                                    }
                                }
                            } finally {
                                if (out != null) {
                                    out.close();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // 无论成败都唤醒等待中的启动线程
                            lock.notify();
                        }
                    }
                }
            }, "lancher-robot")).start();

            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Turns each pair of uppercase hex digits into one byte; for example "41" gives 4*16+1 = 65. A
     * trailing odd character is ignored by the halved length.
     */
    public static String hex2String(String hex) {
        char[] hexs = hex.toCharArray();
        byte[] bytes = new byte[hex.length() / 2];

        for(int i = 0; i < bytes.length; ++i) {
            int n = "0123456789ABCDEF".indexOf(hexs[2 * i]) * 16 + "0123456789ABCDEF".indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte)(n & 255);
        }

        return new String(bytes);
    }

    private static String escapeJson(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Joins the message and every stack frame with two spaces and no newlines; with no frames the
     * result is "" and even the message is dropped.
     */
    private static String getStackMsg(Throwable t) {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] arr = t.getStackTrace();
        if (arr != null && arr.length > 0) {
            sb.append("getStackMsg=>  " + t.getMessage());
            sb.append("  ");
            StackTraceElement[] elements = arr;
            int count = arr.length;

            for(int index = 0; index < count; ++index) {
                StackTraceElement s = elements[index];
                sb.append(s.toString());
                sb.append("  ");
            }
        }

        return sb.toString();
    }

    /**
     * Only a name with exactly one colon gives a suffix; "app:a:b" or no name at all gives "".
     */
    private static String getCurrentShotProcessName(Context context) {
        String processName = getCurrentProcessName(context);
        if (!TextUtils.isEmpty(processName)) {
            String[] splitStrs = processName.split(":");
            if (splitStrs != null && splitStrs.length == 2) {
                return splitStrs[1];
            }
        }

        return "";
    }

    /**
     * Tries ActivityThread, then ActivityManager, then /proc, using the next source only when the
     * previous gave an empty result; never returns null.
     */
    private static String getCurrentProcessName(Context context) {
        String processName = getProcessNameFromReflection();
        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameFromAms(context);
            if (TextUtils.isEmpty(processName)) {
                processName = getProcessNameFromKernel();
            }
        }

        return null == processName ? "" : processName;
    }

    /**
     * Calls ActivityThread.currentProcessName through reflection; null on any failure.
     */
    private static String getProcessNameFromReflection() {
        try {
            Method clazz = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentProcessName");
            clazz.setAccessible(true);
            return (String)clazz.invoke((Object)null);
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * Matches this process's pid against the running app processes; null when there is no context,
     * no service, no match or an error.
     */
    private static String getProcessNameFromAms(Context context) {
        if (context == null) {
            return null;
        } else {
            ActivityManager am = (ActivityManager)context.getSystemService("activity");
            if (am == null) {
                return null;
            } else {
                try {
                    int myPid = android.os.Process.myPid();
                    List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                    if (processes != null) {
                        Iterator iterator = processes.iterator();

                        while(iterator.hasNext()) {
                            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo)iterator.next();
                            // Null entries are skipped so one bad entry does not end the search.
                            if (info != null && info.pid == myPid) {
                                return info.processName;
                            }
                        }
                    }
                } catch (Throwable throwable) {
                }

                return null;
            }
        }
    }

    private static String getProcessNameFromKernel() {
        BufferedReader reader = null;

        Object result;
        try {
            // cmdline holds the arguments separated by NUL characters; trim removes characters up
            // to space, which includes the trailing NULs.
            reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline"));
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }

            result = line;
            return (String)result;
        } catch (Throwable throwable) {
            result = null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable closeError) {
            }

        }

        // Reached only after an exception, so the result is null.
        return (String)result;
    }

    /**
     * Lets HWRegisterReceiverANRCompat reach this application as its context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}

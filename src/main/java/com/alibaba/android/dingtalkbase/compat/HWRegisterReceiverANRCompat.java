/*
 * Wraps broadcast receiver registration so that one slow registration moves later main-thread
 * calls onto a deferred path. Callers pass an IContextWrapper whose superRegisterReceiver does the
 * real work. While the flag stored in preferences is off, each call registers synchronously and is
 * timed, and any call taking 2000 ms or more turns the flag on. Once the flag is on, main-thread
 * calls queue the registration on a post handler or a helper thread and return an empty Intent at
 * once, while other threads still register synchronously.
 */
package com.alibaba.android.dingtalkbase.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.androidutils.HandlerUtils;

import unnamed.ActivityUtils2;
import unnamed.AppIdentity;
import unnamed.AppLogger;
import unnamed.PreferenceUtils2;

public final class HWRegisterReceiverANRCompat {
    /**
     * Preference key, built from the app identity on first use and then reused whatever context
     * later calls pass in.
     */
    private static volatile String fixKey = null;


    /**
     * Passes no post handler, so in the fixed path deferred registrations go to a helper thread.
     */
    public static Intent registerReceiver(IContextWrapper wrapper, BroadcastReceiver receiver,
                                          IntentFilter intentFilter, String permission, Handler scheduler){
        return  registerReceiver(wrapper,null,receiver,intentFilter,permission,scheduler);
    }


    /***
     * 注册耗时超过2s时记录标记，之后在主线程上不再直接调用super.registerReceiver，改为异步注册并直接返回intent
     */
    public static Intent registerReceiver(final IContextWrapper wrapper,Handler postHandler, final BroadcastReceiver receiver,
                                          final IntentFilter intentFilter, final String permission, final Handler scheduler){
        // Read on every call, so a flag set by one slow registration applies from the next call
        // onward.
        final boolean enableFix = isFixEnabled(wrapper.getContext());
        logMessage("registerReceiver, enableFix="+enableFix+ ", handler="+postHandler);
        if(enableFix){
            if(HandlerUtils.isMainThread()){
                Runnable registerReceiverR = new Runnable() {
                    @Override
                    public void run() {
                        callSuperRegisterReceiver(wrapper,receiver,intentFilter,permission,scheduler);
                    }
                };

                if(postHandler==null){
                    // Without a post handler, the task is started through
                    // ActivityUtils2.createThread under the name registerReceiver.
                    ActivityUtils2.createThread("registerReceiver").start(registerReceiverR);
                }else{
                    postHandler.post(registerReceiverR);
                }
                // Returns before the task runs, so the caller gets an empty Intent instead of any
                // sticky broadcast result and cannot assume the receiver is registered yet.
                return new Intent();
            }else{
                // Off the main thread, registration stays synchronous and returns its real result.
                return callSuperRegisterReceiver(wrapper,receiver,intentFilter,permission,scheduler);
            }
        }else{
            // Timing uses the uptime clock; for example, a start of 1000 and an end of 3500 give
            // 2500 ms, which is at least 2000, so the fix turns on for later calls.
            long startTime = SystemClock.uptimeMillis();
            Intent ret =  callSuperRegisterReceiver(wrapper,receiver,intentFilter,permission,scheduler);;
            long endTime = SystemClock.uptimeMillis();
            reportSlowRegister(wrapper.getContext(),startTime,endTime);
            return ret;
        }
    }



    /**
     * Flags variant of the short overload, which also passes no post handler.
     */
    public static Intent registerReceiver(IContextWrapper wrapper, BroadcastReceiver receiver,
                                          IntentFilter intentFilter, String permission, Handler scheduler, int flags){
        return registerReceiver(wrapper,null,receiver,intentFilter,permission,scheduler,flags);
    }

    /***
     * 注册耗时超过2s时记录标记，之后在主线程上不再直接调用super.registerReceiver，改为异步注册并直接返回intent
     */
    public static Intent registerReceiver(final IContextWrapper wrapper,Handler postHandler,final BroadcastReceiver receiver,
                                          final IntentFilter intentFilter, final String permission, final Handler scheduler, final int flags){
        final boolean enableFix = isFixEnabled(wrapper.getContext());
        if(enableFix){
            if(HandlerUtils.isMainThread()){
                Runnable registerReceiverR = new Runnable() {
                    @Override
                    public void run() {
                        callSuperRegisterReceiverApi26(wrapper,receiver,intentFilter,permission,scheduler,flags);

                    }
                };

                if(postHandler==null){
                    ActivityUtils2.createThread("registerReceiver").start(registerReceiverR);
                }else{
                    postHandler.post(registerReceiverR);
                }

                return new Intent();
            }else{
                return callSuperRegisterReceiverApi26(wrapper,receiver,intentFilter,permission,scheduler,flags);
            }
        }else{
            long startTime = SystemClock.uptimeMillis();
            Intent ret = callSuperRegisterReceiverApi26(wrapper,receiver,intentFilter,permission,scheduler,flags);
            long endTime = SystemClock.uptimeMillis();
            reportSlowRegister(wrapper.getContext(),startTime,endTime);
            return ret;
        }
    }

    /**
     * Any Throwable from the real registration is logged and replaced by an empty Intent, so it
     * does not reach the caller.
     */
    static Intent callSuperRegisterReceiver(IContextWrapper wrapper,BroadcastReceiver receiver,
                                            IntentFilter intentFilter, String permission, Handler scheduler){
        try{
            return wrapper.superRegisterReceiver(receiver,intentFilter,permission,scheduler);
        }catch (Throwable e){
            Log.w("HWReceiverANRCompat",e.getLocalizedMessage(),e);
            return new Intent();
        }
    }

    /***
     * only available on android 8.0 (API 26) and above
     */
    static Intent callSuperRegisterReceiverApi26(IContextWrapper wrapper,BroadcastReceiver receiver,
                                                 IntentFilter intentFilter, String permission, Handler scheduler, int flags){
        try{
            // Below API 26 the flags overload is never called, and an empty Intent is returned
            // without registering anything.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                return wrapper.superRegisterReceiver(receiver,intentFilter,permission,scheduler,flags);

            }
        }catch (Throwable e){
            Log.w("HWReceiverANRCompat",e.getLocalizedMessage(),e);
        }
        return new Intent();
    }

    private static void reportSlowRegister(Context context,long startTime,long endTime){
        long deltaTime = endTime - startTime;
        // 2000 ms already counts as slow; this class only ever sets the flag to true and never
        // clears it.
        if(deltaTime>=2000){
            logMessage("HWReceiverANRCompat:setEnableFix, deltaTime="+deltaTime);
            enableFix(context);
        }
    }

    private static boolean isFixEnabled(Context context){
        // Returns false when nothing is stored, so registration starts out synchronous and timed.
        return PreferenceUtils2.getBoolean(getFixKey(context), false);
    }

    private static void enableFix(Context context){
        PreferenceUtils2.putBoolean(getFixKey(context),true);
    }

    private static String getFixKey(Context context){
        // The key is rebuilt only while the cached value is null or empty.
        if(TextUtils.isEmpty(fixKey)){
            fixKey = "HWRegisterReceiverANRFix-"+ AppIdentity.getIdentity(context);
        }

        return fixKey;
    }








    private static void logMessage(String msg){
        // Exceptions from the app logger are caught and sent to the platform log instead.
        try{
            AppLogger.log("dingtalkbase","HWReceiverANRCompat",msg);
        }catch (Exception e){
            Log.e("HWReceiverANRCompat",e.getLocalizedMessage(),e);
        }
    }


    /**
     * 包装Context的registerReceiver方法
     */
    public interface IContextWrapper{

        Context getContext();

        /**
         * Real registration, run either directly or from the deferred task, and timed while the
         * fix is off.
         */
        Intent superRegisterReceiver(BroadcastReceiver receiver, IntentFilter filter,
                                     String broadcastPermission, Handler scheduler);

        Intent superRegisterReceiver(BroadcastReceiver receiver, IntentFilter filter,
                                     String broadcastPermission, Handler scheduler,int flags);
    }


}

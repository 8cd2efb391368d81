/*
 * Turns on free reflection at most once per process, choosing a method by SDK level and reporting
 * the result as a FreeReflectionResult. Below Android P it does nothing; from P to S it tries an
 * API hook and then a dex hook; above S it reports failure. The static flag is the only state and
 * is not reset.
 */
package com.alibaba.android.dingtalk.anrcanary.compat;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.dingtalk.anrcanary.compat.reflection.FreeReflectionResult;

import unnamed.ReflectionApiHook;
import unnamed.ReflectionDexHook;

public class ANRCanaryCompat {
    private static boolean sDisabled;

    private static boolean sHookStarted;

    public static FreeReflectionResult hookFreeReflection(Context context) {

        if (sHookStarted) {

            // hook already start
            return FreeReflectionResult.REPEAT;
        }

        // The flag is set before any SDK check, so a first call that returns NEED_NOT_HOOK or FAIL
        // still makes every later call return REPEAT.
        sHookStarted = true;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {

            // when sdk level < 28, there's no need to hook
            return FreeReflectionResult.NEED_NOT_HOOK;
        }

        // Covers SDK 28 to 31. Levels 28 to 30 try ReflectionApiHook first and fall back to the
        // dex hook. Level 31 goes straight to the dex hook. Above 31 neither is tried.
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.S)) {

            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S)) {

                // try api hooking first
                if (ReflectionApiHook.hook()) {

                    // api hook succ
                    return FreeReflectionResult.API_HOOK_SUCCESS;
                }
            }

            if (ReflectionDexHook.hook(context)) {

                // dex hook succ
                return FreeReflectionResult.DEX_HOOK_SUCCESS;
            }
        }

        // otherwise we gave up hook in here
        return FreeReflectionResult.FAIL;
    }

    static native int fixGetStacktraceNative(boolean disableJIT);

    public static void onAbortOccur(String message, boolean addVersion) {
    }
}

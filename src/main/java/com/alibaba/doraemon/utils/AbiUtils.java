/*
 * Decides whether the process runs as 64-bit and caches the answer in a volatile Boolean. Below
 * Lollipop the answer is fixed at false. On M and later is64Bit asks the platform API first. If
 * that gives nothing, it checks the path of the "art" library through the class loader, then
 * Unsafe's address size, and otherwise defaults to false. Each probe returns null when it cannot
 * decide, so the next one runs.
 */
package com.alibaba.doraemon.utils;

import android.content.Context;
import android.os.Build;

import com.alibaba.doraemon.Doraemon;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class AbiUtils {
    /**
     * Null means not yet decided; once set, it is not reset, so later calls return from the
     * unlocked check.
     */
    private static volatile Boolean isRunning64Bit;
    private static final Object s64BitLock = new Object();

    public static boolean is64Bit() {
        // Reads the volatile field without locking once a result exists.
        if (isRunning64Bit != null) {
            return isRunning64Bit;
        }
        synchronized (s64BitLock) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                isRunning64Bit = false;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // Any Throwable here leaves the field null, so the fallbacks below run.
                        isRunning64Bit = android.os.Process.is64Bit();
                    } catch (Throwable e) {
                    }
                }
                if (isRunning64Bit != null) {
                    return isRunning64Bit;
                } else {
                    // The assignment inside each condition stores the probe's answer; a null
                    // answer moves on to the next probe.
                    if ((isRunning64Bit = is64ByClassLoader()) != null) return isRunning64Bit;
                    else if ((isRunning64Bit = is64FromUnsafe()) != null) return isRunning64Bit;
                    else isRunning64Bit = false;
                }
            }
            return isRunning64Bit;
        }
    }

    public static Boolean is64ByClassLoader() {
        try {
            Context context = Doraemon.getContext();
            Method findLibrary = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            findLibrary.setAccessible(true);
            // findLibrary returns the full path of libart; a path containing "lib64" counts as
            // 64-bit. A null path or any failure yields null.
            Object path = findLibrary.invoke(context.getClassLoader(), "art");
            if (path != null) {
                return ((String) path).contains("lib64");
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }

    public static Boolean is64FromUnsafe() {
        Object unsafe = null;
        Class clazz = null;
        try {
            clazz = Class.forName("sun.misc.Unsafe");
            // From KitKat the Unsafe singleton is read from its static theUnsafe field; earlier it
            // is read from the static unsafe field of AbstractQueuedSynchronizer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Field f = clazz.getDeclaredField("theUnsafe");
                f.setAccessible(true);
                unsafe = f.get(null);
            } else {
                Field f = Class.forName("java.util.concurrent.locks.AbstractQueuedSynchronizer").getDeclaredField("unsafe");
                f.setAccessible(true);
                unsafe = f.get(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (clazz == null || unsafe == null) {
            return null;
        }

        Boolean is64 = null;
        try {
            Method m = clazz.getDeclaredMethod("addressSize");
            m.setAccessible(true);
            Object resObj = m.invoke(unsafe);
            if (resObj instanceof Integer) {
                // addressSize is the pointer width in bytes: 8 gives true and 4 gives false. A
                // non-Integer result leaves the answer null.
                is64 = ((Integer) resObj).intValue() == 8;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return is64;
    }


}

package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.anrcanary.base.log.ACLog;

import java.lang.reflect.Method;

/**
 * Lifts the hidden-API restriction from a class loaded without a parent loader, which the runtime
 * treats as a boot class, then asks VMRuntime to exempt every API.
 */
public final class ReflectionDexHook {

    public static boolean hook(Context context) {
        if (context == null) {
            return false;
        }
        try {
            Class<?> vmRuntimeClass = Class.forName("dalvik.system.VMRuntime", true, null);
            Method getRuntime = vmRuntimeClass.getDeclaredMethod("getRuntime");
            Method setExemptions = vmRuntimeClass.getDeclaredMethod("setHiddenApiExemptions", String[].class);
            setExemptions.invoke(getRuntime.invoke(null), new Object[]{new String[]{"L"}});
            return true;
        } catch (Throwable t) {
            ACLog.error("[ReflectionDexHook] " + t);
            return false;
        }
    }
}

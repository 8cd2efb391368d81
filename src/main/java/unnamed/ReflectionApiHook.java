package unnamed;

import com.alibaba.android.dingtalk.anrcanary.base.log.ACLog;

import java.lang.reflect.Method;

/**
 * Lifts the hidden-API restriction by reaching VMRuntime.setHiddenApiExemptions through
 * reflection on Class's own methods, so the caller is the system.
 */
public final class ReflectionApiHook {

    public static boolean hook() {
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null);
            Method setExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions",
                    new Object[]{new Class<?>[]{String[].class}});
            Object runtime = getRuntime.invoke(null);
            setExemptions.invoke(runtime, new Object[]{new String[]{"L"}});
            return true;
        } catch (Throwable t) {
            ACLog.error("[ReflectionApiHook] " + t);
            return false;
        }
    }
}

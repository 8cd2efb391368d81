/*
 * Finds a method declared on the given class, makes it accessible, and returns it; any failure is
 * logged with the chosen path and null is returned.
 */
package unnamed;

import android.util.Log;

import com.alibaba.android.dingtalk.anrcanary.base.log.ACLog;

import java.lang.reflect.Method;

/**
 * Looks up a declared method and makes it accessible.
 */
public final class MethodLookup {

    /**
     * When isHard is true, getDeclaredMethod is called on the class through reflection on Class
     * itself instead of directly; when false, it is called directly. Both paths search only
     * methods declared on clazz, not inherited ones.
     */
    public static Method findMethod(Class<?> clazz, boolean isHard, String method, Class<?>... parameters) {

        Method result = null;
        if (isHard) {
            try {
                Method getDcmMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
                result = (Method) getDcmMethod.invoke(clazz, method, parameters);
                result.setAccessible(true);
                return result;
            } catch (Exception e) {
                ACLog.error(e.toString() + "isHard=true\n" + Log.getStackTraceString(e));
            }
        } else {
            try {
                result = clazz.getDeclaredMethod(method, parameters);
                result.setAccessible(true);
                return result;
            } catch (Exception e) {
                ACLog.error(e.toString() + "isHard=false\n" + Log.getStackTraceString(e));
            }
        }
        // Reached only after the chosen path threw and logged.
        return null;
    }
}

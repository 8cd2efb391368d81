package unnamed;

import com.alibaba.android.dingtalk.anrcanary.base.log.ACLog;

import java.lang.reflect.Method;

/**
 * Calls a declared method by name and parameter types; a method that can't be found or called
 * is logged and answers null.
 */
public final class MethodInvoker {

    private final Method mMethod;

    public MethodInvoker(Class<?> clazz, String name, Class<?>[] parameterTypes) {
        mMethod = MethodLookup.findMethod(clazz, false, name, parameterTypes);
    }

    public Object invoke(Object target, Object[] args) {
        if (mMethod == null) {
            return null;
        }
        try {
            return mMethod.invoke(target, args);
        } catch (Exception e) {
            ACLog.error("[MethodInvoker] " + mMethod.getName(), e);
            return null;
        }
    }
}

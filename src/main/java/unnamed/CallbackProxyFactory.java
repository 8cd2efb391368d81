package unnamed;

import android.app.Activity;
import android.app.Fragment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps a callback so that it is dropped once the screen that asked for it is gone (finishing or
 * destroyed): an answer that arrives late does not touch a dead screen.
 */
public class CallbackProxyFactory {

    @SuppressWarnings("unchecked")
    public static <T> T create(final T target, Class<?> type, final Object owner) {
        if (target == null || type == null || !type.isInterface()) {
            return target;
        }
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(target, args);
                }
                if (isGone(owner)) {
                    return defaultValue(method.getReturnType());
                }
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        });
    }

    public static <T> T newCallback(T target, Class<?> type, Object owner) {
        return create(target, type, owner);
    }

    public static <T> T wrap(T target, Class<?> type, Object owner) {
        return create(target, type, owner);
    }

    static boolean isGone(Object owner) {
        if (owner instanceof Activity) {
            Activity activity = (Activity) owner;
            return activity.isFinishing() || activity.isDestroyed();
        }
        if (owner instanceof Fragment) {
            Fragment fragment = (Fragment) owner;
            return fragment.getActivity() == null || isGone(fragment.getActivity());
        }
        if (owner instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) owner;
            return fragment.getActivity() == null || isGone(fragment.getActivity());
        }
        return false;
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == void.class || !type.isPrimitive()) return null;
        if (type == char.class) return '\0';
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        return 0;
    }

    public static <T> T createProxy(T target, Class<?> type, Object owner) {
        return create(target, type, owner);
    }
}

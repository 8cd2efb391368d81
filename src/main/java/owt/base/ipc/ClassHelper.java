/*
 * Reflection checks used when sending requests: whether a method carries the OneWay annotation,
 * and whether it returns void.
 */
package owt.base.ipc;

import java.lang.reflect.Method;

class ClassHelper {
    /**
     * 判断method是否是one way的
     */
    public static boolean isOneWayMethod(Method method) {
        return method.isAnnotationPresent(OneWay.class);
    }

    public static boolean isVoidMethod(Method method) {
        // A null method counts as not void.
        return method != null && method.getReturnType().getName().equals("void");
    }
}

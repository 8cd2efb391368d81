/*
 * Reflection helpers that return null instead of throwing, logging any throwable through CBLog.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.crash_bandage.CBLog;

import java.lang.reflect.Method;

final class ReflectUtils2 {

  private ReflectUtils2() {}

  /**
   * Finds only methods declared on clazz itself, not inherited ones; a null class or empty name
   * returns null without logging.
   */
  public static Method findMethod(Class<?> clazz, String methodName, Class<?>... paramTypes) {
    try {
      if ((clazz == null) || (TextUtils.isEmpty(methodName))) {
        return null;
      }
      return clazz.getDeclaredMethod(methodName, paramTypes);
    } catch (Throwable throwable) {
      CBLog.logError(throwable.getLocalizedMessage(), throwable);
    }
    return null;
  }

  /**
   * Returns null when the method is null or throws, and also when it returns null or is void, so
   * callers cannot tell these cases apart.
   */
  public static Object invokeMethod(Method method, Object classValue, Object... params) {
    try {
      if (method != null) {
        return method.invoke(classValue, params);
      }
    } catch (Throwable throwable) {
      CBLog.logError(throwable.getLocalizedMessage(), throwable);
    }
    return null;
  }

  static final class InstanceHolder {
    static final ReflectUtils2 instance = new ReflectUtils2();

    private InstanceHolder() {}
  }
}

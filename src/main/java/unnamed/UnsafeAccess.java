/*
 * Reaches sun.misc.Unsafe through reflection, looking up the instance once at class initialization
 * and keeping it in a static field. fieldOffset and putReference look up their Unsafe method on
 * each call. Both report failure as a return value rather than an exception.
 */
package unnamed;

import com.alibaba.android.dingtalk.crash_bandage.CBLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class UnsafeAccess {

  private static ReflectUtils2 reflectUtils;
  private static Class UNSAFE_CLASS;
  private static Object unsafe;

  static {
    try {
      reflectUtils = ReflectUtils2.InstanceHolder.instance;
      UNSAFE_CLASS = Class.forName("sun.misc.Unsafe");
      // getUnsafe is static, so it is invoked with a null receiver; if any step fails, unsafe
      // stays null and the methods below fail softly.
      unsafe = ReflectUtils2.invokeMethod(ReflectUtils2.findMethod(UNSAFE_CLASS, "getUnsafe"), null);
    } catch (Throwable throwable) {
      CBLog.logError(throwable.getLocalizedMessage(), throwable);
    }
  }

  public static long fieldOffset(Field field) {
    Method fieldOffset = ReflectUtils2.findMethod(UNSAFE_CLASS, "objectFieldOffset", Field.class);
    Object result = ReflectUtils2.invokeMethod(fieldOffset, unsafe, field);
    // 0 stands for failure, and callers test for it.
    if (result == null) {
      return 0;
    }
    return (Long) result;
  }

  public static long putReference(Object object, long fieldOffset, Object value) {
    Method putObject = ReflectUtils2.findMethod(UNSAFE_CLASS, "putObject", Object.class, Long.TYPE, Object.class);
    try {
      Object[] params = {object, fieldOffset, value};
      if (putObject == null) {
        // These throws land in the catch below, turning a missing method or instance into a logged
        // -1.
        throw new NullPointerException("ReflectUtils.invokeMethod with null method");
      }
      if (unsafe == null) {
        throw new NullPointerException("ReflectUtils.invokeMethod with null classValue");
      }
      putObject.invoke(unsafe, params);
      return 0L;
    } catch (Throwable throwable) {
      CBLog.logError(throwable.getLocalizedMessage(), throwable);
      return -1L;
    }
  }
}

package unnamed;

import java.lang.reflect.Field;

/** Sets a field that a class declares, whatever its access; a field that can't be set is left. */
public final class ReflectUtils3 {
    private ReflectUtils3() {
    }

    public static void setFieldValue(Class<?> clazz, String fieldName, Object target, Object value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}

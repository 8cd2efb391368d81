package unnamed;

import com.alibaba.android.dingtalk.crash_bandage.CBLog;

import java.lang.reflect.Field;

/**
 * A declared field of a class, read by reflection; a field that can't be read reads null.
 */
public final class ReflectField<T> {
    private final Class<?> owner;
    private final String name;

    public ReflectField(Class<?> owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public T get(Object target) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(target);
        } catch (Exception e) {
            CBLog.logError(e.getLocalizedMessage(), e);
            return null;
        }
    }
}

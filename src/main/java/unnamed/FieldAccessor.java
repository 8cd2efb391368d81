package unnamed;

import java.lang.reflect.Field;

/**
 * Reads a declared field by name, looked up on the class or its superclasses and made accessible.
 */
public final class FieldAccessor<T> {

    private final Field mField;

    public FieldAccessor(Class<?> clazz, String name) throws NoSuchFieldException {
        Field field = null;
        for (Class<?> c = clazz; c != null && field == null; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        if (field == null) {
            throw new NoSuchFieldException(name);
        }
        field.setAccessible(true);
        mField = field;
    }

    @SuppressWarnings("unchecked")
    public T get(Object target) throws IllegalAccessException {
        return (T) mField.get(target);
    }
}

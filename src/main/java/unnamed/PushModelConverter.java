package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Reads a conference push as the model of its type: the fields the two share are copied over. */
public final class PushModelConverter {
    private PushModelConverter() {
    }

    public static Object convert(Object push, Class<?> type) {
        try {
            Object model = type.newInstance();
            for (Field field : push.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    type.getField(field.getName()).set(model, field.get(push));
                } catch (NoSuchFieldException | IllegalArgumentException e) {
                    // a field of the push only
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no model " + type.getName(), e);
        }
    }
}

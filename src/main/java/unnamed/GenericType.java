package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/** A parameterized field type that a generated scheme names, e.g. List of OrgNodeItemObject. */
public final class GenericType implements ParameterizedType {
    private final Class<?> rawType;
    private final Type[] arguments;

    public GenericType(Class<?> rawType, Type[] arguments) {
        this.rawType = rawType;
        this.arguments = arguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return arguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public String toString() {
        return rawType.getName() + Arrays.toString(arguments);
    }
}

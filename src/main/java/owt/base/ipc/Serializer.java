package owt.base.ipc;

import java.lang.reflect.Type;

/**
 * interface to deserialize object from serialized string and serialize object to string.
 * @param <T> object type.
 */
public interface Serializer<T> {
    /**
     * type carries generic arguments that the object's runtime class loses.
     */
    Object serialize(T object, Type type);
    T deserialize(Object serialized, Type type);
}

/*
 * Pass-through serializer: both directions return the value unchanged, and one shared instance is
 * kept in INSTANCE.
 */
package owt.base.ipc;

import java.lang.reflect.Type;

class DefaultSerializer implements Serializer {
    static DefaultSerializer INSTANCE = new DefaultSerializer();

    @Override
    public Object serialize(Object value, Type type) {
        return value;
    }

    @Override
    public Object deserialize(Object value, Type type) {
        return value;
    }
}

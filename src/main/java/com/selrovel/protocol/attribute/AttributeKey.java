package com.selrovel.protocol.attribute;

/**
 * Name of a local attribute of a message.
 */
public final class AttributeKey<T> {
    private final String name;

    private AttributeKey(String name) {
        this.name = name;
    }

    private static final java.util.concurrent.ConcurrentHashMap<String, AttributeKey<?>> keys =
            new java.util.concurrent.ConcurrentHashMap<String, AttributeKey<?>>();

    /**
     * The one key of this name.
     */
    @SuppressWarnings("unchecked")
    public static <T> AttributeKey<T> valueOf(String name) {
        AttributeKey<?> key = keys.get(name);
        if (key == null) {
            AttributeKey<?> made = new AttributeKey<T>(name);
            key = keys.putIfAbsent(name, made);
            if (key == null) {
                key = made;
            }
        }
        return (AttributeKey<T>) key;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

package com.selrovel.protocol.attribute;

/**
 * The value of a local attribute of a message.
 */
public final class Attribute<T> {
    private final AttributeKey<T> key;
    private volatile T value;

    public Attribute(AttributeKey<T> key) {
        this.key = key;
    }

    public AttributeKey<T> key() {
        return key;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}

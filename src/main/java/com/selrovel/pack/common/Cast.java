package com.selrovel.pack.common;

/**
 * A codec of RPC payloads.
 */
public interface Cast {
    /**
     * Encodes a model, a list, a map or a plain value.
     */
    byte[] cast(Object value, boolean compress);

    /**
     * Decodes a payload into the type, null for an empty payload.
     */
    <T> T cast(byte[] data, Class<T> type);

    /**
     * Decodes a payload into a type that may be generic (a list of models, say).
     */
    Object cast(byte[] data, java.lang.reflect.Type type);
}

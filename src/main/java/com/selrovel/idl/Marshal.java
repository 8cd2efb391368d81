package com.selrovel.idl;

/**
 * A model carried over the long connection: the decoder hands it each field by its {@link FieldId}.
 */
public interface Marshal {
    void decode(int id, Object value);
}

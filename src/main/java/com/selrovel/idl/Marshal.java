package com.selrovel.idl;

/**
 * A model of the RPC protocol. Its fields carry {@link FieldId}s; decoding hands each field's
 * value to {@link #decode} by its id.
 */
public interface Marshal {
    void decode(int id, Object o);
}

/*
 * Turns a possibly null Long into a primitive, with null becoming 0.
 */
package com.selrovel.protocol.file;

public class LongUnboxer {

    public static long unboxOrZero(Long originInstance){
        return originInstance == null ? 0 : originInstance;
    }
}

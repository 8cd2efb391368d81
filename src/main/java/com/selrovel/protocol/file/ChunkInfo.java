/*
 * Holds one chunk's byte range, total length, check value and finished flag as a Marshal message;
 * decode stores each value under its FieldId number.
 */
package com.selrovel.protocol.file;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public class ChunkInfo implements Marshal {

    @FieldId(1)
    public Long start;

    @FieldId(2)
    public Long end;

    @FieldId(3)
    public Long totalLength;

    @FieldId(4)
    public Long crc;

    @FieldId(5)
    public Boolean finished;

    @Override
    public void decode(int id, Object o) {
        // Any id other than 1 to 5 is ignored, and a value of the wrong type throws
        // ClassCastException at the cast.
        switch (id) {
            case 1:
                start = (Long)o;
                break;
            case 2:
                end = (Long)o;
                break;
            case 3:
                totalLength = (Long)o;
                break;
            case 4:
                crc = (Long)o;
                break;
            case 5:
                finished = (Boolean)o;
                break;
        }
    }
}

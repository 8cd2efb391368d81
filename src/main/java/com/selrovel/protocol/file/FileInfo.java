/*
 * Carries a file's size, offset, data block, timestamp, length, token, flags and an optional
 * nested ChunkInfo as a Marshal message. decode assigns each incoming value by its FieldId number,
 * so the case numbers must match the annotations.
 */
package com.selrovel.protocol.file;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public class FileInfo implements Marshal  {
    @FieldId(1)
    public Long fileSize;

    @FieldId(2)
    public Long offset;

    @FieldId(3)
    public byte[] data;

    @FieldId(4)
    public Long timestamp;

    @FieldId(5)
    public Long length;

    @FieldId(6)
    public String token;

    @FieldId(7)
    public Long flags;

    @FieldId(8)
    public ChunkInfo chunkInfo;

    @Override
    public void decode(int id, Object o) {
        // Unknown ids fall into the empty default and change nothing. Case 8 needs an already
        // built ChunkInfo object, not its raw fields.
        switch (id) {
            case 1:
                fileSize = (Long)o;
                break;
            case 2:
                offset = (Long)o;
                break;
            case 3:
                data = (byte[])o;
                break;
            case 4:
                timestamp = (Long)o;
                break;
            case 5:
                length = (Long)o;
                break;
            case 6:
                token = (String)o;
                break;
            case 7:
                flags = (Long)o;
                break;
            case 8:
                chunkInfo = (ChunkInfo)o;
                break;
            default:
        }
    }
}

/*
 * Describes a file request by url, size, range offset, header, extra and param maps and etag as a
 * Marshal message.
 */
package com.selrovel.protocol.file;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.Map;

public class FileRequest implements Marshal {

    @FieldId(1)
    public String url;

    @FieldId(2)
    public Long size;

    @FieldId(3)
    public Long rangeOffset;

    @FieldId(5)
    public Map<String, String> headers;

    @FieldId(6)
    public String etag;

    @FieldId(7)
    public Map<String, String> extras;

    @FieldId(8)
    public Map<String, String> params;

    @Override
    public void decode(int id, Object o) {
        // Only field 1 is read back, and every other id falls to the empty default, so a decoded
        // request has just its url set.
        switch (id) {
            case 1:
                url = (String)o;
                break;
            default:

        }
    }
}

// Stand-in for com.alibaba.obuf.android.exceptions.OBufParseException (the maker's binary serialization
// library): stored meta or data that can't be read.
package com.alibaba.obuf.android.exceptions;

public class OBufParseException extends RuntimeException {
    public OBufParseException(String message) {
        super(message);
    }
}

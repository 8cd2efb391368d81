// Stand-in for com.alibaba.obuf.android.obufobject.OBufObject (the maker's binary serialization
// library): an object whose fields it keeps as an array of values, in field order.
package com.alibaba.obuf.android.obufobject;

public interface OBufObject {
    Object[] values();
}

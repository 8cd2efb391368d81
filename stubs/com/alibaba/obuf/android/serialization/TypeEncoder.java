// Stand-in for com.alibaba.obuf.android.serialization.TypeEncoder (the maker's binary serialization library): writes one value of its type.
package com.alibaba.obuf.android.serialization;

import unnamed.OutputBuffer;

public interface TypeEncoder {
    void write(Object o, OutputBuffer buffer);
}

// Stand-in for com.alibaba.obuf.android.serialization.TypeDecoder (the maker's binary serialization library):
// reads one value of its type, as its TypeEncoder wrote it, and hands it to the filler (or skips the slot).
package com.alibaba.obuf.android.serialization;

import com.alibaba.obuf.android.serialization.filler.FieldsFiller;

import unnamed.InputBuffer;

public interface TypeDecoder {
    void read(InputBuffer buffer, FieldsFiller filler);
}

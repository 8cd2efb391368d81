// Stand-in for com.alibaba.obuf.android.serialization.filler.FieldsFiller (the maker's binary serialization library): takes the decoded fields of an object one by one, or skips one.
package com.alibaba.obuf.android.serialization.filler;

public interface FieldsFiller {
    void fill(Object value);

    void skip();
}

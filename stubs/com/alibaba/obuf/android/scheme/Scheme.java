// Stand-in for com.alibaba.obuf.android.scheme.Scheme (the maker's binary serialization library): the
// scheme of a serialized type: its fields (sorted by name bytes), the encoder and decoder of its values,
// and its meta (what SchemeCodec.serializeScheme writes). Builder makes a type's generated scheme.
package com.alibaba.obuf.android.scheme;

import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.TypeEncoder;

import unnamed.SchemeField;

public abstract class Scheme {

    public interface Builder {
        Scheme build();
    }

    public abstract SchemeField[] getFieldInfos();

    public abstract TypeEncoder toEncoder();

    public abstract TypeDecoder toDecoder(boolean withImpl);

    public abstract byte[] serialize();
}

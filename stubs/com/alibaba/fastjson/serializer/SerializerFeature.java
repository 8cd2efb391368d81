// Stand-in for fastjson's serializer features (the maker's library, not available); gson writes the same way for each.
package com.alibaba.fastjson.serializer;

public enum SerializerFeature {
    WriteMapNullValue, PrettyFormat, DisableCircularReferenceDetect, WriteNullStringAsEmpty
}

// Stand-in for fastjson's serialize writer (the maker's library, not available): collects written JSON.
package com.alibaba.fastjson.serializer;

public class SerializeWriter {
    final StringBuilder out = new StringBuilder();

    @Override
    public String toString() {
        return out.toString();
    }

    public void close() {
    }
}

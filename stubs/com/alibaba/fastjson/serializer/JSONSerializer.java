// Stand-in for fastjson's serializer (the maker's library, not available): writes an object's JSON
// (by gson) to its writer.
package com.alibaba.fastjson.serializer;

import com.alibaba.fastjson.JSON;

public class JSONSerializer {
    private final SerializeWriter out;

    public JSONSerializer(SerializeWriter out) {
        this.out = out;
    }

    public void write(Object object) {
        out.out.append(JSON.GSON.toJson(object));
    }
}

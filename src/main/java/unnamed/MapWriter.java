/*
 * Encodes a Map with separate key and value encoders; forEncoders caches one writer per
 * key-encoder and value-encoder pair in a nested static HashMap, so equal pairs share an instance.
 */
package unnamed;

import com.alibaba.obuf.android.serialization.TypeEncoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MapWriter extends BaseWriter {
    private static HashMap<TypeEncoder, HashMap<TypeEncoder, MapWriter>> cache =
            new HashMap<TypeEncoder, HashMap<TypeEncoder, MapWriter>>();
    private TypeEncoder keyEncoder;
    private TypeEncoder valueEncoder;

    public static synchronized MapWriter forEncoders(TypeEncoder keyEncoder, TypeEncoder valueEncoder) {
        // The outer map is keyed by key encoder and the inner map by value encoder, and each is
        // created on first use.
        HashMap<TypeEncoder, MapWriter> map = cache.get(keyEncoder);
        if (map == null) {
            map = new HashMap<TypeEncoder, MapWriter>();
            cache.put(keyEncoder, map);
        }

        MapWriter mapWriter = map.get(valueEncoder);
        if (mapWriter == null) {
            mapWriter = new MapWriter(keyEncoder, valueEncoder);
            map.put(valueEncoder, mapWriter);
        }
        return mapWriter;
    }

    private MapWriter(TypeEncoder keyEncoder, TypeEncoder valueEncoder) {
        this.keyEncoder = keyEncoder;
        this.valueEncoder = valueEncoder;
    }

    @Override
    public final void writeValue(Object o, OutputBuffer buffer) {
        Map map = (Map) o;
        // Each entry is written value first, then key; the entry count comes last.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            valueEncoder.write(entry.getValue(), buffer);
            keyEncoder.write(entry.getKey(), buffer);
        }
        // Entry order follows the map's own iteration; a map iterating {k1=v1, k2=v2} writes v1,
        // k1, v2, k2, then 2.
        buffer.write(map.entrySet().size());
    }
}

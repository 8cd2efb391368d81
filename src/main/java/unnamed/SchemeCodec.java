/*
 * Chooses serializer and deserializer objects for reflected Java field types, writes a compact
 * byte description of a scheme and of every scheme reachable from its fields, and reads such a
 * description back into decoders that tolerate added and removed fields. serializeScheme walks the
 * scheme graph breadth first and numbers each distinct scheme when it first sees it; writeFields
 * and writeType emit each field's name bytes and small integer type codes. parseScheme reverses
 * this: it slices one meta block per numbered scheme, and resolveSlot merges each block's stored
 * field names with the current fields by name. readTypeCodes and readTypeDecoder then turn each
 * stored field's codes into a decoder for its current type. The parse methods share a slot array
 * and a work queue passed as arguments, and the class holds no static fields.
 */
package unnamed;

import com.alibaba.obuf.android.exceptions.OBufParseException;
import com.alibaba.obuf.android.scheme.Scheme;
import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.TypeEncoder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class SchemeCodec {

    /**
     * Answers true for primitives, their boxes, Date, String, enums, any plain Class (interfaces
     * included), arrays of those, and List/ArrayList or Map/HashMap whose type arguments are
     * themselves supported. Any other ParameterizedType, and Type kinds such as wildcards or type
     * variables, give false. Example: List<Map<String, int[]>> unwraps List to the Map, then
     * checks String (true) and int[], which unwraps to int (true).
     */
    public static boolean isSupportedType(Type type) {
        // Arrays and lists are unwrapped by replacing type and looping again, so only the Map case
        // recurses.
        while (true) {
            if (byte.class.equals(type)
                    || Byte.class.equals(type)
                    || short.class.equals(type)
                    || Short.class.equals(type)
                    || int.class.equals(type)
                    || Integer.class.equals(type)
                    || long.class.equals(type)
                    || Long.class.equals(type)
                    || Date.class.equals(type)
                    || float.class.equals(type)
                    || Float.class.equals(type)
                    || double.class.equals(type)
                    || Double.class.equals(type)
                    || boolean.class.equals(type)
                    || Boolean.class.equals(type)) {
                return true;
            }
            // String has no array, enum or scheme handling of its own, so it is accepted before
            // the Class checks below.
            if (String.class.equals(type)) {
                return true;
            }
            if (type instanceof Class<?>) {
                Class<?> current = (Class<?>) type;
                // An array of any depth is peeled one level per pass: String[][] becomes String[],
                // then String.
                if (current.isArray()) {
                    type = current.getComponentType();
                    continue;
                }
                if (current.isEnum()) {
                    return true;
                }
                if (current.isInterface()) {
                    // todo ArrayBlockingQueue 这种类型，解析出来是什么?
                }
                // Any remaining Class, whether an interface or an ordinary class, is accepted here
                // without its fields being checked.
                return true;
            }
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) type;
                // Only the exact raw types List and ArrayList qualify; LinkedList<String> or
                // Set<String> falls through to false.
                if (List.class.equals(parameterized.getRawType()) || ArrayList.class.equals(parameterized.getRawType())) {
                    type = parameterized.getActualTypeArguments()[0];
                    continue;
                }
                if (Map.class.equals(parameterized.getRawType()) || HashMap.class.equals(parameterized.getRawType())) {
                    // Both key and value must pass; Map<String, Set<String>> is rejected because
                    // Set has no branch.
                    return isSupportedType(parameterized.getActualTypeArguments()[0]) && isSupportedType(parameterized.getActualTypeArguments()[1]);
                }
            }
            return false;
        }
    }

    /**
     * Orders left[off, off+len1) against right[0, len2) lexicographically and returns only -1, 0
     * or 1. resolveSlot calls it directly on the meta buffer at the reader's offset, so a stored
     * name is compared without being copied or consumed. Example: "ab" against "abc" matches for
     * two bytes, then len1 < len2 gives -1.
     */
    public static int compareBytes(byte[] left, int off, int len1, byte[] right, int len2) {
        int minSize = len1 < len2 ? len1 : len2;
        for (int i = 0; i < minSize; ++i) {
            // Bytes compare as signed Java values, so 0x80 (-128) sorts before 0x7F; the merge in
            // resolveSlot assumes both name lists follow this same order.
            if (left[off + i] > right[0 + i]) {
                return 1;
            } else if (left[off + i] < right[0 + i]) {
                return -1;
            }
        }
        // With an equal common prefix, the shorter sequence sorts first.
        if (len1 > len2) {
            return 1;
        } else if (len1 < len2) {
            return -1;
        }
        return 0;
    }

    /**
     * Builds a map keyed by name. Every entry of declaredFields appears as a fresh SchemeField
     * carrying only its name, nameBytes and type, and entries of fields replace any declared field
     * with the same name. Within one input, a duplicate name keeps its last occurrence. Example:
     * declared {a, b} and fields {b2 named b} yield a -> copy of a, b -> b2.
     */
    public static Map<String, SchemeField> mergeFields(List<SchemeField> fields, SchemeField[] declaredFields) {
        HashMap<String, SchemeField> map = new HashMap<String, SchemeField>();
        for (SchemeField declaredField : declaredFields) {
            // A new object means the map never hands back a declaredFields instance; only these
            // three properties are carried over.
            SchemeField nextField = new SchemeField();
            nextField.name = declaredField.name;
            nextField.nameBytes = declaredField.nameBytes;
            nextField.type = declaredField.type;
            map.put(declaredField.name, nextField);
        }
        // Runs second so these entries win on name clashes.
        for (SchemeField field : fields) {
            map.put(field.name, field);
        }
        return map;
    }

    /**
     * Drops the first three characters, such as a get or set prefix, and lowercases the first
     * remaining character. Examples: "getName" -> "name", "setX" -> "x", "getURL" -> "uRL". A name
     * of exactly three characters yields an empty string, and a shorter one makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static String propertyName(String methodName) {
        String substring = methodName.substring(3);
        // toLowerCase without a Locale argument follows the default locale.
        if (substring.length() > 1) {
            return substring.substring(0, 1).toLowerCase() + substring.substring(1);
        }
        return substring.toLowerCase();
    }

    /**
     * The result is index-aligned with fields, and an entry is null where createDecoder does not
     * recognise the type.
     */
    public static TypeDecoder[] createDecoders(SchemeField[] fields, boolean withImpl) {
        TypeDecoder[] decoders = new TypeDecoder[fields.length];
        for (int i = 0, length = decoders.length; i < length; ++i) {
            decoders[i] = createDecoder(fields[i].type, withImpl);
        }
        return decoders;
    }

    /**
     * Picks a decoder from the declared type alone, with no stored type codes, unlike
     * readTypeDecoder. Scalars and primitive arrays map to getInstance() results. Object arrays,
     * lists and maps wrap decoders built recursively for their element, key and value types.
     * Enums, interfaces and other classes delegate to their schemes, which receive withImpl.
     * Returns null for anything else, such as Set<String> or a wildcard.
     */
    private static TypeDecoder createDecoder(Type type, boolean withImpl) {
        TypeDecoder value = null;
        if (type.equals(byte.class)) {
            value = ByteDecoder.getInstance();
        } else if (type.equals(Byte.class)) {
            value = BoxedByteDecoder.getInstance();
        } else if (type.equals(short.class)) {
            value = ShortDecoder.getInstance();
        } else if (type.equals(Short.class)) {
            value = BoxedShortDecoder.getInstance();
        } else if (type.equals(int.class)) {
            value = IntDecoder.getInstance();
        } else if (type.equals(Integer.class)) {
            value = BoxedIntDecoder.getInstance();
        } else if (type.equals(long.class)) {
            value = LongDecoder.getInstance();
        } else if (type.equals(Long.class)) {
            value = BoxedLongDecoder.getInstance();
        } else if (type.equals(Date.class)) {
            value = DateDecoder.getInstance();
        } else if (type.equals(float.class)) {
            value = FloatDecoder.getInstance();
        } else if (type.equals(Float.class)) {
            value = BoxedFloatDecoder.getInstance();
        } else if (type.equals(double.class)) {
            value = DoubleDecoder.getInstance();
        } else if (type.equals(Double.class)) {
            value = BoxedDoubleDecoder.getInstance();
        } else if (type.equals(boolean.class)) {
            value = BooleanDecoder.getInstance();
        } else if (type.equals(Boolean.class)) {
            value = BoxedBooleanDecoder.getInstance();
        } else if (type.equals(String.class)) {
            value = StringDecoder.getInstance();
        } else if (type instanceof Class<?>) {
            Class<?> cls = ((Class<?>) type);
            if (cls.isArray()) {
                Class<?> component = cls.getComponentType();

                // Only primitive component types have dedicated array decoders; Byte[] and
                // String[] take the object-array path below.
                if (component.equals(byte.class)) {
                    value = ByteArrayDecoder.getInstance();
                } else if (component.equals(short.class)) {
                    value = ShortArrayDecoder.getInstance();
                } else if (component.equals(int.class)) {
                    value = IntArrayDecoder.getInstance();
                } else if (component.equals(long.class)) {
                    value = LongArrayDecoder.getInstance();
                } else if (component.equals(float.class)) {
                    value = FloatArrayDecoder.getInstance();
                } else if (component.equals(double.class)) {
                    value = DoubleArrayDecoder.getInstance();
                } else if (component.equals(boolean.class)) {
                    value = BooleanArrayDecoder.getInstance();
                } else {
                    // Recursion on the component handles nested arrays: int[][] becomes an
                    // ObjectArrayDecoder around IntArrayDecoder.
                    value = new ObjectArrayDecoder(createDecoder(component, withImpl), component);
                }
            } else if (cls.isEnum()) {
                value = EnumDecoder.of(cls);
            } else if (cls.isInterface()) {
                value = InterfaceScheme.of(cls).toDecoder(withImpl);
            } else {
                value = ClassScheme.of(cls).toDecoder(withImpl);
            }
        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = ((ParameterizedType) type);
            // Raw types are matched exactly, as in isSupportedType.
            if (parameterized.getRawType().equals(List.class) || parameterized.getRawType().equals(ArrayList.class)) {
                Type element = parameterized.getActualTypeArguments()[0];
                value = new ListDecoder(createDecoder(element, withImpl));
            } else if (parameterized.getRawType().equals(Map.class) || parameterized.getRawType().equals(HashMap.class)) {
                Type kt = parameterized.getActualTypeArguments()[0];
                Type vt = parameterized.getActualTypeArguments()[1];
                value = new MapDecoder(createDecoder(kt, withImpl), createDecoder(vt, withImpl));
            }
        }
        return value;
    }

    /**
     * Encoder counterpart of createDecoders, also index-aligned with fields and null where the
     * type is not recognised.
     */
    public static TypeEncoder[] createEncoders(SchemeField[] fields) {
        TypeEncoder[] writers = new TypeEncoder[fields.length];
        for (int i = 0, length = writers.length; i < length; ++i) {
            writers[i] = createEncoder(fields[i].type);
        }
        return writers;
    }

    /**
     * Follows the same type cases in the same order as createDecoder, including the null result
     * for unmatched types. Element, key and value encoders are built recursively and passed to
     * factory methods.
     */
    private static TypeEncoder createEncoder(Type type) {
        TypeEncoder value = null;
        if (type.equals(byte.class)) {
            value = ByteWriter.getInstance();
        } else if (type.equals(Byte.class)) {
            value = BoxedByteEncoder.getInstance();
        } else if (type.equals(short.class)) {
            value = ShortEncoder.getInstance();
        } else if (type.equals(Short.class)) {
            value = ShortWriter.getInstance();
        } else if (type.equals(int.class)) {
            value = IntegerEncoder.getInstance();
        } else if (type.equals(Integer.class)) {
            value = IntegerWriter.getInstance();
        } else if (type.equals(long.class)) {
            value = LongEncoder.getInstance();
        } else if (type.equals(Long.class)) {
            value = LongWriter.getInstance();
        } else if (type.equals(Date.class)) {
            value = DateWriter.getInstance();
        } else if (type.equals(float.class)) {
            value = FloatEncoder.getInstance();
        } else if (type.equals(Float.class)) {
            value = FloatWriter.getInstance();
        } else if (type.equals(double.class)) {
            value = DoubleEncoder.getInstance();
        } else if (type.equals(Double.class)) {
            value = DoubleWriter.getInstance();
        } else if (type.equals(boolean.class)) {
            value = BooleanEncoder.getInstance();
        } else if (type.equals(Boolean.class)) {
            value = BoxedBooleanEncoder.getInstance();
        } else if (type.equals(String.class)) {
            value = StringWriter2.getInstance();
        } else if (type instanceof Class<?>) {
            Class<?> cls = ((Class<?>) type);
            if (cls.isArray()) {
                Class<?> component = cls.getComponentType();

                if (component.equals(byte.class)) {
                    value = ByteArrayWriter.getInstance();
                } else if (component.equals(short.class)) {
                    value = ShortArrayWriter.getInstance();
                } else if (component.equals(int.class)) {
                    value = IntArrayWriter.getInstance();
                } else if (component.equals(long.class)) {
                    value = LongArrayWriter.getInstance();
                } else if (component.equals(float.class)) {
                    value = FloatArrayWriter.getInstance();
                } else if (component.equals(double.class)) {
                    value = DoubleArrayWriter.getInstance();
                } else if (component.equals(boolean.class)) {
                    value = BooleanArrayEncoder.getInstance();
                } else {
                    value = ObjectArrayWriter.forEncoder(createEncoder(component));
                }
            } else if (cls.isEnum()) {
                // Every enum shares one EnumWriter instance, whereas decoding needs EnumDecoder.of
                // with the concrete class.
                value = EnumWriter.getInstance();
            } else if (cls.isInterface()) {
                value = InterfaceScheme.of(cls).toEncoder();
            } else {
                value = ClassScheme.of(cls).toEncoder();
            }
        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = ((ParameterizedType) type);
            if (parameterized.getRawType().equals(List.class) || parameterized.getRawType().equals(ArrayList.class)) {
                Type element = parameterized.getActualTypeArguments()[0];
                value = ListWriter.forEncoder(createEncoder(element));
            } else if (parameterized.getRawType().equals(Map.class) || parameterized.getRawType().equals(HashMap.class)) {
                Type kt = parameterized.getActualTypeArguments()[0];
                Type vt = parameterized.getActualTypeArguments()[1];
                value = MapWriter.forEncoders(createEncoder(kt), createEncoder(vt));
            }
        }
        return value;
    }

    /**
     * Read front to back, the output is the build timestamp as a long, the number of schemes, then
     * one block per scheme in index order, each holding its byte length followed by its field
     * meta. parseScheme reads exactly this layout. A MetaWriter keeps its bytes at the tail of its
     * buffer (see the offset computed below), and each write lands in front of the earlier ones.
     * That is why values here are written in the reverse of their reading order.
     */
    public static byte[] serializeScheme(Scheme scheme) {
        // Breadth-first queue of schemes still to describe; writeType appends each newly found
        // scheme.
        final LinkedList<Scheme> list = new LinkedList<Scheme>();
        // Gives each distinct scheme the index at which it is first found: the root gets 0, then
        // 1, 2, and so on in discovery order. These indices are both the reference ids written by
        // writeType and the positions of the blocks in the output, which readTypeDecoder uses to
        // index its slot array.
        final HashMap<Scheme, Integer> refers = new HashMap<Scheme, Integer>();

        MetaWriter writer = new MetaWriter();
        LinkedList<MetaWriter> schemeMetas = new LinkedList<MetaWriter>();
        {
            list.add(scheme);
            refers.put(scheme, 0);
            int hole;
            while (list.size() > 0) {
                MetaWriter slot = new MetaWriter();
                // hole records the length before the fields are written, so slot.length - hole is
                // the size of the field meta alone, without the length prefix itself.
                hole = slot.length;
                // remove(0) takes the oldest entry while writeFields may append new ones, so the
                // loop ends only after every reachable scheme has its block. A scheme already in
                // refers is never queued again, so cyclic references terminate.
                writeFields(slot, list.remove(0).getFieldInfos(), list, refers);
                // Written last so that a reader meets the length before the bytes it counts.
                slot.write(slot.length - hole);
                schemeMetas.add(slot);
            }

            // Blocks are copied newest first because each copy lands ahead of the previous one, so
            // the root block, copied last, ends up at the front. Example with blocks B0, B1, B2:
            // copying B2, then B1, then B0 gives B0 B1 B2.
            while (schemeMetas.size() > 0) {
                MetaWriter slot = schemeMetas.removeLast();
                // The slot's bytes occupy buffer[buffer.length - length, buffer.length).
                int index = slot.buffer.length - slot.length;
                writer.writeBytes(slot.buffer, index, slot.length);
            }

            // Count and timestamp are written after the blocks so that they precede them on
            // reading, timestamp first. refers.size() equals the number of blocks, because every
            // entry of refers was queued exactly once.
            writer.write(refers.size());
            writer.writeLong(BuildTimestamp.VALUE);
        }
        return writer.toBytes();
    }

    /**
     * queue and reuses are passed unchanged to writeType, which may grow both when a field refers
     * to a scheme not seen yet.
     */
    private static void writeFields(MetaWriter writer, SchemeField[] fields, LinkedList<Scheme> queue, HashMap<Scheme, Integer> reuses) {
        // Fields go out in reverse, each as type codes, then name bytes, then name length. A
        // forward reader therefore sees the field count first, then for each field in getFieldInfos() order
        // its name length, name bytes and type codes. resolveSlot depends on exactly this
        // sequence.
        for (int p = fields.length - 1; p >= 0; --p) {
            SchemeField field = fields[p];
            writeType(writer, field.type, queue, reuses);
            writer.writeBytes(field.nameBytes, 0, field.nameBytes.length);
            writer.write(field.nameBytes.length);
        }
        writer.write(fields.length);
    }

    /**
     * Emits a field type as codes. 0 stands for a primitive, 1 for a boxed primitive or Date, 2
     * for String or an enum. 3 followed by a scheme index marks an interface or class, 4 followed
     * by the element type an array or List/ArrayList, 5 followed by key then value type a
     * Map/HashMap. Children are written before their parent's code, so on reading the parent's
     * code comes first. Example: Map<String, List<Integer>> is written as 1, 4, 2, 5 and read as
     * 5, 2, 4, 1.
     */
    private static void writeType(MetaWriter writer, Type type, LinkedList<Scheme> queue, HashMap<Scheme, Integer> reuses) {
        if (type.equals(byte.class)) {
            writer.write(0);
        } else if (type.equals(Byte.class)) {
            writer.write(1);
        } else if (type.equals(short.class)) {
            writer.write(0);
        } else if (type.equals(Short.class)) {
            writer.write(1);
        } else if (type.equals(int.class)) {
            writer.write(0);
        } else if (type.equals(Integer.class)) {
            writer.write(1);
        } else if (type.equals(long.class)) {
            writer.write(0);
        } else if (type.equals(Long.class)) {
            writer.write(1);
        } else if (type.equals(Date.class)) {
            writer.write(1);
        } else if (type.equals(float.class)) {
            writer.write(0);
        } else if (type.equals(Float.class)) {
            writer.write(1);
        } else if (type.equals(double.class)) {
            writer.write(0);
        } else if (type.equals(Double.class)) {
            writer.write(1);
        } else if (type.equals(boolean.class)) {
            writer.write(0);
        } else if (type.equals(Boolean.class)) {
            writer.write(1);
        } else if (type.equals(String.class)) {
            writer.write(2);
        } else if (type instanceof Class<?>) {
            Class<?> cls = ((Class<?>) type);
            if (cls.isArray()) {
                Type component = cls.getComponentType();
                // Every array uses code 4 whatever its component, so byte[] reads as 4, 0 and
                // Integer[] as 4, 1.
                writeType(writer, component, queue, reuses);
                writer.write(4);
            } else if (cls.isEnum()) {
                writer.write(2);
            } else if (cls.isInterface()) {
                // The interface and class branches differ only in which scheme they look up; both
                // share the same numbering in reuses.
                InterfaceScheme scheme = InterfaceScheme.of(cls);
                if (reuses.containsKey(scheme)) {
                    writer.write(reuses.get(scheme));
                } else {
                    queue.add(scheme);
                    // The size before insertion becomes the new index, so new schemes get
                    // consecutive ids after the root's 0.
                    int index = reuses.size();
                    reuses.put(scheme, index);
                    writer.write(index);
                }
                // Written after the index, so a reader sees 3 and then the id, as readTypeCodes
                // expects.
                writer.write(3);
            } else {
                ClassScheme scheme = ClassScheme.of(cls);
                if (reuses.containsKey(scheme)) {
                    writer.write(reuses.get(scheme));
                } else {
                    queue.add(scheme);
                    int index = reuses.size();
                    reuses.put(scheme, index);
                    writer.write(index);
                }
                writer.write(3);
            }
        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = ((ParameterizedType) type);
            if (parameterized.getRawType().equals(List.class) || parameterized.getRawType().equals(ArrayList.class)) {
                Type element = parameterized.getActualTypeArguments()[0];
                writeType(writer, element, queue, reuses);
                writer.write(4);
            } else if (parameterized.getRawType().equals(Map.class) || parameterized.getRawType().equals(HashMap.class)) {
                Type kt = parameterized.getActualTypeArguments()[0];
                Type vt = parameterized.getActualTypeArguments()[1];
                // Value before key, so on reading the key codes come first and then the value
                // codes, the order in which readTypeDecoder builds them.
                writeType(writer, vt, queue, reuses);
                writeType(writer, kt, queue, reuses);
                writer.write(5);
            }
        }
    }

    /**
     * Reads the layout produced by serializeScheme and returns the root decoder for scheme. When
     * the stored build timestamp equals this build's BuildTimestamp.VALUE, the stored meta is only
     * stepped over and scheme.toDecoder(false) is returned. Otherwise every block is sliced out,
     * slot 0 is bound to scheme, and blocks are resolved breadth first as field types reach them.
     * Throws OBufParseException when the scheme count is out of range.
     */
    public static ObjectDecoder parseScheme(Scheme scheme, MetaReader reader) {
        long buildTimestamp = reader.readLong();
        int len = reader.readInt();
        // The count must be at least 1, for the root, and below the reader's size; this rejects a
        // corrupt count before it sizes the slots array.
        if (len <= 0 || len >= reader.size) {
            throw new OBufParseException("meta count is not valid.");
        }
        if (buildTimestamp == BuildTimestamp.VALUE) {
            // 缓存之间的代码是一样的，那么不进行深度解析了，避免重复创建很多反序列化器
            for (int i = 0; i < len; ++i) {
                int length = reader.readInt();
                // Skipping every block still leaves the reader just past the meta, where the full
                // parse would also leave it.
                reader.skip(length);
            }
            return (ObjectDecoder) scheme.toDecoder(false);
        }

        // One slot per stored scheme index; a slot gets its scheme and decoder only when some
        // field type refers to it.
        SchemeSlot[] slots = new SchemeSlot[len];
        LinkedList<SchemeSlot> schemeResolveQueue = new LinkedList<SchemeSlot>();
        for (int i = 0; i < len; ++i) {
            SchemeSlot slot = new SchemeSlot();
            int length = reader.readInt();
            // The next iteration reads the following block's length, which relies on slice moving
            // past these length bytes; resolveSlot reads the block later through this slice.
            slot.meta = reader.slice(length);
            slot.resolved = false;
            slots[i] = slot;
        }

        // The root is the only slot whose scheme comes from the caller; every other slot is bound
        // from the declared field type that first refers to it.
        slots[0].scheme = scheme;
        // The decoder object exists before it is configured, so fields that refer back to index 0
        // receive this same instance.
        slots[0].instance = createSchemeObject(scheme, false);
        slots[0].resolved = true;
        schemeResolveQueue.add(slots[0]);

        // Slots appended during resolution are processed in turn. Each enters the queue once
        // because it is marked resolved before it is queued, and slots that no field reaches are
        // never configured.
        while (!schemeResolveQueue.isEmpty()) {
            SchemeSlot slot = schemeResolveQueue.remove(0);
            resolveSlot(slot, slots, schemeResolveQueue);
        }

        // The first resolveSlot call configured this instance; nested schemes are wired into it
        // through its field decoders.
        return slots[0].instance;
    }

    /**
     * Creates an unconfigured decoder that resolveSlot fills in later. Every call in this file
     * passes false for withImpl, so interface schemes get an InterfaceSchemeFallback here, and a
     * scheme of any other kind gives null.
     */
    private static ObjectDecoder createSchemeObject(Scheme scheme, boolean withImpl) {
        if (scheme instanceof InterfaceScheme) {
            return withImpl
                    ? new InterfaceSchemeImpl()
                    : new InterfaceSchemeFallback();
        } else if (scheme instanceof ClassScheme) {
            return new ClassSchemeImpl();
        } else {
            return null;
        }
    }

    /**
     * Configures slot.instance by merging the stored field names, in block order, with
     * slot.scheme.getFieldInfos(), both taken to be sorted in compareBytes order. The block reads
     * as the field count, then for each field its name length, name bytes and type codes. Matching
     * names decode with the stored codes against the current type, names found only in the current
     * fields get an EmptyDecoder, and names found only in the block get a NullDecoder or
     * NullableDecoder. Example: stored [a, c] and current [a, b] give decoders for a, b and c, in
     * that order.
     */
    private static void resolveSlot(final SchemeSlot slot, SchemeSlot[] slots, LinkedList<SchemeSlot> schemeResolveQueue) {
        MetaReader reader = slot.meta;
        int metaCount = reader.readInt();
        // A negative count, or one not below the block size, means the block is corrupt.
        if (metaCount < 0 || metaCount >= reader.size) {
            throw new OBufParseException("meta fields count is not valid.");
        }
        SchemeField[] nextFields = slot.scheme.getFieldInfos();

        int nextIndex = 0;
        int nextSize = nextFields.length;
        int metaIndex = 0;
        int metaSize = metaCount;
        ArrayList<TypeDecoder> fieldDecoders = new ArrayList<TypeDecoder>();
        // metaSizeLock holds the name length of the stored field at metaIndex. It is read ahead so
        // that the reader's offset sits on that field's name bytes when compareBytes looks at
        // them.
        int metaSizeLock = 0;
        if (metaSize > 0) {
            metaSizeLock = reader.readInt();
        }
        while (true) {
            // 情况1：新旧字段都有剩余，进行新旧字段对齐操作
            // 情况2：metaFields已处理完，生成nextFields剩余元素的解码器，包涵新增的字段，Decoder对应的是EmptyDecoder
            // 情况3：nextFields已处理完，生成metaFields剩余元素的解码器，包涵删除的字段，按类型码跳过旧数据
            // 情况4：两者都处理完，把数组初始化完毕
            if (nextIndex < nextSize) {
                if (metaIndex < metaSize) {
                    SchemeField nextField = nextFields[nextIndex];
                    // compared is the stored name against the current name. 0 means the same
                    // field; above 0 means the current name sorts earlier and is therefore new;
                    // below 0 means the stored name is absent from the current fields.
                    int compared = SchemeCodec.compareBytes(reader.buffer, reader.offset, metaSizeLock, nextField.nameBytes, nextField.nameBytes.length);
                    if (compared == 0) {
                        {
                            // 因为是名称相同，进行正常解码
                            reader.skip(metaSizeLock);
                            // Codes go into a fresh list per field, and readTypeDecoder consumes
                            // that list from the front.
                            ArrayList<Integer> metaTypeCodes = new ArrayList<Integer>();
                            SchemeCodec.readTypeCodes(reader, metaTypeCodes, 0);
                            TypeDecoder decoder = readTypeDecoder(metaTypeCodes, nextField.type, slots, schemeResolveQueue, false, 0);
                            fieldDecoders.add(decoder);
                        }
                        ++nextIndex;
                        ++metaIndex;
                        // The next name length is read only if another stored field exists,
                        // because the block ends after the last field's type codes.
                        if (metaIndex < metaSize) {
                            metaSizeLock = reader.readInt();
                        }
                    } else if (compared > 0) {
                        // 因为是命名增加了，增加的命名在前面，后面旧字段后移
                        fieldDecoders.add(readTypeDecoder(null, nextFields[nextIndex].type, slots, schemeResolveQueue, false, 0));
                        ++nextIndex;
                    } else {
                        // 因为字段删除了，用户不再定义了，跳过旧字段
                        reader.skip(metaSizeLock);
                        ArrayList<Integer> metaTypeCodes = new ArrayList<Integer>();
                        readTypeCodes(reader, metaTypeCodes, 0);
                        // With no current type, only the first code matters: 0 gives NullDecoder,
                        // and any other code gives NullableDecoder.
                        TypeDecoder decoder = readTypeDecoder(metaTypeCodes, null, slots, schemeResolveQueue, false, 0);
                        fieldDecoders.add(decoder);
                        ++metaIndex;
                        if (metaIndex < metaSize) {
                            metaSizeLock = reader.readInt();
                        }
                    }
                } else {
                    // The stored fields are used up, so every remaining current field is new and
                    // gets the EmptyDecoder that readTypeDecoder returns for null codes.
                    fieldDecoders.add(readTypeDecoder(null, nextFields[nextIndex].type, slots, schemeResolveQueue, false, 0));
                    ++nextIndex;
                }
            } else {
                if (metaIndex < metaSize) {
                    // The name is skipped unread because no current field is left to compare it
                    // with, but its codes must still be consumed to reach the next stored field.
                    reader.skip(metaSizeLock);
                    ArrayList<Integer> metaTypeCodes = new ArrayList<Integer>();
                    readTypeCodes(reader, metaTypeCodes, 0);
                    TypeDecoder decoder = readTypeDecoder(metaTypeCodes, null, slots, schemeResolveQueue, false, 0);
                    fieldDecoders.add(decoder);
                    ++metaIndex;
                    if (metaIndex < metaSize) {
                        metaSizeLock = reader.readInt();
                    }
                } else {
                    break;
                }
            }
        }
        // There is one decoder per name in the union of stored and current fields, in merged sort
        // order. When fields were removed, configure receives more entries than scheme.getFieldInfos() holds.
        TypeDecoder[] finalDecoders = new TypeDecoder[fieldDecoders.size()];
        slot.instance.configure(fieldDecoders.toArray(finalDecoders), slot.scheme);
    }

    /**
     * Copies one field's type codes from reader into metaTypeCodes in reading order, recursing
     * into element, key and value types; for code 3 it also adds the scheme id that follows. This
     * flattened order is the one readTypeDecoder consumes. Examples: the stream 5, 2, 4, 1 yields
     * [5, 2, 4, 1], and 4, 3, 7 yields [4, 3, 7].
     */
    private static void readTypeCodes(MetaReader reader, ArrayList<Integer> metaTypeCodes, int depth) {
        // 最多支持16级嵌套
        if (depth > 16) {
            // depth starts at 0, so depths 0 through 16 pass and the seventeenth nested call
            // throws.
            throw new OBufParseException("readTypeCodes recursive too deep.");
        }
        // A code is recorded before it is inspected, so even an unknown code stays in the list.
        int metaTypeCode = reader.readInt();
        metaTypeCodes.add(metaTypeCode);
        // 基本类型、包装类型、字符串或枚举
        if (metaTypeCode < 3) {
            return;
        }
        // 类引用
        if (metaTypeCode == 3) {
            // 对象引用 ID
            metaTypeCodes.add(reader.readInt());
        }
        // 数组或列表
        if (metaTypeCode == 4) {
            // Array or list: exactly one element type follows.
            readTypeCodes(reader, metaTypeCodes, depth + 1);
        }
        // 字典：键类型和值类型
        if (metaTypeCode != 5) {
            // Codes 3 and 4 end here, as does any unknown code above 5, which adds only itself.
            return;
        }
        // Key codes are read before value codes, matching the reversed order in which writeType
        // wrote them.
        readTypeCodes(reader, metaTypeCodes, depth + 1);
        readTypeCodes(reader, metaTypeCodes, depth + 1);
    }

    /**
     * Consumes codes from the front of metaTypeCodes, in the order readTypeCodes produced them,
     * and returns a decoder that reads data stored under those codes into the current type
     * nextType. A stored code that fits the type selects a decoder. Code 0, which writeType writes
     * only for primitives, gives SkipDecoder against a String, array, enum, class, list or map
     * type. Any other mismatch gives InvalidDecoder, and a Skip or Invalid result for a nested
     * element, key or value makes the whole container Invalid.
     */
    private static TypeDecoder readTypeDecoder(List<Integer> metaTypeCodes, Type nextType, SchemeSlot[] schemeSlots, LinkedList<SchemeSlot> schemeResolveQueue, boolean withImpl, int depth) {
        // 最多支持16级嵌套
        if (depth > 16) {
            throw new OBufParseException("generateTypeDecoder recursive too deep.");
        }
        // null codes mark a field that exists now but has no stored meta.
        if (null == metaTypeCodes) {
            return EmptyDecoder.getInstance();
        }
        // null nextType marks a stored field the current scheme no longer has; only the first code
        // is taken, and the rest of the list is left unread.
        if (null == nextType) {
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 0) {
                return NullDecoder.getInstance();
            } else {
                return NullableDecoder.getInstance();
            }
        }
        // Each primitive or boxed target treats code 0 (stored primitive) and code 1 (stored
        // boxed) differently: a primitive target uses the One variant for boxed data, and a boxed
        // target uses the Boxed decoder. Example: a field stored as Integer (code 1) and now
        // declared int gets IntOneDecoder.
        if (nextType.equals(byte.class)) {
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 0) {
                return ByteDecoder.getInstance();
            } else if (actualCode == 1) {
                return ByteOneDecoder.getInstance();
            } else {
                return InvalidDecoder.getInstance();
            }
        } else if (nextType.equals(Byte.class)) {
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 0) {
                return ByteDecoder.getInstance();
            } else if (actualCode == 1) {
                return BoxedByteDecoder.getInstance();
            } else {
                return InvalidDecoder.getInstance();
            }
        } else if (nextType.equals(short.class)) {
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 0) {
                return ShortDecoder.getInstance();
            } else if (actualCode == 1) {
                return ShortOneDecoder.getInstance();
            } else {
                return InvalidDecoder.getInstance();
            }
        } else if (nextType.equals(Short.class)) {
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 0) {
                return ShortDecoder.getInstance();
            } else if (actualCode == 1) {
                return BoxedShortDecoder.getInstance();
            } else {
                return InvalidDecoder.getInstance();
            }
        } else if (nextType.equals(int.class)) {
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 0) {
                return IntDecoder.getInstance();
            } else if (actualCode == 1) {
                return IntOneDecoder.getInstance();
            } else {
                return InvalidDecoder.getInstance();
            }
        } else if (nextType.equals(Integer.class)) {
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 0) {
                return IntDecoder.getInstance();
            } else if (actualCode == 1) {
                return BoxedIntDecoder.getInstance();
            } else {
                return InvalidDecoder.getInstance();
            }
        } else if (nextType.equals(long.class)) {
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 0) {
                return LongDecoder.getInstance();
            } else if (actualCode == 1) {
                return LongOneDecoder.getInstance();
            } else {
                return InvalidDecoder.getInstance();
            }
        } else if (nextType.equals(Long.class)) {
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 0) {
                return LongDecoder.getInstance();
            } else if (actualCode == 1) {
                return BoxedLongDecoder.getInstance();
            } else {
                return InvalidDecoder.getInstance();
            }
        } else if (nextType.equals(Date.class)) {
            // Date is written as 1, so 1 gives DateDecoder; 0, from a field that held a primitive,
            // gives DateZeroDecoder.
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 0) {
                return DateZeroDecoder.getInstance();
            } else if (actualCode == 1) {
                return DateDecoder.getInstance();
            } else {
                return InvalidDecoder.getInstance();
            }
        } else if (nextType.equals(float.class)) {
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 0) {
                return FloatDecoder.getInstance();
            } else if (actualCode == 1) {
                return FloatOneDecoder.getInstance();
            } else {
                return InvalidDecoder.getInstance();
            }
        } else if (nextType.equals(Float.class)) {
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 0) {
                return FloatDecoder.getInstance();
            } else if (actualCode == 1) {
                return BoxedFloatDecoder.getInstance();
            } else {
                return InvalidDecoder.getInstance();
            }
        } else if (nextType.equals(double.class)) {
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 0) {
                return DoubleDecoder.getInstance();
            } else if (actualCode == 1) {
                return DoubleOneDecoder.getInstance();
            } else {
                return InvalidDecoder.getInstance();
            }
        } else if (nextType.equals(Double.class)) {
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 0) {
                return DoubleDecoder.getInstance();
            } else if (actualCode == 1) {
                return BoxedDoubleDecoder.getInstance();
            } else {
                return InvalidDecoder.getInstance();
            }
        } else if (nextType.equals(boolean.class)) {
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 0) {
                return BooleanDecoder.getInstance();
            } else if (actualCode == 1) {
                return BooleanOneDecoder.getInstance();
            } else {
                return InvalidDecoder.getInstance();
            }
        } else if (nextType.equals(Boolean.class)) {
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 0) {
                return BooleanDecoder.getInstance();
            } else if (actualCode == 1) {
                return BoxedBooleanDecoder.getInstance();
            } else {
                return InvalidDecoder.getInstance();
            }
        } else if (nextType.equals(String.class)) {
            // String was written as 2; code 0 means the stored field held a primitive.
            int actualCode = metaTypeCodes.remove(0);
            if (actualCode == 2) {
                return StringDecoder.getInstance();
            } else if (actualCode == 0) {
                return SkipDecoder.getInstance();
            } else {
                return InvalidDecoder.getInstance();
            }
        } else if (nextType instanceof Class<?>) {
            Class<?> cls = ((Class<?>) nextType);
            if (cls.isArray()) {
                Class<?> component = cls.getComponentType();
                // byte[] and Byte[] accept code 2 as well as 4 followed by an element code; other
                // arrays accept only 4.
                if (component.equals(byte.class)) {
                    int actualCode = metaTypeCodes.remove(0);
                    if (actualCode == 2) {
                        return ByteArrayDecoder.getInstance();
                    } else if (actualCode == 4) {
                        // The element code tells whether each stored element was primitive (0) or
                        // boxed (1).
                        int subActualCode = metaTypeCodes.remove(0);
                        if (subActualCode == 0) {
                            return ByteArrayZeroDecoder.getInstance();
                        } else if (subActualCode == 1) {
                            return ByteArrayOneDecoder.getInstance();
                        } else {
                            return InvalidDecoder.getInstance();
                        }
                    } else if (actualCode == 0) {
                        return SkipDecoder.getInstance();
                    } else {
                        return InvalidDecoder.getInstance();
                    }
                } else if (component.equals(Byte.class)) {
                    int actualCode = metaTypeCodes.remove(0);
                    if (actualCode == 2) {
                        return BoxedByteArrayDecoder.getInstance();
                    } else if (actualCode == 4) {
                        int subActualCode = metaTypeCodes.remove(0);
                        if (subActualCode == 0) {
                            // The stored element code picks the element decoder, and the result is
                            // still an array of Byte.
                            return new ObjectArrayDecoder(ByteDecoder.getInstance(), component);
                        } else if (subActualCode == 1) {
                            return new ObjectArrayDecoder(BoxedByteDecoder.getInstance(), component);
                        } else {
                            return InvalidDecoder.getInstance();
                        }
                    } else if (actualCode == 0) {
                        return SkipDecoder.getInstance();
                    } else {
                        return InvalidDecoder.getInstance();
                    }
                } else {
                    int actualCode = metaTypeCodes.remove(0);
                    // Primitive components read one more code for the stored element kind, while
                    // other components recurse and consume their own codes.
                    if (actualCode == 4) {
                        if (component.equals(short.class)) {
                            int subActualCode = metaTypeCodes.remove(0);
                            if (subActualCode == 0) {
                                return ShortArrayDecoder.getInstance();
                            } else if (subActualCode == 1) {
                                return ShortArrayOneDecoder.getInstance();
                            } else {
                                return InvalidDecoder.getInstance();
                            }
                        } else if (component.equals(int.class)) {
                            int subActualCode = metaTypeCodes.remove(0);
                            if (subActualCode == 0) {
                                return IntArrayDecoder.getInstance();
                            } else if (subActualCode == 1) {
                                return IntArrayOneDecoder.getInstance();
                            } else {
                                return InvalidDecoder.getInstance();
                            }
                        } else if (component.equals(long.class)) {
                            int subActualCode = metaTypeCodes.remove(0);
                            if (subActualCode == 0) {
                                return LongArrayDecoder.getInstance();
                            } else if (subActualCode == 1) {
                                return LongArrayOneDecoder.getInstance();
                            } else {
                                return InvalidDecoder.getInstance();
                            }
                        } else if (component.equals(float.class)) {
                            int subActualCode = metaTypeCodes.remove(0);
                            if (subActualCode == 0) {
                                return FloatArrayDecoder.getInstance();
                            } else if (subActualCode == 1) {
                                return FloatArrayOneDecoder.getInstance();
                            } else {
                                return InvalidDecoder.getInstance();
                            }
                        } else if (component.equals(double.class)) {
                            int subActualCode = metaTypeCodes.remove(0);
                            if (subActualCode == 0) {
                                return DoubleArrayDecoder.getInstance();
                            } else if (subActualCode == 1) {
                                return DoubleArrayOneDecoder.getInstance();
                            } else {
                                return InvalidDecoder.getInstance();
                            }
                        } else if (component.equals(boolean.class)) {
                            int subActualCode = metaTypeCodes.remove(0);
                            if (subActualCode == 0) {
                                return BooleanArrayDecoder.getInstance();
                            } else if (subActualCode == 1) {
                                return BooleanArrayOneDecoder.getInstance();
                            } else {
                                return InvalidDecoder.getInstance();
                            }
                        } else {
                            TypeDecoder componentDecoder = readTypeDecoder(metaTypeCodes, component, schemeSlots, schemeResolveQueue, withImpl, depth + 1);
                            if (componentDecoder == SkipDecoder.getInstance() || componentDecoder == InvalidDecoder.getInstance()) {
                                return InvalidDecoder.getInstance();
                            }
                            // component is passed along so the decoder knows which element type to
                            // build the array with.
                            return new ObjectArrayDecoder(componentDecoder, component);
                        }
                    } else if (actualCode == 0) {
                        return SkipDecoder.getInstance();
                    } else {
                        return InvalidDecoder.getInstance();
                    }
                }
            } else if (cls.isEnum()) {
                int actualCode = metaTypeCodes.remove(0);
                if (actualCode == 2) {
                    return EnumDecoder.of(cls);
                } else if (actualCode == 0) {
                    return SkipDecoder.getInstance();
                } else {
                    return InvalidDecoder.getInstance();
                }
            } else if (cls.isInterface()) {
                int actualCode = metaTypeCodes.remove(0);
                if (actualCode == 3) {
                    int reuseTid = metaTypeCodes.remove(0);
                    // The id must index an existing slot; an out-of-range id means the meta is
                    // corrupt.
                    if (reuseTid < 0 || reuseTid >= schemeSlots.length) {
                        throw new OBufParseException("scheme reference is not valid.");
                    }
                    SchemeSlot element = schemeSlots[reuseTid];
                    // The first reference binds the slot to the scheme of the type declared now
                    // and queues it for resolveSlot. Later references, cyclic ones included, reuse
                    // the same instance, possibly before it has been configured.
                    if (!element.resolved) {
                        element.scheme = InterfaceScheme.of(cls);
                        element.instance = createSchemeObject(element.scheme, withImpl);
                        element.resolved = true;
                        schemeResolveQueue.add(element);
                    }
                    return element.instance;
                } else if (actualCode == 0) {
                    return SkipDecoder.getInstance();
                } else {
                    return InvalidDecoder.getInstance();
                }
            } else {
                int actualCode = metaTypeCodes.remove(0);
                if (actualCode == 3) {
                    int reuseTid = metaTypeCodes.remove(0);
                    if (reuseTid < 0 || reuseTid >= schemeSlots.length) {
                        throw new OBufParseException("scheme reference is not valid.");
                    }
                    SchemeSlot element = schemeSlots[reuseTid];
                    if (!element.resolved) {
                        element.scheme = ClassScheme.of(cls);
                        element.instance = createSchemeObject(element.scheme, withImpl);
                        element.resolved = true;
                        schemeResolveQueue.add(element);
                    }
                    return element.instance;
                } else if (actualCode == 0) {
                    return SkipDecoder.getInstance();
                } else {
                    return InvalidDecoder.getInstance();
                }
            }
        } else if (nextType instanceof ParameterizedType) {
            ParameterizedType parameterized = ((ParameterizedType) nextType);
            // Lists need code 4, the same code arrays use, so a field stored as an array can be
            // read into a List and the reverse.
            if (parameterized.getRawType().equals(List.class) || parameterized.getRawType().equals(ArrayList.class)) {
                int actualCode = metaTypeCodes.remove(0);
                if (actualCode == 4) {
                    Type element = parameterized.getActualTypeArguments()[0];
                    TypeDecoder elementDecoder = readTypeDecoder(metaTypeCodes, element, schemeSlots, schemeResolveQueue, withImpl, depth + 1);
                    if (elementDecoder == SkipDecoder.getInstance() || elementDecoder == InvalidDecoder.getInstance()) {
                        return InvalidDecoder.getInstance();
                    }
                    return new ListDecoder(elementDecoder);
                } else if (actualCode == 0) {
                    return SkipDecoder.getInstance();
                } else {
                    return InvalidDecoder.getInstance();
                }
            } else if (parameterized.getRawType().equals(Map.class) || parameterized.getRawType().equals(HashMap.class)) {
                int actualCode = metaTypeCodes.remove(0);
                if (actualCode == 5) {
                    Type kt = parameterized.getActualTypeArguments()[0];
                    Type vt = parameterized.getActualTypeArguments()[1];
                    // Key before value, matching the order in which readTypeCodes flattened them;
                    // both are built before the check, so their codes are consumed either way.
                    TypeDecoder kd = readTypeDecoder(metaTypeCodes, kt, schemeSlots, schemeResolveQueue, withImpl, depth + 1);
                    TypeDecoder vd = readTypeDecoder(metaTypeCodes, vt, schemeSlots, schemeResolveQueue, withImpl, depth + 1);
                    if (kd == SkipDecoder.getInstance() || kd == InvalidDecoder.getInstance()
                            || vd == SkipDecoder.getInstance() || vd == InvalidDecoder.getInstance()) {
                        return InvalidDecoder.getInstance();
                    }
                    return new MapDecoder(kd, vd);
                } else if (actualCode == 0) {
                    return SkipDecoder.getInstance();
                } else {
                    return InvalidDecoder.getInstance();
                }
            }
        }
        // Reached for parameterized types other than List, ArrayList, Map and HashMap, and for
        // other Type kinds; no code is consumed.
        return null;
    }

    /**
     * Gives the zero value for the seven primitive classes it lists and null for everything else,
     * boxed types and char.class included. Example: int.class yields Integer 0, while
     * Integer.class yields null.
     */
    public static Object defaultValue(Type type) {
        if (type.equals(byte.class)) {
            return (byte) 0;
        } else if (type.equals(short.class)) {
            return (short) 0;
        } else if (type.equals(int.class)) {
            return 0;
        } else if (type.equals(long.class)) {
            return 0L;
        } else if (type.equals(float.class)) {
            return 0.0f;
        } else if (type.equals(double.class)) {
            return 0.0D;
        } else if (type.equals(boolean.class)) {
            return false;
        } else {
            return null;
        }
    }

    /**
     * Per-index state used while parseScheme runs.
     */
    static final class SchemeSlot {

        /**
         * Set together with scheme and instance just before the slot is queued, so a slot is bound
         * and queued at most once.
         */
        public boolean resolved;
        /**
         * The current scheme matched to this stored block: the caller's scheme for slot 0,
         * otherwise the one taken from the first field type that refers to this index.
         */
        public Scheme scheme;
        /**
         * Decoder handed to referencing fields, possibly before resolveSlot has configured it.
         */
        public ObjectDecoder instance;
        /**
         * This block's bytes alone, which resolveSlot reads starting at the field count.
         */
        public MetaReader meta;
    }
}

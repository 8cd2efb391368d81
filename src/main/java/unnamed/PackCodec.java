package unnamed;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;
import com.selrovel.pack.common.Cast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "p" (pack) codec of RPC payloads: a tagged binary form of models, lists, maps and plain
 * values. A model is written as its FieldId-numbered fields; read back, each value is converted
 * to the declared type of its field and handed to the model's decode.
 */
public final class PackCodec implements Cast {
    private static final PackCodec PACK = new PackCodec();

    private static final int NULL = 0, BOOL = 1, INT = 2, LONG = 3, DOUBLE = 4, FLOAT = 5, STRING = 6, BYTES = 7,
            LIST = 8, MAP = 9, MODEL = 10;

    public static Cast forName(String name) {
        return codecFor(name);
    }

    public static Cast forType(String type) {
        return codecFor(type);
    }

    public static Cast of(String name) {
        return codecFor(name);
    }

    /**
     * The codec of a "dt" value; "p" and a missing value both mean pack.
     */
    public static Cast codecFor(String name) {
        if (name == null || name.length() == 0 || "p".equals(name)) {
            return PACK;
        }
        throw new IllegalArgumentException("no codec " + name);
    }

    @Override
    public byte[] cast(Object value, boolean compress) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes), value);
        } catch (IOException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return bytes.toByteArray();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T cast(byte[] data, Class<T> type) {
        return (T) cast(data, (Type) type);
    }

    @Override
    public Object cast(byte[] data, Type type) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return convert(read(new DataInputStream(new ByteArrayInputStream(data))), type);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void write(DataOutputStream out, Object v) throws IOException, IllegalAccessException {
        if (v == null) {
            out.writeByte(NULL);
        } else if (v instanceof Boolean) {
            out.writeByte(BOOL);
            out.writeBoolean((Boolean) v);
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            out.writeByte(INT);
            out.writeInt(((Number) v).intValue());
        } else if (v instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) v);
        } else if (v instanceof Double) {
            out.writeByte(DOUBLE);
            out.writeDouble((Double) v);
        } else if (v instanceof Float) {
            out.writeByte(FLOAT);
            out.writeFloat((Float) v);
        } else if (v instanceof String) {
            out.writeByte(STRING);
            writeString(out, (String) v);
        } else if (v instanceof byte[]) {
            out.writeByte(BYTES);
            out.writeInt(((byte[]) v).length);
            out.write((byte[]) v);
        } else if (v instanceof Date) {
            out.writeByte(LONG);
            out.writeLong(((Date) v).getTime());
        } else if (v instanceof Enum) {
            out.writeByte(STRING);
            writeString(out, ((Enum<?>) v).name());
        } else if (v instanceof Collection) {
            out.writeByte(LIST);
            out.writeInt(((Collection<?>) v).size());
            for (Object item : (Collection<?>) v) {
                write(out, item);
            }
        } else if (v instanceof Map) {
            out.writeByte(MAP);
            out.writeInt(((Map<?, ?>) v).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) v).entrySet()) {
                write(out, entry.getKey());
                write(out, entry.getValue());
            }
        } else {
            List<Field> fields = fieldsOf(v.getClass());
            List<Object[]> present = new ArrayList<Object[]>();
            for (Field field : fields) {
                Object value = field.get(v);
                if (value != null) {
                    present.add(new Object[]{field.getAnnotation(FieldId.class).value(), value});
                }
            }
            out.writeByte(MODEL);
            out.writeInt(present.size());
            for (Object[] pair : present) {
                out.writeInt((Integer) pair[0]);
                write(out, pair[1]);
            }
        }
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes("UTF-8");
        out.writeInt(b.length);
        out.write(b);
    }

    /**
     * Reads one value: a model comes back as a map from field id to raw value.
     */
    private static Object read(DataInputStream in) throws IOException {
        int tag = in.readByte();
        switch (tag) {
            case NULL:
                return null;
            case BOOL:
                return in.readBoolean();
            case INT:
                return in.readInt();
            case LONG:
                return in.readLong();
            case DOUBLE:
                return in.readDouble();
            case FLOAT:
                return in.readFloat();
            case STRING: {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return new String(b, "UTF-8");
            }
            case BYTES: {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return b;
            }
            case LIST: {
                int n = in.readInt();
                List<Object> list = new ArrayList<Object>(n);
                for (int i = 0; i < n; i++) {
                    list.add(read(in));
                }
                return list;
            }
            case MAP: {
                int n = in.readInt();
                Map<Object, Object> map = new LinkedHashMap<Object, Object>();
                for (int i = 0; i < n; i++) {
                    map.put(read(in), read(in));
                }
                return map;
            }
            case MODEL: {
                int n = in.readInt();
                RawModel model = new RawModel();
                for (int i = 0; i < n; i++) {
                    int id = in.readInt();
                    model.put(id, read(in));
                }
                return model;
            }
            default:
                throw new IOException("bad tag " + tag);
        }
    }

    private static final class RawModel extends HashMap<Integer, Object> {
    }

    /** A value read back untyped (as in a list of call arguments), made the given type. */
    public static Object convertTo(Object raw, Type type) {
        return convert(raw, type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object raw, Type type) {
        if (raw == null || type == null || type == Object.class) {
            return raw;
        }
        Class<?> cls = rawClass(type);
        if (raw instanceof RawModel) {
            if (Map.class.isAssignableFrom(cls)) {
                return raw;
            }
            try {
                Object target = cls.getDeclaredConstructor().newInstance();
                Map<Integer, Field> byId = new HashMap<Integer, Field>();
                for (Field field : fieldsOf(cls)) {
                    byId.put(field.getAnnotation(FieldId.class).value(), field);
                }
                for (Map.Entry<Integer, Object> entry : ((RawModel) raw).entrySet()) {
                    Field field = byId.get(entry.getKey());
                    Object value = convert(entry.getValue(), field == null ? null : field.getGenericType());
                    if (target instanceof Marshal) {
                        ((Marshal) target).decode(entry.getKey(), value);
                    } else if (field != null) {
                        field.set(target, value);
                    }
                }
                return target;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot build " + cls, e);
            }
        }
        if (raw instanceof List && Collection.class.isAssignableFrom(cls)) {
            Type item = typeArg(type, 0);
            List<Object> list = new ArrayList<Object>();
            for (Object o : (List<?>) raw) {
                list.add(convert(o, item));
            }
            return list;
        }
        if (raw instanceof Map && Map.class.isAssignableFrom(cls)) {
            Type key = typeArg(type, 0);
            Type value = typeArg(type, 1);
            Map<Object, Object> map = new HashMap<Object, Object>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) raw).entrySet()) {
                map.put(convert(e.getKey(), key), convert(e.getValue(), value));
            }
            return map;
        }
        if (raw instanceof Number) {
            Number n = (Number) raw;
            if (cls == Long.class || cls == long.class) return n.longValue();
            if (cls == Integer.class || cls == int.class) return n.intValue();
            if (cls == Double.class || cls == double.class) return n.doubleValue();
            if (cls == Float.class || cls == float.class) return n.floatValue();
            if (cls == Short.class || cls == short.class) return n.shortValue();
            if (cls == Byte.class || cls == byte.class) return n.byteValue();
            if (cls == Date.class) return new Date(n.longValue());
        }
        if (raw instanceof String && cls.isEnum()) {
            return Enum.valueOf((Class<Enum>) cls, (String) raw);
        }
        return raw;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    private static Type typeArg(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (index < args.length) {
                return args[index];
            }
        }
        return Object.class;
    }

    private static List<Field> fieldsOf(Class<?> cls) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(FieldId.class) != null && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** Reads one value of the pack form from a stream, untyped (a model as its raw fields). */
    public static Object readFrom(java.io.InputStream in) throws IOException {
        return read(new DataInputStream(in));
    }
}

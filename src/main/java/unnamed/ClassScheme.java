package unnamed;

import com.alibaba.obuf.android.exceptions.OBufParseException;
import com.alibaba.obuf.android.scheme.Scheme;
import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.TypeEncoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The scheme of a serialized class: creates instances and reads and writes their fields by index
 * (the fields sorted by their names' bytes). One scheme per class: the generated one its Builder
 * makes, else one over the class's own fields of the types the codec supports.
 */
public abstract class ClassScheme extends Scheme {
    /** Guards the schemes and their encoders and decoders while they are made. */
    static final Object LOCK = new Object();
    private static final HashMap<Class<?>, ClassScheme> schemes = new HashMap<Class<?>, ClassScheme>();

    private CompositeWriter encoder;
    private final ObjectDecoder[] decoders = new ObjectDecoder[2];

    public abstract Object newInstance();

    public abstract Object getField(Object object, int fieldId);

    public abstract void setField(Object object, int fieldId, Object value);

    public Object get(Object object, int fieldId) {
        return getField(object, fieldId);
    }

    public void set(Object object, int fieldId, Object value) {
        setField(object, fieldId, value);
    }

    public static ClassScheme of(Class<?> cls) {
        return of(cls, null);
    }

    public static ClassScheme of(Class<?> cls, Scheme.Builder builder) {
        synchronized (LOCK) {
            ClassScheme scheme = schemes.get(cls);
            if (scheme == null) {
                scheme = builder != null ? (ClassScheme) builder.build() : new FieldsScheme(cls);
                schemes.put(cls, scheme);
            }
            return scheme;
        }
    }

    public void encode(TypeEncoder typeEncoder) {
        ((CompositeWriter) typeEncoder).configure(SchemeCodec.createEncoders(getFieldInfos()), this);
    }

    public void decode(TypeDecoder typeDecoder, boolean withImpl) {
        ((ObjectDecoder) typeDecoder).configure(SchemeCodec.createDecoders(getFieldInfos(), withImpl), this);
    }

    @Override
    public byte[] serialize() {
        return SchemeCodec.serializeScheme(this);
    }

    /** The writer is kept before it is configured, so a field of this same class writes through it. */
    @Override
    public TypeEncoder toEncoder() {
        synchronized (LOCK) {
            if (encoder == null) {
                encoder = new CompositeWriter();
                encode(encoder);
            }
            return encoder;
        }
    }

    @Override
    public TypeDecoder toDecoder(boolean withImpl) {
        synchronized (LOCK) {
            int slot = withImpl ? 1 : 0;
            if (decoders[slot] == null) {
                decoders[slot] = new ClassSchemeImpl();
                decode(decoders[slot], withImpl);
            }
            return decoders[slot];
        }
    }

    /** The scheme of a class with no generated one: its non-static, non-transient fields of supported types. */
    static final class FieldsScheme extends ClassScheme {
        private final Class<?> type;
        private final Field[] fields;

        FieldsScheme(Class<?> type) {
            this.type = type;
            ArrayList<Field> found = new ArrayList<Field>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || !SchemeCodec.isSupportedType(field.getGenericType())) {
                        continue;
                    }
                    field.setAccessible(true);
                    found.add(field);
                }
            }
            Collections.sort(found, new Comparator<Field>() {
                @Override
                public int compare(Field left, Field right) {
                    byte[] l = left.getName().getBytes();
                    byte[] r = right.getName().getBytes();
                    return SchemeCodec.compareBytes(l, 0, l.length, r, r.length);
                }
            });
            fields = found.toArray(new Field[0]);
        }

        @Override
        public Object newInstance() {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception e) {
                throw new OBufParseException("no instance of " + type.getName() + ": " + e);
            }
        }

        @Override
        public Object getField(Object object, int fieldId) {
            try {
                return fields[fieldId].get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void setField(Object object, int fieldId, Object value) {
            Field field = fields[fieldId];
            if (value == null && field.getType().isPrimitive()) {
                return;
            }
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public SchemeField[] getFieldInfos() {
            SchemeField[] infos = new SchemeField[fields.length];
            for (int i = 0; i < fields.length; ++i) {
                SchemeField info = new SchemeField();
                info.index = i;
                info.name = fields[i].getName();
                info.nameBytes = info.name.getBytes();
                info.type = fields[i].getGenericType();
                infos[i] = info;
            }
            return infos;
        }
    }
}

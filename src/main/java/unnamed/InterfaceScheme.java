package unnamed;

import com.alibaba.obuf.android.scheme.Scheme;
import com.alibaba.obuf.android.serialization.TypeDecoder;
import com.alibaba.obuf.android.serialization.TypeEncoder;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The scheme of a serialized interface: its getters ("getUserName" is the field "userName") of
 * supported types, sorted by their names' bytes. A value is written from its OBufObject values
 * (OBufObjectWriter) and read back as InterfaceSchemeImpl's object. One scheme per interface.
 */
public final class InterfaceScheme extends Scheme {
    private static final HashMap<Class<?>, InterfaceScheme> schemes = new HashMap<Class<?>, InterfaceScheme>();

    private final Class<?> interfaceClass;
    private final SchemeField[] fields;
    private final HashMap<String, Integer> getterIndexes = new HashMap<String, Integer>();
    private OBufObjectWriter encoder;
    private final ObjectDecoder[] decoders = new ObjectDecoder[2];

    public static InterfaceScheme of(Class<?> cls) {
        synchronized (ClassScheme.LOCK) {
            InterfaceScheme scheme = schemes.get(cls);
            if (scheme == null) {
                scheme = new InterfaceScheme(cls);
                schemes.put(cls, scheme);
            }
            return scheme;
        }
    }

    private InterfaceScheme(Class<?> interfaceClass) {
        this.interfaceClass = interfaceClass;
        ArrayList<Method> getters = new ArrayList<Method>();
        for (Method method : interfaceClass.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                    || !method.getName().startsWith("get") || method.getName().length() <= 3
                    || method.getReturnType() == void.class
                    || !SchemeCodec.isSupportedType(method.getGenericReturnType())) {
                continue;
            }
            getters.add(method);
        }
        Collections.sort(getters, new Comparator<Method>() {
            @Override
            public int compare(Method left, Method right) {
                byte[] l = SchemeCodec.propertyName(left.getName()).getBytes();
                byte[] r = SchemeCodec.propertyName(right.getName()).getBytes();
                return SchemeCodec.compareBytes(l, 0, l.length, r, r.length);
            }
        });
        fields = new SchemeField[getters.size()];
        for (int i = 0; i < fields.length; ++i) {
            Method getter = getters.get(i);
            SchemeField field = new SchemeField();
            field.index = i;
            field.name = SchemeCodec.propertyName(getter.getName());
            field.nameBytes = field.name.getBytes();
            field.type = getter.getGenericReturnType();
            fields[i] = field;
            getterIndexes.put(getter.getName(), i);
        }
    }

    public Class<?> getInterfaceClass() {
        return interfaceClass;
    }

    /** The field a getter of the interface reads, or -1 for a method that is none. */
    public int indexOf(Method method) {
        Integer index = method.getParameterTypes().length == 0 ? getterIndexes.get(method.getName()) : null;
        return index == null ? -1 : index;
    }

    @Override
    public SchemeField[] getFieldInfos() {
        return fields;
    }

    @Override
    public TypeEncoder toEncoder() {
        synchronized (ClassScheme.LOCK) {
            if (encoder == null) {
                encoder = new OBufObjectWriter();
                encoder.encoders = SchemeCodec.createEncoders(fields);
            }
            return encoder;
        }
    }

    @Override
    public TypeDecoder toDecoder(boolean withImpl) {
        synchronized (ClassScheme.LOCK) {
            int slot = withImpl ? 1 : 0;
            if (decoders[slot] == null) {
                decoders[slot] = withImpl ? new InterfaceSchemeImpl() : new InterfaceSchemeFallback();
                decoders[slot].configure(SchemeCodec.createDecoders(fields, withImpl), this);
            }
            return decoders[slot];
        }
    }

    @Override
    public byte[] serialize() {
        return SchemeCodec.serializeScheme(this);
    }

    @Override
    public String toString() {
        return "InterfaceScheme(" + interfaceClass.getName() + ")";
    }
}

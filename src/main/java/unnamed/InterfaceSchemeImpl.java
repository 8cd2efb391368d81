package unnamed;

import com.alibaba.obuf.android.obufobject.OBufObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reads an object of an interface scheme: its getters' values, in field order, behind an object that
 * implements the interface and OBufObject (so OBufObjectWriter writes it back). A getter whose value
 * is missing answers its type's default; a method that is no getter of the scheme is refused.
 */
public class InterfaceSchemeImpl extends ObjectDecoder {

    @Override
    public Object readValue(InputBuffer buffer) {
        final InterfaceScheme interfaceScheme = (InterfaceScheme) scheme;
        final Object[] values = new Object[interfaceScheme.getFieldInfos().length];
        ArrayFieldsFiller filler = ArrayFieldsFiller.obtain(values);
        try {
            for (int i = 0; i < decoders.length; ++i) {
                decoders[i].read(buffer, filler);
            }
        } finally {
            ArrayFieldsFiller.recycle(filler);
        }
        Class<?> type = interfaceScheme.getInterfaceClass();
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type, OBufObject.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    if ("equals".equals(method.getName())) {
                        return proxy == args[0];
                    } else if ("hashCode".equals(method.getName())) {
                        return System.identityHashCode(proxy);
                    }
                    return type.getName() + java.util.Arrays.toString(values);
                }
                if (method.getDeclaringClass() == OBufObject.class) {
                    return values;
                }
                int index = interfaceScheme.indexOf(method);
                if (index < 0) {
                    return onOtherMethod(method);
                }
                Object value = values[index];
                if (value instanceof LazyValue) {
                    values[index] = value = ((LazyValue) value).get();
                }
                return value != null ? value : SchemeCodec.defaultValue(method.getReturnType());
            }
        });
    }

    protected Object onOtherMethod(Method method) {
        throw new UnsupportedOperationException(method.getName() + " is no field of " + scheme);
    }
}

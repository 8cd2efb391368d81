/*
 * Chooses and applies Serializer instances that turn method arguments and return values into
 * values that can be written to a Parcel. It also maps Method objects to strings and back. A
 * @Serialize annotation on a method or parameter takes precedence; otherwise the type decides,
 * through the optional SerializerProvider and then DefaultSerializer, and each choice is cached
 * per annotation class or per type. The method-level helpers walk over parameters and return
 * types, so IPCRequest and IPCResponse only pass a Method and values. The string form of a method
 * lets the receiver find the same overload by its name and parameter types.
 */
package owt.base.ipc;

import android.os.SystemClock;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IPCSerializers {
    private static final String TAG = "IPCSerializers";

    private IPCContext mContext;

    public IPCSerializers(IPCContext ipcContext) {
        mContext = ipcContext;
    }

    /**
     * 1. 开放的SerializerProvider，由用户进行实现
     * 2. 如果没有SerializerProvider ，或SerializerProvider 不提供支持的Serializer，则使用默认方案
     */
    private SerializerProvider mSerializerProvider;

    public void setSerializerProvider(SerializerProvider serializeProvider) {
        mSerializerProvider = serializeProvider;
    }

    /**
     * Caches whatever getSerializerFromType picked for each type, the default included, so a
     * provider set after a type was first seen is not asked again about that type.
     */
    private Map<Type, Serializer> sSerializerTypeMap = new ConcurrentHashMap<>();
    private Map<Class, Serializer> sSerializerAnnotationClassMap = new ConcurrentHashMap<>();

    private Map<Method, String> mMethodSerializeCache = new ConcurrentHashMap<>();
    private Map<String, Method> mMethodDeserializeCache = new ConcurrentHashMap<>();

    Serializer getSerializerFromAnnotations(Annotation[] annotations) {
        if (annotations == null) {
            return null;
        }

        Class serializerClass = null;

        for(Annotation annotation : annotations) {
            if (annotation.annotationType() == Serialize.class) {
                serializerClass = ((Serialize) annotation).serializer();
                break;
            }
        }

        if (serializerClass == null) {
            return null;
        }

        Serializer serializer = sSerializerAnnotationClassMap.get(serializerClass);

        if(serializer == null) {
            try {
                serializer = (Serializer) serializerClass.newInstance();
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
            sSerializerAnnotationClassMap.put(serializerClass, serializer);
        }

        return serializer;
    }

    /**
     * For a non-null type this never returns null: when there is no provider, or the provider
     * returns null, DefaultSerializer is used.
     */
    Serializer getSerializerFromType(Type type) {

        if (type == null) {
            return null;
        }

        Serializer serializer = sSerializerTypeMap.get(type);

        if (serializer == null) {
            if (mSerializerProvider != null) {
                serializer = mSerializerProvider.getSerializer(type);
            }

            if (serializer == null) {
                serializer = DefaultSerializer.INSTANCE;
            }

            sSerializerTypeMap.put(type, serializer);
        }

        return serializer;
    }

    /**
     * A serializer named by an annotation wins over the one found for the type.
     */
    public Serializer getSerializer(Type type, Annotation[] annotations) {
        Serializer serializer = getSerializerFromAnnotations(annotations);
        if (serializer == null) {
            serializer = getSerializerFromType(type);
        }

        return serializer;
    }

    public Object serialize(Annotation[] annotations, Object object, Type type) {
        // A null value gives null without asking any serializer, and a null type also gives null,
        // so the value is dropped.
        if (object == null || type == null) {
            return null;
        }

        Serializer serializer = getSerializer(type, annotations);

        if (serializer == null) {
            return object;
        }

        long start = 0;
        // The clock is read only when printSerializeLog is set, and the cost in milliseconds is
        // logged together with the type and the serializer's class.
        if (mContext.getConfiguration().printSerializeLog) {
            start = SystemClock.elapsedRealtime();
        }

        Object result = serializer.serialize(object, type);

        if (mContext.getConfiguration().printSerializeLog) {
            long span = SystemClock.elapsedRealtime() - start;
            Log.d(TAG, new StringBuilder("IPC serialize, ")
                    .append("type = ").append(type)
                    .append(", serializer = ").append(serializer.getClass().getSimpleName())
                    .append(", cost = ").append(span)
                    .toString());
        }

        return result;
    }

    public Object deserialize(Annotation[] annotations, Object object, Type type) {
        // Unlike serialize, a null type is not rejected here: getSerializer then goes by
        // annotations alone, and without @Serialize it returns null, so the value comes back
        // unchanged.
        if (object == null) {
            return null;
        }

        Serializer serializer = getSerializer(type, annotations);

        if (serializer == null) {
            return object;
        }

        long start = 0;
        if (mContext.getConfiguration().printSerializeLog) {
            start = SystemClock.elapsedRealtime();
        }

        Object result = serializer.deserialize(object, type);

        if (mContext.getConfiguration().printSerializeLog) {
            long span = SystemClock.elapsedRealtime() - start;
            Log.d(TAG, new StringBuilder("IPC deserialize, ")
                    .append("type = ").append(type)
                    .append(", deserializer = ").append(serializer.getClass().getSimpleName())
                    .append(", cost = ").append(span)
                    .toString());
        }

        return result;
    }

    public Object serializeMethodResponse(Method method, Object object) {
        return serialize(method.getAnnotations(), object, method.getGenericReturnType());
    }

    public Object deserializeMethodResponse(Method method, Object object) {
        return deserialize(method.getAnnotations(), object, method.getGenericReturnType());
    }

    /**
     * Returns null when there is no method or no arguments. Arguments are matched to parameter
     * annotations and generic types by position, so args must not be longer than the method's
     * parameter list.
     */
    public Object[] serializeMethodArguments(Method method, Object[] args) {

        if (method == null || args == null) {
            return null;
        }

        int k = 0;

        Object[] results = new Object[args.length];

        for(Object arg : args) {
            // 对Wrapper解包
            if (arg instanceof IPCWrapperInterface) {
                // A wrapped argument is replaced by the object it wraps before it is serialized
                // against the parameter's declared type.
                arg = ((IPCWrapperInterface) arg).getWrappedObject();
            }
            results[k] = serialize(method.getParameterAnnotations()[k], arg, method.getGenericParameterTypes()[k]);
            k++;
        }

        return results;
    }

    public Object[] deserializeMethodArguments(Method method, Object[] args) {

        if (method == null || args == null) {
            return null;
        }

        int k = 0;

        Object[] results = new Object[args.length];

        for(Object arg : args) {
            // Nothing is unwrapped on this side; each value is deserialized by position against
            // its parameter's declared type.
            results[k] = deserialize(method.getParameterAnnotations()[k], arg, method.getGenericParameterTypes()[k]);
            k++;
        }

        return results;
    }

    public String serializeMethod(Method method) {
        return serializeMethod(method, false);
    }
    /**
     * The cache is keyed by Method. Without useCache the string is rebuilt on every call, and
     * IPCRequest uses the uncached form.
     */
    public String serializeMethod(Method method, boolean useCache) {
        if(!useCache) {
            return serializeMethodInner(method);
        }

        String result = mMethodSerializeCache.get(method);
        if(result == null) {
            result = serializeMethodInner(method);
            mMethodSerializeCache.put(method, result);
        }
        return result;
    }

    /**
     * Appends each parameter's Class.toString to the method name; for example, foo(int, String)
     * gives foo,int,class java.lang.String.
     */
    public String serializeMethodInner(Method method) {
        StringBuilder sb = new StringBuilder(method.getName());

        for (Class clazz : method.getParameterTypes()) {
            sb.append(",").append(clazz.toString());
        }

        return sb.toString();
    }

    public Method deserializeMethod(Class clazz, String string) {
        return deserializeMethod(clazz, string, false);
    }
    public Method deserializeMethod(Class clazz, String string, boolean useCache) {
        if(!useCache) {
            return deserializeMethodInner(clazz, string);
        }

        // The key joins class name and method string so that equal strings on different classes do
        // not collide. A null result is not cached, so a failed lookup is tried again next time.
        String key = clazz.getName()+'#'+string;
        Method method = mMethodDeserializeCache.get(key);
        if(method == null) {
            method = deserializeMethodInner(clazz, string);
            if(method != null) {
                mMethodDeserializeCache.put(key, method);
            }
        }
        return method;
    }

    /**
     * Searches only the methods returned by getMethods. When just one method has the name, it is
     * returned without checking parameter types; when there are overloads, the whole string must
     * equal serializeMethod's output.
     */
    private Method deserializeMethodInner(Class clazz, String string) {
        final String[] split = string.split(",");
        final String methodName = split[0];
        List<Method> methods = new LinkedList<>();
        for(Method method : clazz.getMethods()) {
            if(method.getName().equals(methodName)) {
                methods.add(method);
            }
        }
        if (methods.isEmpty()) {
            return null;
        }
        if (methods.size() == 1) {
            return methods.get(0);
        }
        // 如果有多个方法，比较序列化后的字串值
        for(Method method : methods) {
            if(serializeMethod(method).equals(string)) {
                return method;
            }
        }
        return null;
    }

    /**
     * Returning null for a type makes getSerializerFromType fall back to DefaultSerializer.
     */
    public interface SerializerProvider {

        Serializer getSerializer(Type type);
    }
}

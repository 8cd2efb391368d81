/*
 * Turns interface-typed objects into string handles for IPC and back. serialize registers the
 * local object as a service with the IPCContext and returns the type name, the "@@@" separator and
 * the service id. deserialize splits such a handle, picks a class through the TypeSerializer and
 * asks the context for a proxy. A shared CachePool keeps both directions consistent: an object
 * sent twice reuses its handle, a handle created on this side maps back to the original object,
 * and a proxy sent back out returns its original handle instead of being registered again.
 */
package owt.base.ipc;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeneralInterfaceSerializer implements Serializer {
    private final static String TAG = "InterfaceSerializer";
    private final static String TYPE_INFO_SPLITTER = "@@@";
    /**
     * Caches shared by every serializer given the same pool. mSerializeCaches maps a handle this
     * side created to a weak reference to the local object behind it.
     */
    public static class CachePool {
        //序列化和反序列化各自使用独立的cache，互不影响

        private Map<String, WeakReference> mSerializeCaches = new ConcurrentHashMap<>();
        /**
         * The key is type.toString() plus the object identity, and the value is the handle it was
         * serialized to. The same object sent as the same declared type therefore reuses one
         * handle.
         */
        private Map<String, String> mSerializeObjCache = new ConcurrentHashMap<>();
        /**
         * Maps the identity of a proxy made by deserialize to the handle it came from. This lets
         * serialize send that handle back instead of wrapping the proxy as a new service.
         */
        private Map<String, String> mDeserializeCaches = new ConcurrentHashMap<>();
        /**
         * Maps a handle to a weak reference to the proxy made for it. Repeated deserialization of
         * one handle returns the same proxy while that proxy is still reachable.
         */
        private Map<String, WeakReference> mDeserializeObjCaches = new ConcurrentHashMap<>();
    }

    /**
     * Chooses the type-name half of a handle when sending. When receiving, it maps that name back
     * to a Class, falling back to the declared type.
     */
    interface TypeSerializer {
        String serialize(Object obj, Type type);
        Class deserialize(String typeInfo, Type type);
    }

    /**
     * Returns the first listed class the object is an instance of, so list order decides the name
     * when an object implements several. In debug mode the constructor rejects any class that is
     * not an interface.
     */
    static class MultiClazzSerializer implements TypeSerializer {
        private Class[] mClazzList;
        public MultiClazzSerializer(IPCContext ipcContext, Class... clazz) {
            mClazzList = clazz;
            if (ipcContext.getConfiguration().debug) {
                if (clazz != null) {
                    for (Class cls : clazz) {
                        if (!IPCUtils.isTypeInterface(cls)) {
                            throw new RuntimeException("only interface type can be serialized, type is " + cls);
                        }
                    }
                }
            }
        }

        @Override
        public String serialize(Object obj, Type type) {
            if (obj == null) {
                return null;
            }
            for (Class clazz : mClazzList) {
                if (clazz.isInstance(obj)) {
                    return clazz.getName();
                }
            }
            // An object matching none of the classes yields null, which serialize concatenates
            // into the handle as the text "null".
            return null;
        }

        @Override
        public Class deserialize(String typeInfo, Type type) {
            // Empty names and names matching no listed class, including "null", resolve to the
            // declared type, which must be a Class for the cast to hold.
            if (typeInfo == null || typeInfo.isEmpty()) {
                return (Class) type;
            }
            for (Class clazz : mClazzList) {
                if (clazz.getName().equals(typeInfo)) {
                    return clazz;
                }
            }
            return (Class) type;
        }
    }

    private IPCContext mIPCContext;
    private CachePool mCachePool;

    private TypeSerializer mTypeSerializer;//用动态推断的实现来把type转换为具体的类型

    public GeneralInterfaceSerializer(IPCContext ipcContext, CachePool cachePool, Class... clazz) {
        mIPCContext = ipcContext;
        this.mTypeSerializer = new MultiClazzSerializer(ipcContext, clazz);
        mCachePool = cachePool;
    }

    public GeneralInterfaceSerializer(IPCContext ipcContext, CachePool cachePool, TypeSerializer typeSerializer) {
        mTypeSerializer = typeSerializer;
        mIPCContext = ipcContext;
        mCachePool = cachePool;
    }

    public GeneralInterfaceSerializer(IPCContext ipcContext, CachePool cachePool) {
        // Default type serializer: no type name is recorded, so handles start with "null" and
        // deserialization always uses the declared type.
        this(ipcContext, cachePool, new TypeSerializer() {
            @Override
            public String serialize(Object obj, Type type) {
                return null;
            }

            @Override
            public Class deserialize(String typeInfo, Type type) {
                return (Class) type;
            }
        });
    }

    /**
     * True only for a serializer built from a class list, and only for an exact class match.
     * Subclasses and serializers from the other constructors give false.
     */
    public boolean isTypeDeclared(Class clazz) {
        if (mTypeSerializer instanceof MultiClazzSerializer) {
            for (Class cls : ((MultiClazzSerializer) mTypeSerializer).mClazzList) {
                if (cls == clazz) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Object serialize(Object value, Type type) {
        if (value == null) {
            return null;
        }

        if (mIPCContext.getConfiguration().debug) {//测试模式下，打包的类型一定要是interface
            if (!IPCUtils.isTypeInterface(type)) {
                throw new RuntimeException("only interface type can be serialized, type is " + type);
            }
        }

        // The identity is the class name plus the identity hash, so two equal but distinct objects
        // get separate handles.
        String objIdentify = getObjectIdentify(value, type);

        //为了让同一个对象只序列化一次
        if (true) {
            //第一步，查看是否是反序列化过来的对象，也就是说，是否是一个proxy
            String id = mCachePool.mDeserializeCaches.get(objIdentify);
            if (id != null) {
                //如果是一个proxy，直接返回这个proxy的id即可
                if (mIPCContext.getConfiguration().printSerializeLog) {
                    log(type.toString() + " serialize, use deserialize cache " + id);
                }
                return id;
            }
        }

        if (true) {
            //检查这个obj是否已经被序列化过了，如果已经序列化过，则去找到对应的id
            String classCacheKey = type.toString() + objIdentify;
            String id = mCachePool.mSerializeObjCache.get(classCacheKey);
            if (id != null) {//如果已经序列化过了，直接返回刚才缓存下来的id即可
                // A cached handle must split into exactly two parts. For example, "a.B@@@a.C_7"
                // gives the service id a.C_7.
                String[] parts = id.split(TYPE_INFO_SPLITTER);
                if (parts.length != 2) {
                    throw new RuntimeException("serialize cache info invalid");
                }
                // reuseService adds one to the service's reference count when it still exists, so
                // the count grows with each resend of the cached handle.
                String serviceId = parts[1];
                if (mIPCContext.reuseService(serviceId)) {//有可能服务已经被注销了，所以要看看这个服务还有没有
                    if (mIPCContext.getConfiguration().printSerializeLog) {
                        log(type.toString() + " serialize, use serialize cache " + id);
                    }
                    return id;
                } else {
                    // The stale entry is dropped and execution falls through to register the
                    // object again.
                    mCachePool.mSerializeObjCache.remove(classCacheKey);
                    if (mIPCContext.getConfiguration().printSerializeLog) {
                        log(type.toString() + " serialize, serialize cache has been unregistered " + id);
                    }
                }
            }
        }

        //如果之前没有序列化，那么就先序列化
        Class clazz = value.getClass();
        Object impl = value;
        // Registers the concrete class of value, not the declared type, under a fresh numbered id
        // (staticId false). Incoming requests for this handle therefore resolve methods against
        // that class.
        String id = mTypeSerializer.serialize(value, type) + TYPE_INFO_SPLITTER + mIPCContext.registerService(clazz, impl, false);
        // Only a weak reference is kept: the cache does not hold the object alive, and deserialize
        // treats a cleared reference as a miss.
        mCachePool.mSerializeCaches.put(id, new WeakReference<>(value));

        mCachePool.mSerializeObjCache.put(type.toString() + objIdentify, id);

        if (mIPCContext.getConfiguration().printSerializeLog) {
            log(type.toString() + " serialize, result is " + id);
        }

        return id;
    }

    /**
     * The type argument is unused; the identity depends only on the object.
     */
    private String getObjectIdentify(Object obj, Type type) {
        return obj.getClass().getName() + "@" + System.identityHashCode(obj);
    }

    @Override
    public Object deserialize(Object value, Type type) {
        if (value == null) {
            return null;
        }
        // Only handle strings are accepted; a null value stays null.
        if (!(value instanceof String)) {
            throw new RuntimeException("deserialize data should be String");
        }

        String id = value.toString();

        if (true) {
            // A handle this side created maps straight back to the original local object rather
            // than to a proxy pointing at itself.
            WeakReference reference = mCachePool.mSerializeCaches.get(id);
            if (reference != null) {
                Object obj = reference.get();
                if (obj != null) {
                    if (mIPCContext.getConfiguration().printSerializeLog) {
                        log(type.toString() + " deserialize from " + id + ", use serialize cache");
                    }
                    return obj;
                } else {
                    if (mIPCContext.getConfiguration().printSerializeLog) {
                        log(type.toString() + " deserialize from " + id + ", serialize cache is recycled");
                    }
                }
            }
        }

        if (true) {
            // A handle that has already been turned into a still-reachable proxy returns that same
            // proxy.
            WeakReference reference = mCachePool.mDeserializeObjCaches.get(id);
            if (reference != null) {
                Object obj = reference.get();
                if (obj != null) {
                    if (mIPCContext.getConfiguration().printSerializeLog) {
                        log(type.toString() + " deserialize from " + id + ", use deserialize cache");
                    }
                    return obj;
                } else {
                    if (mIPCContext.getConfiguration().printSerializeLog) {
                        log(type.toString() + " deserialize from " + id + ", deserialize cache is recycled");
                    }
                }
            }
        }

        // For example, "null@@@a.C_7" gives the type name "null", which the type serializer maps
        // to the declared type, and the instance id a.C_7.
        String[] parts = id.split(TYPE_INFO_SPLITTER);
        if (parts.length != 2) {
            throw new RuntimeException("deserialize info invalid");
        }
        String typeName = parts[0];
        String instanceId = parts[1];

        Class clazz = mTypeSerializer.deserialize(typeName, type);

        Object func = mIPCContext.getService(clazz, instanceId);
        // Recording the new proxy's identity lets a later serialize of this proxy return the same
        // handle.
        mCachePool.mDeserializeCaches.put(getObjectIdentify(func, type), id);
        mCachePool.mDeserializeObjCaches.put(id, new WeakReference<>(func));
        if (mIPCContext.getConfiguration().printSerializeLog) {
            log(type.toString() + " deserialize from " + id + ", make new proxy");
        }
        return func;
    }

    private void log(String msg) {
    }
}

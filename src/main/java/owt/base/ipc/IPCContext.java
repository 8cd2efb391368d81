/*
 * Core of a proxy-based IPC layer. Local objects are registered as services under string ids, each
 * with a reference count. getService returns a dynamic proxy whose calls become IPCRequests sent
 * through the IPCSender supplied by ready. The proxy either waits for an IPCResponse or, for void
 * one-way methods, sends without waiting. Incoming requests reach handleRequest or
 * handleRequestOneWay, which look up the service and invoke the method by reflection. release
 * stops both directions, closes the channel manager and drops all services.
 */
package owt.base.ipc;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.SystemClock;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import owt.base.ipc.socket.SocketIPCChannelManager;
import owt.base.thread.ThreadHelper;
import owt.base.utils.StringUtils;
import owt.base.utils.ThreadUtils;

public class IPCContext {
    /**
     * Negative codes sent in responses. Only ERROR_REMOTE_RELEASED is handled specially by the
     * calling proxy; other codes fall through to the exception-message check.
     */
    private static final int ERROR_REMOTE_RELEASED = -1;
    private static final int ERROR_REMOTE_SERVICE_NOT_FOUND = -2;
    private static final int ERROR_REMOTE_METHOD_NOT_FOUND = -3;
    private static final String TAG = "IPCContext";
    /**
     * Registered services by id. The incoming handlers read this map to dispatch calls.
     */
    private Map<String, ServiceInfo> mServiceImpl = new ConcurrentHashMap<>();
    private IPCSender mIPCSender;
    private DeadRequestHandler mDeadRequestHandler;
    /**
     * Set by release and never cleared. Afterwards outgoing proxy calls return default values and
     * incoming requests are refused.
     */
    private boolean mReleased;
    /**
     * Counter behind dynamic service ids, so the first dynamic id of a class ends in _1.
     */
    private AtomicLong mUniqueId;
    private IPCSerializers mSerializers;
    private ServiceGarbageCollector mServiceGarbageCollector;
    private OneWayInterceptor mOneWayInterceptor;
    private Configuration mConfiguration;
    private IPCChannelManager mChannelManager;
    private Executor mExecutor;

    /**
     * The garbage collector starts immediately, but proxies cannot send until ready supplies a
     * sender.
     */
    IPCContext(Configuration configuration, boolean isHostSide) {
        mConfiguration = configuration;
        mUniqueId = new AtomicLong();
        mSerializers = new IPCSerializers(this);
        mServiceGarbageCollector = new ServiceGarbageCollector(this);
        mServiceGarbageCollector.startCollecting();
        mChannelManager = new SocketIPCChannelManager(configuration.ipcRandomUuid, isHostSide);
    }

    /**
     * Must be called before any proxy method other than Object methods is used, otherwise invoke
     * throws.
     */
    void ready(IPCSender sender) {
        mIPCSender = sender;
    }

    public IPCSerializers getSerializers() {
        return mSerializers;
    }

    public ServiceGarbageCollector getServiceGarbageCollector() {
        return mServiceGarbageCollector;
    }
    /**
     * A new registration starts with reference count 1. With a static id, registering the same
     * class again replaces the earlier entry and resets its count.
     */
    public synchronized <T> String registerService(Class<T> clazz, T impl, boolean staticId) {
        String serviceId = generateServiceId(clazz, staticId);
        mServiceImpl.put(serviceId, new ServiceInfo(clazz, impl));
        return serviceId;
    }

    /* package */String generateServiceId(Class clazz, boolean staticId) {
        // Static ids are the bare class name, which getService(Class) also derives. Dynamic ids
        // append the counter, for example a.B_1, then a.B_2.
        if (staticId) {
            return clazz.getName();
        }
        return clazz.getName() + "_" + mUniqueId.incrementAndGet();
    }

    /**
     * Decrements the reference count and removes the entry only when the count reaches zero or
     * below; an unknown id is ignored. For example, one registration plus one reuse gives a count
     * of 2, so the second unregister removes the service.
     */
    public synchronized void unregisterService(String serviceId) {
        ServiceInfo serviceInfo = mServiceImpl.get(serviceId);
        if (serviceInfo == null) {
            if (getConfiguration().printIPCLog) {
                log("unregister service, but not found " + serviceId);
            }
            return;
        }

        int count = serviceInfo.referenceCount.decrementAndGet();//服务减少一次引用
        if (count <= 0) {
            mServiceImpl.remove(serviceId);
            if (getConfiguration().printIPCLog) {
                log("unregister service success " + serviceId);
            }
        } else {
            if (getConfiguration().printIPCLog) {
                log("unregister service, but still has other ref count = " + count + ", " + serviceId);
            }
        }
    }

    /**
     * Returns false when the id is gone, which makes the serializer drop its cached handle.
     */
    public synchronized boolean reuseService(String serviceId) {
        ServiceInfo serviceInfo = mServiceImpl.get(serviceId);
        if (serviceInfo == null) {
            return false;
        }
        //因为存在cache历史，所以需要重新将引用计数+1
        serviceInfo.referenceCount.incrementAndGet();
        return true;
    }

    /**
     * Uses the static id, so it only reaches services registered with staticId true.
     */
    public <T> T getService(Class<T> clazz) {
        return getService(clazz, generateServiceId(clazz, true));
    }

    /**
     * Each call creates a new proxy; nothing is sent until a method is invoked.
     */
    public <T> T getService(Class<T> clazz, final String serviceId) {
        final Class<T> dpClazz = clazz;
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new InvocationHandler() {
            // When the proxy is collected, its handler is finalized and reports the service id to
            // the service garbage collector.
            @Override
            protected void finalize()
                    throws Throwable {
                super.finalize();
                //ipc proxy object gc
                getServiceGarbageCollector().onCollected(serviceId);
            }

            @Override
            public Object invoke(Object proxy, final Method method, Object[] args) throws Throwable {
                if (mIPCSender == null) {
                    throw new RuntimeException("ready function should be invoked first");
                }

                // Methods classified as Object methods are answered locally, without sending a
                // request.
                if (IPCUtils.isObjectMethod(method)) {
                    return IPCUtils.invokeObjectMethod(proxy, method, args);
                }

                final IPCRequest request = IPCRequest.obtain(IPCContext.this, dpClazz, method, serviceId, args);

                // After release the call is not sent. The dead-request handler is notified and the
                // default value for the return type is returned.
                if (mReleased) {
                    new Throwable("invalid ipc request after released: " + request.getDesc()).printStackTrace();
                    handleDeadRequest(request);
                    return IPCUtils.defaultValue(method.getReturnType());
                }
                long startTime = 0;
                try {
                    boolean isOneWayMethod = false;
                    // Copied to a local so a concurrent setOneWayInterceptor cannot change it
                    // between the null check and the call.
                    OneWayInterceptor interceptor = mOneWayInterceptor;
                    if (ClassHelper.isVoidMethod(method)) {//只有返回void的方法，才能支持oneWay获取各种post
                        if (ClassHelper.isOneWayMethod(method) || (interceptor != null && interceptor.isOneWay(dpClazz, method))) {//如果是单向指令，就只发送不管结果
                            isOneWayMethod = true;
                        }
                    }
                    if (isOneWayMethod) {
                        if (getConfiguration().printIPCLog) {
                            startTime = SystemClock.elapsedRealtime();
                            log("IPC send request one way begin: , " + request.getDesc() + ", thread = " + Thread.currentThread().getName());
                        }
                        mIPCSender.sendOneWay(request);
                        if (getConfiguration().printIPCLog) {
                            long cost = SystemClock.elapsedRealtime() - startTime;
                            log("IPC send request one way finish: , " + request.getDesc() + ", cost = " + cost);
                        }
                        // One-way calls return null, which is valid only because they are void.
                        return null;
                    }
                    if (getConfiguration().printIPCLog) {
                        startTime = SystemClock.elapsedRealtime();
                        log("IPC request begin: , " + request.getDesc() + ", thread = " + Thread.currentThread().getName());
                    }

                    IPCResponse response = mIPCSender.send(request);
                    // A null response becomes an exception, which the Throwable handler below
                    // reports and rethrows.
                    if (response == null) {
                        throw new RuntimeException("No response for request " + request.getDesc());
                    } else if (response.getErrorCode() == ERROR_REMOTE_RELEASED) {
                        handleDeadRequest(request);
                        return IPCUtils.defaultValue(method.getReturnType());
                    } else if (!StringUtils.isEmpty(response.getExceptionMsg())) {
                        String msg = response.getExceptionMsg();
                        throw new RuntimeException("==== IPC crash, IPC remote crash stack start:====\n" + msg + "=====IPC remote crash stack finish =====\n");
                    }

                    Object result = response.loadResponse(IPCContext.this, method);
                    if (getConfiguration().printIPCLog) {
                        long cost = SystemClock.elapsedRealtime() - startTime;
                        log("IPC request finish: , " + request.getDesc() + ", cost = " + cost);
                    }

                    return result;
                } catch (DeadObjectException e) {//如果远程进程已经挂了，这里也会拦截到
                    e.printStackTrace();
                    if (!handleDeadRequest(request)) {//如果没人要处理，只能自己处理了。如果有人要处理，就本地catch住
                        throw e;
                    }
                    return IPCUtils.defaultValue(method.getReturnType());
                } catch (Throwable e) {
                    ThreadHelper.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            throw new RuntimeException(e);
                        }
                    });
                    e.printStackTrace();
                    throw e;
                }
            }
        });
    }

    /**
     * True only when a handler is installed and claims the request. The proxy then swallows the
     * failure and returns a default value.
     */
    boolean handleDeadRequest(IPCRequest request) {
        DeadRequestHandler handler = mDeadRequestHandler;
        return handler != null && handler.onDeadRequest(request);
    }

    /**
     * Every failure becomes a response rather than an exception. Released, unknown service and
     * unknown method give codes -1, -2 and -3, and an exception from the invoked method gives code
     * 0 with the cause attached.
     */
    IPCResponse handleRequest(IPCRequest request) {
        if (mReleased) {
            return IPCResponse.obtain(this, ERROR_REMOTE_RELEASED, new RuntimeException("Request failed, IPCContext has been released: " + request.getDesc()));
        }
        String serviceId = request.getServiceId();
        ServiceInfo serviceInfo = mServiceImpl.get(serviceId);
        if (serviceInfo == null) {
            return IPCResponse.obtain(this, ERROR_REMOTE_SERVICE_NOT_FOUND, new RuntimeException("Request service not found: " + request.getDesc()));
        }
        // Resolves the request's method name within the class stored at registration.
        Method targetMethod = getSerializers().deserializeMethod(serviceInfo.interfaceClazz, request.getMethodName());
        if (targetMethod == null) {
            return IPCResponse.obtain(this, ERROR_REMOTE_METHOD_NOT_FOUND, new RuntimeException("Request methods not found: " + request.getDesc()));
        }

        try {
            Object result = targetMethod.invoke(serviceInfo.impl, request.loadArguments(IPCContext.this, targetMethod));
            return IPCResponse.obtain(this, targetMethod, result);
        } catch (Throwable throwable) {
            return IPCResponse.obtain(this, 0, new RuntimeException("Request failed: " + request.getDesc(), throwable));
        }
    }

    /**
     * Unlike handleRequest, there is no response to carry errors. A missing service or method, or
     * any invocation failure, is thrown to the caller, while requests arriving after release are
     * dropped.
     */
    void handleRequestOneWay(IPCRequest request) {
        if (mReleased) {
            if (getConfiguration().printIPCLog) {
                log("ignore request after released");
            }
            return;
        }
        String serviceId = request.getServiceId();
        ServiceInfo serviceInfo = mServiceImpl.get(serviceId);
        if (serviceInfo == null) {
            throw new RuntimeException("Request service not found: " + request.getDesc());
        }

        Method targetMethod = getSerializers().deserializeMethod(serviceInfo.interfaceClazz, request.getMethodName());
        if (targetMethod == null) {
            throw new RuntimeException("Request methods not found: " + request.getDesc());
        }

        try {
            targetMethod.invoke(serviceInfo.impl, request.loadArguments(IPCContext.this, targetMethod));
        } catch (Throwable throwable) {
            throw new RuntimeException("Request failed: " + request.getDesc(), throwable);
        }
    }

    public void connectChannel(String channelInfo, Callback<IPCClient> callback) {
        mChannelManager.connectChannel(channelInfo, callback);
    }

    public String registerChannel(String channelPrefix, IPCServer.PacketSink callback, int maxBufferSize) {
        // Defaults to a non-duplex channel.
        return registerChannel(channelPrefix, callback, maxBufferSize, false);
    }

    public String registerChannel(String channelPrefix, IPCServer.PacketSink callback, int maxBufferSize, boolean isDuplex) {
        return mChannelManager.registerChannel(channelPrefix, callback, maxBufferSize, isDuplex);
    }

    public void unregisterChannel(String channelClass) {
        mChannelManager.unregisterChannel(channelClass);
    }

    public void release() {
        // Only the first call closes the channel manager and clears the services.
        if (mReleased) {
            return;
        }
        mReleased = true;
        mChannelManager.close();
        mServiceImpl.clear();
    }

    public void setDeadRequestHandler(DeadRequestHandler handler) {
        mDeadRequestHandler = handler;
    }

    public void setOneWayInterceptor(OneWayInterceptor interceptor) {
        mOneWayInterceptor = interceptor;
    }

    public Configuration getConfiguration() {
        return mConfiguration;
    }

    Executor getExecutor() {
        // Created lazily on first use as a single-thread executor.
        if (mExecutor == null) {
            mExecutor = ThreadUtils.createSingleThreadExecutor("IPC-Executor");
        }
        return mExecutor;
    }

    private void log(String msg) {
    }

    /**
     * referenceCount starts at 1 for the registration and rises with each reuseService.
     */
    static class ServiceInfo {
        Class interfaceClazz;
        Object impl;
        AtomicInteger referenceCount;

        ServiceInfo(Class interfaceClazz, Object impl) {
            this.interfaceClazz = interfaceClazz;
            this.impl = impl;
            this.referenceCount = new AtomicInteger(1);
        }
    }

    /**
     * Transport installed by ready: send returns the remote response, while sendOneWay returns
     * nothing.
     */
    interface IPCSender {
        IPCResponse send(IPCRequest request) throws RemoteException;
        void sendOneWay(IPCRequest request) throws RemoteException;
    }

    /**
     * Returns true to take over a request that could not be delivered, making the proxy return a
     * default value instead of throwing.
     */
    public interface DeadRequestHandler {
        boolean onDeadRequest(IPCRequest request);
    }
}

/*
 * Builds request IDs, wraps RPC request callbacks, and keeps a process-wide table of per-method
 * local wait limits. Each proxy method returns either the caller's callback unchanged or an
 * anonymous subclass that forwards success and failure to it. The retry proxy also reports a
 * result type and a fixed total timeout. setRequestWait fills the limit table, often with a wait
 * parsed by getWaitTimeMsFromMoreInfo, and isFastRequest(String) reads it; both create the map
 * lazily and drop expired entries first. Timing uses SystemClock.elapsedRealtime, so a
 * lastRequestTime passed in must come from that same since-boot clock.
 */
package com.alibaba.android.mozisdk.conf.service.confrpc;

import android.os.SystemClock;
import android.text.format.DateUtils;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.bean.RpcLimitInfo;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.fastjson.JSON;
import com.selrovel.protocol.android.LWP;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AssertUtils;
import unnamed.AutoRetryCallback;
import unnamed.FastRequestCallback;
import unnamed.StringHelper;

public class RpcHelper {

    private static final String TAG = "RpcHelper";

    /**
     * Total retry budget of 20,000 ms, returned by every retry proxy's getTotalTimeout.
     */
    private static final long DEFAULT_RETRY_TOTAL_TIMEOUT = 20 * 1000L;

    /**
     * 生成 requestId
     */
    public static String generateRequestId() {
        return UUID.randomUUID().toString();
    }

    /**
     * 生成 requestId V2（拼接服务端时间戳）
     */
    public static String generateRequestIdV2() {
        // The result is the UUID, an underscore, then the server time reported by LWP, giving the
        // form "<uuid>_<serverTime>".
        return StringHelper.concat(UUID.randomUUID().toString(), "_", String.valueOf(LWP.currentServerTime()));
    }

    /**
     * 生成 requestId V3（拼接开机以来的时间戳）
     */
    public static String generateRequestIdV3() {
        // The suffix is milliseconds since boot, which restarts from zero after a reboot, so it
        // only orders IDs within one boot.
        return StringHelper.concat(UUID.randomUUID().toString(), "_", String.valueOf(SystemClock.elapsedRealtime()));
    }

    /**
     * @param autoRetry 是否自动重试
     * @param requestCallback 请求回调
     * @param <T> 请求返回数据类型
     * @return 自动重试代理
     */
    public static <T> RequestCallback<T> proxyAutoRetryHandler(boolean autoRetry, final RequestCallback<T> requestCallback) {
        // A null callback comes back as null, and with retries off the caller's own callback comes
        // back unwrapped.
        if (!autoRetry || requestCallback == null) {
            return requestCallback;
        }
        // Reflects T from the callback class's generic superclass, so the class must extend a
        // parameterized type such as RequestCallback<Foo>; otherwise the cast throws
        // ClassCastException. If the callback is itself a generic proxy, this yields a type
        // variable rather than a concrete class.
        final Type resultModelType = ((ParameterizedType) requestCallback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        return new AutoRetryCallback<T>() {

            // Read once, when the proxy is created; later changes to the engine config do not
            // affect this proxy's getType.
            private final boolean fixMultipleWrap = ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.LIMIT_FAST_RPC_LOCALLY);

            @Override
            public final void onLoadSuccess(T result) {
                if (requestCallback != null) {
                    requestCallback.onLoadSuccess(result);
                }
            }

            @Override
            public final void onException(String errorCode, String errorMessage, Throwable error) {
                if (requestCallback != null) {
                    requestCallback.onException(errorCode, errorMessage, error);
                }
            }

            @Override
            public final Type getType() {
                // With the flag on, the wrapped callback answers for its own type, so wrapping a
                // proxy keeps the real type instead of the reflected type variable.
                if (fixMultipleWrap) {
                    return requestCallback.getType();
                } else {
                    return resultModelType;
                }
            }

            @Override
            public final long getTotalTimeout() {
                return DEFAULT_RETRY_TOTAL_TIMEOUT;
            }
        };
    }

    /**
     * 请求拦截器代理
     *
     * @param requestCallback 请求回调
     * @param <T> 请求返回数据类型
     * @return 代理
     */
    public static <T> RequestCallback<T> proxyFastReqLimitHandler(final RequestCallback<T> requestCallback) {
        // Null passes straight through, as in the retry proxy.
        if (requestCallback == null) {
            return requestCallback;
        }

        // With the local-limit flag off, the caller gets its own callback back and no
        // FastRequestCallback wrapper is made.
        if (!ConfEngine.Holder.getInstance().getEngineConfig().getProperty(EngineConfig.GrayKey.LIMIT_FAST_RPC_LOCALLY)) {
            // 限制开关
            return requestCallback;
        }

        // Forwards success, failure and getType unchanged; only the wrapper's class differs from
        // the input.
        return new FastRequestCallback<T>() {
            @Override
            public final void onLoadSuccess(T result) {
                requestCallback.onLoadSuccess(result);
            }

            @Override
            public final void onException(String errorCode, String errorMessage, Throwable error) {
                requestCallback.onException(errorCode, errorMessage, error);
            }

            @Override
            public final Type getType() {
                return requestCallback.getType();
            }
        };
    }

    // ---------------- 本地限制相关 ----------------

    public static Map<String, RpcCallWaitLimitInfo> sRpcCallWaitLimitInfoMap;

    /**
     * Creates the shared map on first use; both public limit methods call this before reading or
     * writing it.
     */
    private static void ensureRpcCallWaitLimitInfoMap() {
        if (sRpcCallWaitLimitInfoMap == null) {
            sRpcCallWaitLimitInfoMap = new ConcurrentHashMap<>();
        }
    }

    /**
     * Removes every entry whose wait window has passed, so the map only holds active limits;
     * ConcurrentHashMap's values iterator supports remove.
     */
    private static void trimRpcCallWaitLimitInfoMap() {
        Collection<RpcCallWaitLimitInfo> collection = sRpcCallWaitLimitInfoMap.values();
        Iterator<RpcCallWaitLimitInfo> it = collection.iterator();
        while (it.hasNext()) {
            if (!it.next().isLimited()) {
                it.remove();
            }
        }
    }

    /**
     * The boundary is inclusive: with last = 10,000 and wait = 5,000, a time of 15,000 gives 5,000
     * <= 5,000, which is fast, while 15,001 is not.
     */
    private static boolean isFastRequest(long lastRequestTime, long waitTimeMs) {
        long requestAt = SystemClock.elapsedRealtime();
        if ((requestAt - lastRequestTime) <= waitTimeMs) {
            return true;
        }
        return false;
    }

    /**
     * 判断一个请求是否是过快请求
     *
     * @param methodName 接口方法名
     * @return true->过快请求，false->正常请求
     */
    public static boolean isFastRequest(String methodName) {
        // An empty name trips the assertion and is treated as a normal request, never as a limited
        // one.
        if (StringHelper.isEmpty(methodName)) {
            AssertUtils.check(false, TAG + "#isFastRequest: Wrong param!");
            return false;
        }

        ensureRpcCallWaitLimitInfoMap();
        // The trim drops stale entries, and isLimited is checked again below because time can pass
        // between the trim and the lookup.
        trimRpcCallWaitLimitInfoMap();

        RpcCallWaitLimitInfo info = sRpcCallWaitLimitInfoMap.get(methodName);
        boolean isFastRequest = (info != null && info.isLimited());
        if (isFastRequest) {
            DDLog.info(TAG, TAG + "#isFastRequest: Rpc call limited. " + info.toString());
        }
        return isFastRequest;
    }

    /**
     * 强制等待一定时间
     *
     * @param methodName 接口方法名
     * @param lastRequestTime 上次请求时间
     * @param waitTimeMs 强制等待时间（毫秒）
     */
    public static void setRequestWait(String methodName, long lastRequestTime, long waitTimeMs) {
        // Rejects an empty name, a non-positive start time, or a non-positive wait before anything
        // is stored.
        if (StringHelper.isEmpty(methodName) || lastRequestTime <= 0 || waitTimeMs <= 0) {
            AssertUtils.check(false, TAG + "#setRequestWait: Wrong param!");
            return;
        }

        // A window that has already ended stores nothing, and any existing entry for this method
        // is left as it is.
        if (!isFastRequest(lastRequestTime, waitTimeMs)) {
            // 等待时间已过，无需限制
            return;
        }

        ensureRpcCallWaitLimitInfoMap();
        trimRpcCallWaitLimitInfoMap();

        RpcCallWaitLimitInfo info = new RpcCallWaitLimitInfo();
        info.methodName = methodName;
        info.lastRequestTimeMs = lastRequestTime;
        // Caps the wait at 60,000 ms; for example, a requested 90,000 is stored as 60,000, while
        // 5,000 stays 5,000.
        info.waitTimeMs = Math.min(waitTimeMs, 60 * DateUtils.SECOND_IN_MILLIS); // MAX 60s
        // Replaces any earlier limit for the same method name, so only the latest window counts.
        sRpcCallWaitLimitInfoMap.put(methodName, info);

        DDLog.info(TAG, TAG + "#setRequestWait: " + info.toString());
    }

    /**
     * 提取限制时间
     *
     * @param errMsg 超限信息
     * @return 限制时间（毫秒）
     */
    public static Long getWaitTimeMsFromMoreInfo(String errMsg) {
        // Empty input trips the assertion and yields null, meaning no wait applies.
        if (StringHelper.isEmpty(errMsg)) {
            AssertUtils.check(false, TAG + "#getWaitTimeMsFromMoreInfo: Wrong param!");
            return null;
        }

        try {
            // Expects JSON with code and waitTimeSec; a WAIT code, matched case-insensitively,
            // with waitTimeSec 5 gives 5,000 ms. Values over 60 s only trip the assertion and are
            // returned uncapped, and setRequestWait applies the cap.
            RpcLimitInfo remoteLimitInfo = JSON.parseObject(errMsg, RpcLimitInfo.class);
            if ("WAIT".equalsIgnoreCase(remoteLimitInfo.code)) {
                long waitTimeMs = remoteLimitInfo.waitTimeSec * DateUtils.SECOND_IN_MILLIS;
                AssertUtils.check(waitTimeMs <= 60 * DateUtils.SECOND_IN_MILLIS, TAG + "#getWaitTimeMsFromMoreInfo: Wait time too long!");
                return waitTimeMs;
            }
        } catch (Throwable ignore) {}
        // Reached when the code is not WAIT, or when parsing or field access throws, since every
        // Throwable above is swallowed.
        return null;
    }

    /**
     * One entry per method name: the window start and its length, both on the elapsed-since-boot
     * clock.
     */
    static class  RpcCallWaitLimitInfo {

        private String methodName;

        private long lastRequestTimeMs;

        private long waitTimeMs;

        private RpcCallWaitLimitInfo() {}

        /**
         * True while now minus lastRequestTimeMs is at most waitTimeMs, using the same inclusive
         * check as the static helper.
         */
        private boolean isLimited() {
            return isFastRequest(lastRequestTimeMs, waitTimeMs);
        }

        @Override
        public String toString() {
            // Used only to build the log lines written when a limit is set or hit.
            StringBuilder stringBuilder = new StringBuilder()
                .append("methodName = [").append(methodName).append("], ")
                .append("last = [").append(lastRequestTimeMs).append("], ")
                .append("wait = [").append(waitTimeMs).append("]");
            return stringBuilder.toString();
        }
    }
}

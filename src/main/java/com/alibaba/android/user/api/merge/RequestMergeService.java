/*
 * Collects requests from any thread into a queue owned by a dedicated HandlerThread and sends them
 * to the server in batches through a caller-supplied RpcImpl. enqueue posts to that thread, which
 * adds the request and sends MSG_SET_TIMER; that starts a loop of MSG_CHECK_QUEUE messages every
 * 500 ms. Each check either fires a batch, when the queue is over its threshold or waitMillis have
 * passed since the last batch, or, after five minutes with an empty queue, ends the loop via
 * MSG_CANCEL_TIMER. One listener per batch hands results back to each request's own listener using
 * RpcImpl.match. Queue and timer state is touched only on the handler thread.
 */
package com.alibaba.android.user.api.merge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.CollectionUtils;
import unnamed.Logger;
import unnamed.MergeConfig;
import unnamed.MergeRequest;
import unnamed.RequestQueueImpl;

/**
 * 请求合并、批量发往服务端
 *
 */
public class RequestMergeService<T> implements Handler.Callback {
    /**
     * SET_TIMER starts the polling loop, CANCEL_TIMER tries to stop it, and CHECK_QUEUE is the
     * repeating poll step.
     */
    private static final int MSG_SET_TIMER = 100;
    private static final int MSG_CANCEL_TIMER = 101;
    private static final int MSG_CHECK_QUEUE = 102;
    /**
     * Interval between queue checks; every reschedule of MSG_CHECK_QUEUE uses it.
     */
    private final int delayMillis = 500;
    /**
     * A queue longer than this sends a batch at once, without waiting for waitMillis to pass.
     */
    private final int queueThreshold;
    private final long waitMillis;
    private final int minBatchSize;
    private final int maxBatchSize;
    private final Handler handler;
    private final RequestQueue<T> queue;
    /**
     * The caller's RPC adapter: it sends each batch, pairs responses with requests and notifies
     * each request's listener.
     */
    final RpcImpl<T> rpc;
    /**
     * True while a check loop is pending, so repeated MSG_SET_TIMER messages start only one loop.
     */
    private boolean scheduled;
    /**
     * Zero means not idle; set at the first empty check and reset to zero by any non-empty check.
     */
    private long idleStartTime;
    /**
     * Starts at zero, so the first non-empty check almost always sends at once, because uptime is
     * far above waitMillis.
     */
    private long lastBatchTime;
    /**
     * 5 minutes is 300000 ms of continuous emptiness before the loop stops.
     */
    private final long idleTimeoutMillis = TimeUnit.MINUTES.toMillis(5);

    /**
     * 批量请求接口
     * @param <T>
     */
    public interface RpcImpl<T> {
        /**
         * 发起批量请求
         * @param params 参数列表
         * @param listener 监听器
         */
        void onBatchShoot(Set<Object[]> params, ApiEventListener<List<T>> listener);

        /**
         * 根据参数匹配业务数据，公用一个listener，这里匹配MergeRequest的params
         * @param params 参数
         * @param obj 业务数据
         * @return true: 匹配
         */
        boolean match(Object[] params, T obj);

        /**
         * Called once per request in a failed batch, with that request's own listener.
         */
        void notifyOnException(String errorCode, String errorMsg, ApiEventListener<T> listener);

        /**
         * data is null when the response list is null or no response matched the request's params.
         */
        void notifyDateReceived(T object, ApiEventListener<T> listener);
    }

    /**
     * Each instance starts its own HandlerThread; handleMessage and every enqueue runnable run on
     * that one looper thread.
     */
    public RequestMergeService(RpcImpl<T> rpc, MergeConfig config) {
        this.rpc = rpc;
        minBatchSize = config.minBatchSize;
        maxBatchSize = config.maxBatchSize;
        queueThreshold = config.queueThreshold;
        waitMillis = config.waitMillis;
        final HandlerThread thread = new HandlerThread("RequestMergeService");
        thread.start();
        handler = new Handler(thread.getLooper(), this);
        queue = new RequestQueueImpl<>();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets Handler fall through to its own handleMessage, which the plain
        // Handler used here leaves empty.
        switch (msg.what) {
            case MSG_SET_TIMER:
                if (!scheduled) {
                    scheduled = true;
                    // The first check runs 500 ms after the request that started the loop.
                    handler.sendEmptyMessageDelayed(MSG_CHECK_QUEUE, delayMillis);
                }
                break;
            case MSG_CANCEL_TIMER:
                // A request may arrive after the idle decision was made. The flag is then left
                // set and the loop resumes, so a later MSG_SET_TIMER does not start a second loop.
                if (queue.isEmpty()) {
                    scheduled = false;
                } else {
                    handler.sendEmptyMessageDelayed(MSG_CHECK_QUEUE, delayMillis);
                }
                break;
            case MSG_CHECK_QUEUE:
                // 判断当前队列是否空闲，超过idleTimeoutMillis就断定空闲，停止打印batchShoot信息
                if (queue.isEmpty()) {
                    if (idleStartTime == 0) {
                        idleStartTime = SystemClock.uptimeMillis();
                    }
                    // The loop keeps polling while idle; with 500 ms steps, about 600 empty checks
                    // pass before the 300000 ms timeout.
                    if (SystemClock.uptimeMillis() - idleStartTime < idleTimeoutMillis) {
                        handler.sendEmptyMessageDelayed(MSG_CHECK_QUEUE, delayMillis);
                    } else {
                        // Stopping goes through a message so the queue is checked once more before
                        // scheduled is cleared.
                        handler.sendEmptyMessage(MSG_CANCEL_TIMER);
                        Logger.log(withTag("request in idle"));
                    }
                } else {
                    // 超过队列阈值，或者上一次batchShoot之后过了一段时间，就立即批量合并请求并发起
                    final boolean batchSend = queue.size() > queueThreshold
                            || (SystemClock.uptimeMillis() - lastBatchTime > waitMillis);
                    if (batchSend) {
                        int batchSize = minBatchSize;
                        // Example: min 10, max 50, size 60 is over 40, so batchSize is min(30, 50)
                        // = 30; size 200 gives min(100, 50) = 50.
                        if (queue.size() > minBatchSize * 4) {
                            // 设置batchSize为队列大小的一半，但是不超过最大值
                            batchSize = Math.min(queue.size() / 2, maxBatchSize);
                        }
                        final List<MergeRequest<T>> requests = queue.getRequests(batchSize);
                        if (!requests.isEmpty()) {
                            // Object[] keeps identity equality, so only the same array instance is
                            // merged; two requests with equal contents both stay in the set.
                            final Set<Object[]> paramsSet = new HashSet<>();
                            for (MergeRequest<T> request : requests) {
                                if (request != null && request.params != null) {
                                    paramsSet.add(request.params);
                                }
                            }
                            // requests.size() counts every taken request, including null ones and
                            // those whose null params were left out of paramsSet.
                            Logger.log(withTag("batch request start requestSize:"
                                    + requests.size() + "queueSize: " + queue.size()));
                            // The listener captures this batch's requests list and touches no
                            // queue state, so its callbacks can run on any thread.
                            rpc.onBatchShoot(paramsSet, new ApiEventListener<List<T>>() {
                                @Override
                                public void onDataReceived(List<T> responses) {
                                    if (CollectionUtils.isEmpty(responses)) {
                                        Logger.log(withTag("batch request success but empty"));
                                    } else {
                                        Logger.log(withTag("batch request success response size:" + responses.size()));
                                    }
                                    for (MergeRequest<T> request : requests) {
                                        if (request != null) {
                                            T data = null;
                                            // A null list and an empty list both end with null
                                            // data for each request; only the null case skips the
                                            // match loop.
                                            if (responses == null) {
                                                // 服务端返回空数据
                                                rpc.notifyDateReceived(null, request.listener);
                                            } else {
                                                // The loop doesn't stop at a match, so when several
                                                // responses match, the last one wins.
                                                for (T response : responses) {
                                                    if (rpc.match(request.params, response)) {
                                                        data = response;
                                                    }
                                                }
                                                rpc.notifyDateReceived(data, request.listener);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onException(String errorCode, String reason) {
                                    Logger.log(withTag("batch request failed code:"
                                            + errorCode + " reason: " + reason));
                                    // Requests without a listener get no error call here.
                                    for (MergeRequest<T> request : requests) {
                                        if (request != null && request.listener != null) {
                                            rpc.notifyOnException(errorCode, reason, request.listener);
                                        }
                                    }
                                }

                                @Override
                                public void onProgress(List<T> o, int i) {

                                }
                            });
                        }
                        // Advanced even when getRequests returned an empty list, which pushes back
                        // the next time-based send.
                        lastBatchTime = SystemClock.uptimeMillis();
                    }
                    // Any non-empty check ends an idle stretch, so the five minutes are counted
                    // afresh from the next empty check.
                    idleStartTime = 0;
                    // The loop keeps polling after a batch, or after deciding to wait, until an
                    // idle timeout stops it.
                    handler.sendEmptyMessageDelayed(MSG_CHECK_QUEUE, delayMillis);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Can be called from any thread; the offer itself runs on the handler thread, so the queue
     * needs no locking.
     */
    public final void enqueue(final MergeRequest<T> request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                queue.offer(request);
                // Sent after every offer; while a loop is already scheduled, handleMessage ignores
                // it.
                handler.sendEmptyMessage(MSG_SET_TIMER);
            }
        });
    }

    /**
     * Example: "RequestMergeService@12345 request in idle"; a subclass instance shows its own
     * simple name.
     */
    private String withTag(String message) {
        return getClass().getSimpleName() + '@' + hashCode() + ' ' + message;
    }
}

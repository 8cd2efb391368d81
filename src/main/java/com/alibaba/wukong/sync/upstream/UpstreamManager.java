package com.alibaba.wukong.sync.upstream;

import com.alibaba.wukong.sync.SyncListener;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The upstream side of the sync engine: the listeners of each topic, whether it runs, and the
 * queue of upstream requests that timed out or met a broken network, each sent again (once a start)
 * until the server answers it.
 */
public class UpstreamManager {
    private static final UpstreamManager INSTANCE = new UpstreamManager();

    private final Map<String, List<SyncListener>> listeners = new ConcurrentHashMap<>();
    private volatile boolean started;

    public static UpstreamManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
        sendQueued();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void addListener(String topic, SyncListener listener) {
        List<SyncListener> list = listeners.get(topic);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(topic, list);
        }
        list.add(listener);
    }

    public List<SyncListener> getListeners(String topic) {
        return listeners.get(topic);
    }

    /** The queued requests by their payload's hash, in the order they came. */
    private final Map<String, RetryTask> queue = new LinkedHashMap<>();
    private final List<RetryTask> inFlight = new ArrayList<>();

    /** Queues a request for a retry; false when it has no hash or the same payload waits already. */
    public boolean enqueue(RetryTask task) {
        if (task == null || task.item == null || task.item.getHash() == null) {
            return false;
        }
        synchronized (queue) {
            if (queue.containsKey(task.item.getHash())) {
                return false;
            }
            queue.put(task.item.getHash(), task);
            return true;
        }
    }

    /** The requests waiting for a retry. */
    public List<PendingRequest> getPending() {
        List<PendingRequest> pending = new ArrayList<>();
        synchronized (queue) {
            for (RetryTask task : queue.values()) {
                pending.add(task.item);
            }
        }
        return pending;
    }

    private void sendQueued() {
        List<RetryTask> toSend = new ArrayList<>();
        synchronized (queue) {
            for (RetryTask task : queue.values()) {
                if (!inFlight.contains(task)) {
                    inFlight.add(task);
                    toSend.add(task);
                }
            }
        }
        for (RetryTask task : toSend) {
            if (!started) {
                synchronized (queue) {
                    inFlight.remove(task);
                }
                continue;
            }
            task.run();
        }
    }

    /** A retry answered: kept for the next start if it timed out or the network broke again, else done. */
    void onAnswered(RetryTask task, Constants.Status status) {
        synchronized (queue) {
            inFlight.remove(task);
            if (status != Constants.Status.REQUEST_TIMEOUT && status != Constants.Status.NETWORK_BROKEN) {
                queue.remove(task.item.getHash());
            }
        }
    }

    /** Sends a queued request again as it was first made. */
    public static class RetryTask implements Runnable {
        final PendingRequest item;

        public RetryTask(PendingRequest item) {
            this.item = item;
        }

        @Override
        public void run() {
            Request.Builder builder = Request.request(item.getUrl()).payload(item.getPayload());
            Map<String, List<String>> headers = item.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                    if (header.getValue() != null && !header.getValue().isEmpty()) {
                        builder.header(header.getKey(), header.getValue().get(0));
                    }
                }
            }
            Request request = builder.build();
            request.setClientTime(item.getTime());
            LWP.ask(request, new Reply<Response>() {
                @Override
                public void on(Response response) {
                    getInstance().onAnswered(RetryTask.this, response == null ? Constants.Status.UNKNOWN : response.status());
                }
            });
        }
    }
}

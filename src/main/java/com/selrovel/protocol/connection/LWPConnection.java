package com.selrovel.protocol.connection;

import android.os.SystemClock;

import com.selrovel.protocol.android.AbstractMessage;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.server.LwpServer;
import com.selrovel.protocol.thread.IOExecutor;

import java.util.HashMap;
import java.util.Map;

/**
 * One connection to the long-connection server. Requests are matched to their answers by "mid";
 * a request not answered within its timeout gets a REQUEST_TIMEOUT response, one sent while not
 * connected a NETWORK_BROKEN one.
 */
public class LWPConnection implements LwpServer.Listener {

    public enum ConnectionType {
        DEFAULT, DOWN_LARGE, DOWN_SMALL
    }

    public interface PushListener {
        void onPush(Request push);
    }

    private static IOExecutor executor;

    public final ConnectionType type;
    private volatile LwpServer.Channel channel;
    private boolean autoRelease;
    private PushListener pushListener;
    private long serverTimeOffset;
    private final Map<String, Pending> pending = new HashMap<String, Pending>();

    private final class Pending {
        final Request request;
        final Reply reply;
        final IOExecutor.Task timeoutTask;

        Pending(Request request, Reply reply, IOExecutor.Task timeoutTask) {
            this.request = request;
            this.reply = reply;
            this.timeoutTask = timeoutTask;
        }
    }

    public LWPConnection(ConnectionType type) {
        this.type = type;
    }

    static synchronized IOExecutor executor() {
        if (executor == null) {
            executor = IOExecutor.createHandlerExecutor("lwp-io");
        }
        return executor;
    }

    public synchronized void connect() {
        if (channel == null || !channel.isOpen()) {
            channel = LwpServer.get().open(this);
            TraceLogger.i("[conn] %s connected", type);
        }
    }

    public boolean isConnected() {
        LwpServer.Channel c = channel;
        return c != null && c.isOpen();
    }

    public void setAutoRelease(boolean autoRelease) {
        this.autoRelease = autoRelease;
    }

    public void setPushListener(PushListener listener) {
        this.pushListener = listener;
    }

    public synchronized int pendingCount() {
        return pending.size();
    }

    /**
     * The server's clock as this connection last saw it.
     */
    public long currentServerTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    public void send(Request request, final Reply reply) {
        Request.request(request);
        final String mid = request.header("mid");
        request.setStartTime(SystemClock.elapsedRealtime());
        if (!isConnected()) {
            deliver(reply, Response.response(request, Constants.Status.NETWORK_BROKEN).build());
            return;
        }
        IOExecutor.Task timeoutTask = new IOExecutor.Task("timeout-" + mid, request.getTimeout()) {
            @Override
            public void run() {
                Pending p;
                synchronized (LWPConnection.this) {
                    p = pending.remove(mid);
                }
                if (p != null) {
                    TraceLogger.w("[conn] %s timeout", p.request.url());
                    deliver(p.reply, Response.response(p.request, Constants.Status.REQUEST_TIMEOUT).build());
                    releaseIfDone();
                }
            }
        };
        synchronized (this) {
            pending.put(mid, new Pending(request, reply, timeoutTask));
        }
        executor().post(timeoutTask);
        request.setSendTime(SystemClock.elapsedRealtime());
        channel.write(request);
    }

    @Override
    public void onMessage(AbstractMessage<?, ?> message) {
        if (message instanceof Request) {
            PushListener listener = pushListener;
            if (listener != null) {
                listener.onPush((Request) message);
            }
            return;
        }
        Response response = (Response) message;
        String date = response.header("date");
        if (date != null) {
            try {
                serverTimeOffset = Long.parseLong(date) - System.currentTimeMillis();
            } catch (NumberFormatException e) {
                // keeps the last offset
            }
        }
        Pending p;
        boolean partial = response.status() == Constants.Status.PARTIAL;
        synchronized (this) {
            // A PARTIAL answer is one part of a stream: the request waits on for the rest.
            p = partial ? pending.get(response.header("mid")) : pending.remove(response.header("mid"));
        }
        if (p == null) {
            return;
        }
        if (!partial) {
            executor().remove(p.timeoutTask);
        }
        response.setClientRecvTime(SystemClock.elapsedRealtime());
        p.request.setEndTime(SystemClock.elapsedRealtime());
        deliver(p.reply, response);
        releaseIfDone();
    }

    private void releaseIfDone() {
        if (autoRelease && pendingCount() == 0) {
            release();
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(final Reply reply, final Response response) {
        if (reply == null) {
            return;
        }
        executor().execute(new Runnable() {
            @Override
            public void run() {
                reply.on(response);
            }
        });
    }

    /**
     * Drops the requests still waiting; they get no answer.
     */
    public synchronized void cancel() {
        cancelForResult();
    }

    /**
     * Drops the requests still waiting: 2 when the connection had already released itself, 1 when
     * requests were dropped, 0 when none were waiting.
     */
    public synchronized int cancelForResult() {
        if (channel == null) {
            return 2;
        }
        int result = pending.isEmpty() ? 0 : 1;
        for (Pending p : pending.values()) {
            executor().remove(p.timeoutTask);
        }
        pending.clear();
        return result;
    }

    /** Sends the client's answer to a push of the server. */
    public void answerPush(Response response) {
        LwpServer.Channel c = channel;
        if (c != null && c.isOpen()) {
            c.ack(response);
        }
    }

    public synchronized void release() {
        if (channel != null) {
            channel.close();
            channel = null;
        }
    }
}

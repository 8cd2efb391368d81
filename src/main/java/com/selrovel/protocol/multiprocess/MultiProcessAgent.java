/*
 * Routes agent calls from a client process to a remote ICoreService over Android IPC, and forwards
 * many of the same calls to a local Agent as well. The public methods make their remote calls
 * while holding one reentrant lock. Most go through runRequest, which tracks the call as a pending
 * request with a timeout task, records its outcome in statistics and asks the process callback to
 * restart the service process when the call fails. Requests and token updates that cannot be sent
 * are cached by id and replayed when setService attaches a service. init must run first, since it
 * supplies the executor, the local agent and the event hub that most other methods use.
 */
package com.selrovel.protocol.multiprocess;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.protocol.ResetListener;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.android.agent.Agent;
import com.selrovel.protocol.android.agent.BaseAgent;
import com.selrovel.protocol.android.event.EventHelper;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.attribute.Attributes;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.MessageID;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.ipc.CallStackConvert;
import com.selrovel.protocol.ipc.IPCShareProxy;
import com.selrovel.protocol.ipc.IProcessCallback;
import com.selrovel.protocol.ipc.MessageTools;
import com.selrovel.protocol.log.ILog;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.StringUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class MultiProcessAgent implements BaseAgent, ILog, IpcClient {
    /**
     * Type tags for CachedMessage entries, which onServiceAttached uses to pick the replay path:
     * 100 holds request bundles, 101 a token and 102 a device token.
     */
    private static final int CACHED_TYPE_MESSAGES = 100;
    private static final int CACHED_TYPE_TOKEN = 101;
    private static final int CACHED_TYPE_DEVICE_TOKEN = 102;

    public Context context;
    public ILog.LogTag logTag;

    /**
     * Local agent that most public calls reach in addition to the remote service; init falls back
     * to one from IPCShareProxy when none is given.
     */
    public Agent agent;
    /**
     * Null until setService attaches a service, and null again after setServiceAsync(null);
     * volatile, so reads made outside the lock, as in getService, see the latest value.
     */
    public volatile ICoreService service;

    /**
     * Sends that failed, keyed by request or message id. onServiceAttached replays and prunes
     * them, destroy clears them, and removeSendingMessage drops single entries.
     */
    public Map<String, CachedMessage> cachedMessages = new HashMap<String, CachedMessage>();
    /**
     * Holds request and reply registrations and listeners; every use here is null-checked.
     */
    public IpcCallback eventHub;
    /**
     * Used only by restartProcess.
     */
    public IProcessCallback processCallback;
    /**
     * Calls in flight, keyed by the id beginRequest generates; each entry holds the timeout task
     * that finishRequest later removes from the executor.
     */
    public Map<String, PendingRequest> pendingRequests = new HashMap<String, PendingRequest>();
    /**
     * Must be reentrant because locked sections nest: runLocked holds it while runRequest calls
     * beginRequest and finishRequest, which lock it again.
     */
    public ReentrantLock lock = new ReentrantLock();

    public IOExecutor executor;
    /**
     * Read once in init. When true, token updates that cannot be sent are cached for replay
     * instead of being answered with TRY_LATER.
     */
    public boolean tokenRequestOpt = false;

    /**
     * Work run with the call name, either under the lock or inside a tracked request.
     */
    public interface LockedAction {
        /**
         * Returns whether the work succeeded; under runRequest a false result triggers
         * restartProcess. The argument is the call name, passed down through nested actions so
         * runRequest can label its pending request.
         */
        boolean execute(String requestId);
    }

    public MultiProcessAgent(Context context) {
        this.context = context;
    }

    @Override
    public void addLogoutListener(ResetListener listener) {
        // Logout listeners go only to the event hub; the local agent gets none.
        if (eventHub != null) {
            eventHub.addLogoutListener(listener);
        }
    }

    @Override
    public void addNetworkListener(NetworkListener listener) {
        agent.addNetworkListener(listener);
        if (eventHub != null) {
            eventHub.addNetworkListener(listener);
        }
    }

    @Override
    public void ask(final Request request) {
        // A null request is ignored.
        if (null == request) {
            return;
        }

        // Requests marked SLAVER run only on the local agent; they are never marked REMOTE or sent
        // over IPC.
        if (request.hasAttr(Attributes.SLAVER)) {
            //local
            agent.ask(request);
            return;
        }

        // The attributes and headers below are set on the object returned by Request.request, and
        // that object is the one registered and serialized.
        final Request cloned = Request.request(request);
        cloned.attr(Attributes.REMOTE).set(true);
        cloned.attr(Attributes.BACKGROUND).set(StatisticsWorker.getBackgroundValue());

        final String requestId = cloned.getId();
        // A new stream takes this request's id as its stream-id, e.g. request id X gets header
        // stream-id X. A cancel must name a stream-id: its reply registration is dropped before
        // the cancel is sent, and a cancel without one is logged and dropped.
        String stream = cloned.getHeader("stream");
        if ("new".equals(stream)) {
            cloned.setHeader("stream-id", requestId);
        } else if ("cancel".equals(stream)) {
            String streamId = cloned.getHeader("stream-id");
            if (StringUtils.isEmpty(streamId)) {
                TraceLogger.i(getLogTag(), "Send stream-cancel but id is empty");
                return;
            } else {
                TraceLogger.i(getLogTag(), "Send stream-cancel");
                if (eventHub != null) {
                    eventHub.unregisterReply(streamId);
                }
            }
        }

        // Registration happens before any bundle is sent.
        if (eventHub != null) {
            eventHub.registerRequest(cloned);
        }
        // Send time and timeout are stored as attributes before conversion so the bundles built
        // next carry them.
        cloned.attr(Attributes.CLIENT_SEND_TIME).set(cloned.getStartTime());
        cloned.attr(Attributes.REQUEST_TIMEOUT).set(cloned.getTimeout());
        final List<Bundle> messages = MessageTools.message2Bundles(cloned);
        // A request that yields no bundles is neither sent, cached nor tracked.
        if (!messages.isEmpty()) {
            // Under the lock, the bundles are sent or, if that fails, cached under the request id
            // until a service attaches.
            runLocked("ask", new LockedAction() {
                @Override
                public boolean execute(String s) {
                    return sendOrQueueMessages(requestId, messages, s);
                }
            });
        }
    }

    /**
     * A non-null service is attached later on the executor thread through setService; null clears
     * the binding at once, under the lock, on the caller's thread.
     */
    public void setServiceAsync(final ICoreService service) {
        if (service != null) {
            executor.post(new IOExecutor.Task("adapter-deal") {
                @Override
                public void run() {
                    setService(service);
                }
            });
            return;
        }

        runLocked("setAdapter", new LockedAction() {
            @Override
            public boolean execute(String s) {
                return clearService(s);
            }
        });
    }

    @Override
    public void destroy() {
        // The local agent is destroyed first, outside the lock; destroyLocked then drops cached
        // and pending entries before telling the remote service.
        agent.destroy();
        runLocked("destroy", new LockedAction() {
            @Override
            public boolean execute(String requestId) {
                return destroyLocked(requestId);
            }
        });
    }

    @Override
    public void detect(NetworkListener listener) {
        agent.detect(listener);
    }

    @Override
    public void detectRTT(final long interval, final NetworkListener.OnDetechRTTListener listener) {
        // The interval is passed to the service unchanged; the listener reaches the event hub only
        // when a service is bound.
        runLocked("detectRTT", new LockedAction() {
            @Override
            public boolean execute(String s) {
                return detectRttLocked(listener, interval, s);
            }
        });
    }

    @Override
    public void deviceTokenChanged(final String deviceToken, final Reply<Response> reply) {
        // An empty device token is answered at once with BAD_REQUEST and reaches neither the local
        // agent nor the service; a null reply is tolerated.
        if (TextUtils.isEmpty(deviceToken)) {
            if (null != reply) {
                reply.on(new Response(Constants.Status.BAD_REQUEST.code));
            }
            return;
        }
        agent.deviceTokenChanged(deviceToken, reply);
        if (tokenRequestOpt) {
            // The reply is registered under a fresh message id before sending, and that same id
            // keys any cached copy, so a later replay in onServiceAttached still matches this
            // reply.
            final String key = MessageID.newMid().toString();
            if (eventHub != null) {
                eventHub.registerReply(key, reply);
            }
            runLocked("deviceTokenChanged", new LockedAction() {
                @Override
                public boolean execute(String s) {
                    return deviceTokenChangedOrCache(key, deviceToken, s);
                }
            });
        } else {
            // With the option off, a failed send is answered with TRY_LATER and nothing is kept
            // for later.
            runLocked("deviceTokenChanged", new LockedAction() {
                @Override
                public boolean execute(String s) {
                    return deviceTokenChangedOrFail(reply, deviceToken, s);
                }
            });
        }
    }

    /**
     * Runs under the caller's lock. A failed send has already requested a restart inside
     * runRequest; the device token is then cached under the message id with type 102.
     */
    private boolean deviceTokenChangedOrCache(final String messageId, final String token, String name) {
        boolean sent = runRequest(name, new LockedAction() {
            @Override
            public boolean execute(String s) {
                return sendDeviceTokenChangedLocked(messageId, token, s);
            }
        });
        if (!sent) {
            cacheTokenMessage(messageId, CACHED_TYPE_DEVICE_TOKEN, token);
        }
        return sent;
    }


    @Override
    public void disconnect() {
        // The local agent disconnects first; the remote disconnect follows under the lock.
        agent.disconnect();
        runLocked("disconnect", new LockedAction() {
            @Override
            public boolean execute(String requestId) {
                return disconnectLocked(requestId);
            }
        });
    }

    @Override
    public List<URI> getConnectUris(final boolean dns) {
        // With dns set, the local agent answers. Otherwise the service is asked under the lock,
        // and the result is null when no service is bound, the remote call throws, or the service
        // returns no entries.
        if (dns) {
            return agent.getConnectUris(true);
        } else {
            TraceLogger.i(getLogTag(), "getConnectUris call ");
            // The lock is taken directly here; beginRequest and finishRequest still track the
            // call, and failures restart the process through the explicit calls below.
            lock.lock();
            List<URI> uris = null;
            try {
                final String requestId = beginRequest("getConnectUris");
                ICoreService adapter = service;
                if (adapter != null) {
                    try {
                        List<String> uriStrings = adapter.getConnectUris();
                        if (uriStrings != null && !uriStrings.isEmpty()) {
                            uris = new ArrayList<URI>(uriStrings.size());
                            for (String uriString : uriStrings) {
                                // Empty entries are skipped. URI.create throws
                                // IllegalArgumentException for a malformed string; that exception
                                // is not caught and leaves through the finally block, so only the
                                // timeout task finishes the request.
                                if (!TextUtils.isEmpty(uriString)) {
                                    uris.add(URI.create(uriString));
                                }
                            }
                        }
                    } catch (RemoteException e) {
                        TraceLogger.e(getLogTag(), "detect rtt exp");
                        restartProcess();
                    }
                } else {
                    restartProcess();
                }
                // Recorded as a success even after a failure; only TimeoutTask records the timeout
                // code.
                finishRequest(false, requestId);
            } finally {
                lock.unlock();
            }
            return uris;
        }
    }

    @Override
    public ILog.LogTag getLogTag() {
        // Created on first use and reused afterwards.
        if (logTag == null) {
            logTag = new ILog.LogTag("[IPC-C]");
        }
        return logTag;
    }

    @Override
    public String getSessionId() {
        TraceLogger.i(getLogTag(), "getSessionId call ");
        // Returns null when no service is bound or the remote call throws; both cases also restart
        // the service process.
        lock.lock();
        String sid = null;
        try {
            final String requestId = beginRequest("getSessionId");
            ICoreService adapter = service;
            if (adapter != null) {
                try {
                    sid = adapter.getSessionId();
                } catch (RemoteException e) {
                    TraceLogger.e(getLogTag(), "getSessionId exp");
                    restartProcess();
                }
            } else {
                restartProcess();
            }
            finishRequest(false, requestId);
        } finally {
            lock.unlock();
        }
        return sid;
    }

    @Override
    public boolean isConnected() {
        return runLocked("isConnected", new LockedAction() {
            @Override
            public boolean execute(String requestId) {
                return checkConnected(requestId);
            }
        });
    }

    @Override
    public boolean isIdle() {
        // Idle only if both the local agent and the remote side report idle; the remote check runs
        // even when the local agent is busy.
        boolean idle = agent.isIdle();
        boolean ipcIdle = runLocked("isIdle", new LockedAction() {
            @Override
            public boolean execute(String requestId) {
                return checkIdle(requestId);
            }
        });
        idle = idle && ipcIdle;
        return idle;
    }

    @Override
    public void logout() {
        // The local logout comes first; if the remote logout cannot be sent, logoutLocked resets
        // the event hub.
        agent.logout();
        runLocked("logout", new LockedAction() {
            @Override
            public boolean execute(String requestId) {
                return logoutLocked(requestId);
            }
        });
    }

    @Override
    public void onResponse(final Request request, final Response response) {
        // Null responses are logged and dropped; a null request is allowed and reported with an
        // empty url.
        if (null == response) {
            TraceLogger.w(getLogTag(), "onResponse return");
            return;
        }

        // Stamped before conversion so the bundle carries the time.
        response.attr(Attributes.CLIENT_SEND_TIME).set(SystemClock.elapsedRealtime());
        final Bundle bundle = MessageTools.message2Bundle(response);
        // The ack goes out under the response's own id. A failed send requests a restart but is
        // not cached for retry.
        runLocked("onResponse", new LockedAction() {
            @Override
            public boolean execute(String requestId) {
                return ackResponseLocked(response, bundle, requestId);
            }
        });

        // Posted after the ack attempt, whatever its outcome; nothing is posted without an
        // executor.
        if (executor != null) {
            executor.post(new IOExecutor.Task("event-cb") {
                @Override
                public void run() {
                    EventHelper.onRPEvent(101,
                            request != null ? request.url() : "", false);
                }
            });
        }
    }

    @Override
    public void pause() {
        // Pausing disconnects the local agent, then asks the remote service to pause.
        agent.disconnect();
        runLocked("pause", new LockedAction() {
            @Override
            public boolean execute(String requestId) {
                return pauseLocked(requestId);
            }
        });
    }

    @Override
    public void refreshAladdin(final String info) {
        // Empty info is ignored on both sides.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        agent.refreshAladdin(info);
        runLocked("refreshAladdin", new LockedAction() {
            @Override
            public boolean execute(String s) {
                return refreshAladdinLocked(info, s);
            }
        });
    }

    @Override
    public void refreshAladdinCaches() {
        refreshAladdinCaches(false);
    }

    @Override
    public void refreshAladdinCaches(final boolean forceAll) {
        agent.refreshAladdinCaches(forceAll);
        runLocked("refreshAladdinCaches", new LockedAction() {
            @Override
            public boolean execute(String s) {
                return refreshAladdinCachesLocked(forceAll, s);
            }
        });
    }

    @Override
    public void refreshCacheHeader() {
        runLocked("refreshCacheHeader", new LockedAction() {
            @Override
            public boolean execute(String s) {
                return refreshCacheHeaderLocked(s);
            }
        });
    }

    @Override
    public void removeNetworkListener(NetworkListener listener) {
        agent.removeNetworkListener(listener);
        if (eventHub != null) {
            eventHub.removeNetworkListener(listener);
        }
    }

    @Override
    public void resume() {
        // Only the remote service is resumed; the local agent is not called here.
        runLocked("resume", new LockedAction() {
            @Override
            public boolean execute(String requestId) {
                return resumeLocked(requestId);
            }
        });
    }

    @Override
    public void tokenChanged(final String aladdin, final Reply<Response> reply) {
        // Mirrors deviceTokenChanged. Empty input gets BAD_REQUEST, the local agent always gets
        // the token, and tokenRequestOpt chooses between caching with type 101 and an immediate
        // TRY_LATER on failure.
        if (TextUtils.isEmpty(aladdin)) {
            if (null != reply) {
                reply.on(new Response(Constants.Status.BAD_REQUEST.code));
            }
            return;
        }

        agent.tokenChanged(aladdin, reply);
        if (tokenRequestOpt) {
            final String key = MessageID.newMid().toString();
            if (eventHub != null) {
                eventHub.registerReply(key, reply);
            }
            runLocked("tokenChanged", new LockedAction() {
                @Override
                public boolean execute(String s) {
                    return tokenChangedOrCache(key, aladdin, s);
                }
            });
        } else {
            runLocked("tokenChanged", new LockedAction() {
                @Override
                public boolean execute(String s) {
                    return tokenChangedOrFail(reply, aladdin, s);
                }
            });
        }
    }

    /**
     * Runs under the caller's lock. A failed send requests a restart and caches the token under
     * the message id with type 101.
     */
    private boolean tokenChangedOrCache(final String messageId, final String token, String name) {
        boolean sent = runRequest(name, new LockedAction() {
            @Override
            public boolean execute(String s) {
                return sendTokenChangedLocked(messageId, token, s);
            }
        });
        if (!sent) {
            cacheTokenMessage(messageId, CACHED_TYPE_TOKEN, token);
        }
        return sent;
    }


    /**
     * Cached and pending entries are dropped before the remote destroy, so nothing is replayed to
     * a later service. Timeout tasks already posted stay queued, but when they run they find no
     * entry. If the destroy cannot be sent, the event hub is reset.
     */
    private boolean destroyLocked(String name) {
        if (cachedMessages != null) {
            cachedMessages.clear();
        }
        if (pendingRequests != null) {
            pendingRequests.clear();
        }
        boolean sent = runRequest(name, new LockedAction() {
            @Override
            public boolean execute(String s) {
                return destroyService(s);
            }
        });
        if (!sent && eventHub != null) {
            eventHub.reset();
        }
        return sent;
    }

    private boolean detectRttLocked(final NetworkListener.OnDetechRTTListener listener, final long timeout, String name) {
        return runRequest(name, new LockedAction() {
            @Override
            public boolean execute(String s) {
                return detectRttService(listener, timeout, s);
            }
        });
    }

    /**
     * The listener is set on the event hub before the remote call. With no service nothing is set
     * and, unlike disconnect or logout, cancelProcess is not called.
     */
    private boolean detectRttService(final NetworkListener.OnDetechRTTListener listener, final long timeout, String name) {
        if (service != null) {
            try {
                if (eventHub != null) {
                    eventHub.setRttListener(listener);
                }
                service.detectRTT(timeout);
                return true;
            } catch (RemoteException e) {
                TraceLogger.e(getLogTag(), "detect rtt exp");
            }
        }
        return false;
    }

    private boolean disconnectLocked(String name) {
        return runRequest(name, new LockedAction() {
            @Override
            public boolean execute(String s) {
                return disconnectService(s);
            }
        });
    }

    /**
     * Reached directly from runLocked, not through runRequest, so no request is tracked and no
     * restart is requested.
     */
    private boolean clearService(String name) {
        service = null;
        if (eventHub != null) {
            eventHub.setService((ICoreService) null);
        }
        return true;
    }

    /**
     * True only when the remote call completes. With no service, cancelProcess reports the call
     * name to MultiProcessManager, and runRequest then restarts the process as it does for any
     * false result.
     */
    private boolean disconnectService(String name) {
        if (service != null) {
            try {
                service.disconnect();
                return true;
            } catch (RemoteException e) {
                TraceLogger.e(getLogTag(), "disconnect exp ");
            }
        } else {
            cancelProcess(name);
        }
        return false;
    }

    /**
     * If the logout cannot be sent, the event hub is reset.
     */
    private boolean logoutLocked(String name) {
        boolean sent = runRequest(name, new LockedAction() {
            @Override
            public boolean execute(String s) {
                return logoutService(s);
            }
        });
        if (!sent && eventHub != null) {
            eventHub.reset();
        }
        return sent;
    }

    /**
     * Same pattern as disconnectService: false on a missing service, after cancelProcess, or on
     * RemoteException.
     */
    private boolean logoutService(String name) {
        if (service != null) {
            try {
                service.logout();
                return true;
            } catch (RemoteException e) {
                TraceLogger.e(getLogTag(), "logout exp ");
            }
        } else {
            cancelProcess(name);
        }
        return false;
    }

    /**
     * Same pattern as disconnectService, for destroy.
     */
    private boolean destroyService(String name) {
        if (service != null) {
            try {
                service.destroy();
                return true;
            } catch (RemoteException e) {
                TraceLogger.e(getLogTag(), "destroy exp ");
            }
        } else {
            cancelProcess(name);
        }
        return false;
    }

    private boolean pauseLocked(String name) {
        return runRequest(name, new LockedAction() {
            @Override
            public boolean execute(String s) {
                return pauseService(s);
            }
        });
    }

    /**
     * Same pattern as disconnectService, for pause.
     */
    private boolean pauseService(String name) {
        if (service != null) {
            try {
                service.pause();
                return true;
            } catch (RemoteException e) {
                TraceLogger.e(getLogTag(), "disconnect exp ");
            }
        } else {
            cancelProcess(name);
        }
        return false;
    }

    private boolean resumeLocked(String name) {
        return runRequest(name, new LockedAction() {
            @Override
            public boolean execute(String s) {
                return resumeService(s);
            }
        });
    }

    /**
     * Same pattern as disconnectService, for resume.
     */
    private boolean resumeService(String name) {
        if (service != null) {
            try {
                service.resume();
                return true;
            } catch (RemoteException e) {
                TraceLogger.e(getLogTag(), "disconnect exp ");
            }
        } else {
            cancelProcess(name);
        }
        return false;
    }

    private boolean refreshCacheHeaderLocked(String name) {
        return runRequest(name, new LockedAction() {
            @Override
            public boolean execute(String s) {
                return refreshCacheHeaderService(s);
            }
        });
    }

    /**
     * Same pattern as disconnectService, for refreshCacheHeader.
     */
    private boolean refreshCacheHeaderService(String name) {
        if (service != null) {
            try {
                service.refreshCacheHeader();
                return true;
            } catch (RemoteException e) {
                TraceLogger.e(getLogTag(), "refreshCacheHeader exp ");
            }
        } else {
            cancelProcess(name);
        }
        return false;
    }

    /**
     * Used when tokenRequestOpt is off. Any failure, including no bound service, answers a
     * non-null reply with TRY_LATER.
     */
    private boolean tokenChangedOrFail(final Reply reply, final String token, String name) {
        boolean sent = runRequest(name, new LockedAction() {
            @Override
            public boolean execute(String s) {
                return sendTokenChangedWithReply(reply, token, s);
            }
        });
        if (!sent && reply != null) {
            reply.on(new Response(Constants.Status.TRY_LATER.code));
        }
        return sent;
    }

    /**
     * The reply is registered under a fresh message id before the remote call and removed again if
     * the call throws, so only a sent message leaves a registration. With no service nothing is
     * registered.
     */
    private boolean sendTokenChangedWithReply(Reply reply, String token, String name) {
        if (service != null) {
            MessageID messageId = MessageID.newMid();
            try {
                TraceLogger.i(getLogTag(), "Send token msg %s", messageId.toString());
                if (eventHub != null) {
                    eventHub.registerReply(messageId.toString(), reply);
                }
                service.tokenChanged(messageId.toString(), token);
                return true;
            } catch (RemoteException e) {
                TraceLogger.e(getLogTag(), "token changed exp");
            }
            if (eventHub != null) {
                eventHub.unregisterReply(messageId.toString());
            }
        }
        return false;
    }

    /**
     * Device-token counterpart of tokenChangedOrFail, with the same TRY_LATER answer on failure.
     */
    private boolean deviceTokenChangedOrFail(final Reply reply, final String token, String name) {
        boolean sent = runRequest(name, new LockedAction() {
            @Override
            public boolean execute(String s) {
                return sendDeviceTokenChangedWithReply(reply, token, s);
            }
        });
        if (!sent && reply != null) {
            reply.on(new Response(Constants.Status.TRY_LATER.code));
        }
        return sent;
    }

    /**
     * Same registration order as sendTokenChangedWithReply, for the device token call.
     */
    private boolean sendDeviceTokenChangedWithReply(Reply reply, String token, String name) {
        if (service != null) {
            MessageID messageId = MessageID.newMid();
            try {
                TraceLogger.i(getLogTag(), "Send token msg %s", messageId.toString());
                if (eventHub != null) {
                    eventHub.registerReply(messageId.toString(), reply);
                }
                service.deviceTokenChanged(messageId.toString(), token);
                return true;
            } catch (RemoteException e) {
                TraceLogger.e(getLogTag(), "device token changed exp");
            }
            if (eventHub != null) {
                eventHub.unregisterReply(messageId.toString());
            }
        }
        return false;
    }

    private boolean refreshAladdinCachesLocked(final boolean forceAll, String name) {
        return runRequest(name, new LockedAction() {
            @Override
            public boolean execute(String s) {
                return refreshAladdinCachesService(forceAll, s);
            }
        });
    }

    /**
     * Unlike the lifecycle calls, a missing service here does not call cancelProcess; runRequest
     * still restarts the process.
     */
    private boolean refreshAladdinCachesService(boolean forceAll, String name) {
        if (service != null) {
            try {
                service.refreshAladdinCaches(forceAll);
                return true;
            } catch (RemoteException e) {
                TraceLogger.e(getLogTag(), "refreshAladdinCaches exp");
            }
        }
        return false;
    }

    private boolean refreshAladdinLocked(final String info, String name) {
        return runRequest(name, new LockedAction() {
            @Override
            public boolean execute(String s) {
                return sendRefreshAladdin(info, s);
            }
        });
    }

    /**
     * Same handling as refreshAladdinCachesService: no cancelProcess when the service is missing.
     */
    private boolean sendRefreshAladdin(String info, String name) {
        if (service != null) {
            try {
                service.refreshAladdin(info);
                return true;
            } catch (RemoteException e) {
                TraceLogger.e(getLogTag(), "refreshAladdin exp");
            }
        }
        return false;
    }

    /**
     * Also true when sendMessages returns early for an empty id or list, so such input counts as
     * sent and is never cached.
     */
    private boolean sendMessagesLocked(String requestId, List messages, String name) {
        if (service != null) {
            try {
                sendMessages(requestId, messages);
                return true;
            } catch (RemoteException e) {
                TraceLogger.e(getLogTag(), "Send msg exp :" + requestId);
            }
        }
        return false;
    }

    /**
     * If the call-frequency option is on, a service is bound and IPCShareProxy.isLwpConnected() is
     * true, the result is true with no IPC call and no tracking. Otherwise the service is asked,
     * and a missing service or RemoteException gives false and a restart.
     */
    private boolean checkConnected(String name) {
        if (!IPCShareProxy.isIpcCallFrequencyOpt() || service == null || !IPCShareProxy.isLwpConnected()) {
            final String requestId = beginRequest(name);
            boolean conn = false;
            if (service != null) {
                try {
                    conn = service.isConnected();
                } catch (RemoteException e) {
                    TraceLogger.e(getLogTag(), "isConnected exp");
                    restartProcess();
                }
            } else {
                restartProcess();
            }
            finishRequest(false, requestId);
            return conn;
        } else {
            TraceLogger.i(getLogTag(), "isConn res true");
            return true;
        }
    }

    /**
     * A missing service or RemoteException gives false, which makes isIdle report busy, and
     * requests a restart.
     */
    private boolean checkIdle(String name) {
        final String requestId = beginRequest(name);
        boolean idle = false;
        if (service != null) {
            try {
                idle = service.isIdle();
            } catch (RemoteException e) {
                TraceLogger.e(getLogTag(), "isIdle exp");
                restartProcess();
            }
        } else {
            restartProcess();
        }
        finishRequest(false, requestId);
        return idle;
    }

    private boolean sendDeviceTokenChangedLocked(String key, String token, String name) {
        return sendDeviceTokenChanged(key, token);
    }

    private boolean sendTokenChangedLocked(String key, String token, String name) {
        return sendTokenChanged(key, token);
    }

    /**
     * True only if an entry existed for the id.
     */
    private boolean removeCachedMessage(String requestId, String name) {
        return cachedMessages.remove(requestId) != null;
    }

    private boolean ackResponseLocked(final Response response, final Bundle bundle, String name) {
        return runRequest(name, new LockedAction() {
            @Override
            public boolean execute(String s) {
                return sendAck(response, bundle, s);
            }
        });
    }

    /**
     * Sends the converted response through service.send under the response id, the same call used
     * for request bundles.
     */
    private boolean sendAck(Response response, Bundle bundle, String name) {
        if (service != null) {
            final String requestId = response.getId();
            try {
                TraceLogger.i(getLogTag(), " ack msg %s ", requestId);
                service.send(requestId, bundle);
                return true;
            } catch (RemoteException e) {
                TraceLogger.e(getLogTag(), "ack onResponse exp " + requestId);
            }
        }
        return false;
    }


    /**
     * Caching happens after runRequest's restart request but still under the same lock, so
     * onServiceAttached, which also takes the lock, cannot run in between and miss the entry.
     */
    private boolean sendOrQueueMessages(final String key, final List messages, String name) {
        boolean sent = runRequest(name, new LockedAction() {
            @Override
            public boolean execute(String s) {
                return sendMessagesLocked(key, messages, s);
            }
        });
        if (!sent) {
            cacheMessages(key, CACHED_TYPE_MESSAGES, messages);
        }
        return sent;
    }

    /**
     * Used directly by the replay path. Returns false for an empty id or token, with no service,
     * or when the call throws. It does no reply registration, no tracking and no locking of its
     * own.
     */
    public final boolean sendDeviceTokenChanged(String messageId, String token) {
        if (!TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(token) && service != null) {
            try {
                TraceLogger.i(getLogTag(), "Send token msg %s", messageId);
                service.deviceTokenChanged(messageId, token);
                return true;
            } catch (RemoteException e) {
                TraceLogger.e(getLogTag(), "device token changed exp");
            }
        }
        return false;
    }

    /**
     * Token counterpart of sendDeviceTokenChanged, with the same checks and no locking.
     */
    public final boolean sendTokenChanged(String messageId, String token) {
        if (!TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(token) && service != null) {
            try {
                TraceLogger.i(getLogTag(), "Send token msg %s", messageId);
                service.tokenChanged(messageId, token);
                return true;
            } catch (RemoteException e) {
                TraceLogger.e(getLogTag(), "token changed exp");
            }
        }
        return false;
    }

    public ICoreService getService() {
        return service;
    }

    /**
     * Creates the executor, chooses the local agent, and passes context, executor and this object
     * to the event hub. tokenRequestOpt is read only here, so a later change to the option takes
     * effect only on another init.
     */
    public void init(final IpcCallback callback, final IProcessCallback processCallback, Agent agent) {
        executor = IOExecutor.createHandlerExecutor("ipc-io");
        this.agent = agent;
        if (this.agent == null) {
            this.agent = IPCShareProxy.createLocalAgent();
        }
        this.processCallback = processCallback;
        this.eventHub = callback;
        if (this.eventHub != null) {
            this.eventHub.init(context, executor, this);
        }
        tokenRequestOpt = IPCShareProxy.isTokenRequestOpt();
        TraceLogger.i(getLogTag(), " init done");
    }

    public final void setService(final ICoreService service) {
        // Null is ignored here; clearing goes through setServiceAsync(null).
        if (service != null) {
            runLocked("setAdapter", new LockedAction() {
                @Override
                public boolean execute(String s) {
                    return onServiceAttached(service, s);
                }
            });
        }
    }

    /**
     * Binds the service, tells the event hub, then replays every cache entry by type. Sent ids are
     * removed after the loop, not during it, so the map is not changed while iterated. If entries
     * remain, or none could be sent, restartProcess is called; e.g. three cached entries with two
     * sent leave one and trigger a restart. An empty cache needs no restart. Returns true in every
     * case.
     */
    private boolean onServiceAttached(ICoreService service, String s) {
        this.service = service;
        if (eventHub != null) {
            eventHub.setService(service);
        }
        if (this.service != null && !cachedMessages.isEmpty()) {
            List<String> sent = new ArrayList<String>(cachedMessages.size());
            for (Map.Entry<String, CachedMessage> message : cachedMessages.entrySet()) {
                if (message == null || message.getValue() == null) {
                    continue;
                }
                String id = message.getKey();
                CachedMessage cachedMessage = message.getValue();
                if (cachedMessage.getType() == CACHED_TYPE_MESSAGES) {
                    try {
                        // A RemoteException here can leave some of the entry's bundles already
                        // sent; the entry stays cached whole.
                        sendMessages(id, cachedMessage.getBundles());
                        sent.add(id);
                    } catch (RemoteException e) {
                        TraceLogger.e(getLogTag(), "Send msg from cache exp :" + id);
                    }
                } else if (cachedMessage.getType() == CACHED_TYPE_TOKEN) {
                    if (sendTokenChanged(id, cachedMessage.getText())) {
                        sent.add(id);
                    }
                } else if (cachedMessage.getType() == CACHED_TYPE_DEVICE_TOKEN) {
                    if (sendDeviceTokenChanged(id, cachedMessage.getText())) {
                        sent.add(id);
                    }
                }
            }

            if (!sent.isEmpty()) {
                for (String id : sent) {
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }
                    cachedMessages.remove(id);
                }

                if (cachedMessages.isEmpty()) {
                    return true;
                }
            }
            restartProcess();
        }
        return true;
    }

    public final boolean runLocked(String name, LockedAction action) {
        // A null action returns false without logging or locking. The action runs on the caller's
        // thread with the lock held, and finally releases the lock even if the action throws.
        if (action == null) {
            return false;
        }
        TraceLogger.i(getLogTag(), " %s call ", name);
        lock.lock();
        try {
            return action.execute(name);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Takes no lock itself; here every caller runs inside runLocked. The call is tracked from
     * beginRequest to finishRequest, and a false result or null action triggers restartProcess
     * before the finish. Timing is always committed as success, e.g. begun at 10000 ms of elapsed
     * time and finished at 10040 ms commits 40 with OK.
     */
    public final boolean runRequest(String name, LockedAction action) {
        final String requestId = beginRequest(name);
        boolean sent;
        if (action != null) {
            sent = action.execute(name);
        } else {
            sent = false;
        }
        if (!sent) {
            restartProcess();
        }
        finishRequest(false, requestId);
        return sent;
    }

    /**
     * An empty name returns null and nothing is tracked; finishRequest ignores a null id.
     * Otherwise a fresh message id keys a PendingRequest holding the current background value, and
     * its TimeoutTask is posted when an executor exists. Whichever of finishRequest and the
     * timeout task runs first removes the entry, and the other then finds nothing.
     */
    public final String beginRequest(String name) {
        if (!TextUtils.isEmpty(name)) {
            lock.lock();
            try {
                String requestId = MessageID.newMid().getId();
                TimeoutTask timeout = new TimeoutTask(requestId);
                String backgroundValue = StatisticsWorker.getBackgroundValue();
                pendingRequests.put(requestId, new PendingRequest(name, backgroundValue, timeout));
                if (executor != null) {
                    executor.post(timeout);
                }
                return requestId;
            } finally {
                lock.unlock();
            }
        }
        return null;
    }

    /**
     * The entry is removed under the lock, but statistics are committed outside it. Only the first
     * finish for an id counts: it cancels the timeout task and commits REQUEST_TIMEOUT when called
     * from TimeoutTask, otherwise OK, together with the time since beginRequest.
     */
    public final void finishRequest(boolean timeout, String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        PendingRequest pending = null;
        lock.lock();
        try {
            pending = pendingRequests.remove(requestId);
        } finally {
            lock.unlock();
        }
        if (pending != null) {
            if (executor != null) {
                executor.remove(pending.timeoutTask);
            }
            int code = timeout ? Constants.Status.REQUEST_TIMEOUT.code : Constants.Status.OK.code;
            StatisticsWorker.commitIpc(pending.url, code, SystemClock.elapsedRealtime() - pending.startTime, pending.backgroundValue, 1, false);
        }
    }

    /**
     * Passes false to the process callback's startProcess; does nothing without a callback.
     */
    public final void restartProcess() {
        if (processCallback != null) {
            processCallback.startProcess(false);
        }
    }

    public boolean removeSendingMessage(final String requestId) {
        // Drops a cached entry under the lock so it is not replayed; false when nothing was cached
        // under the id.
        return runLocked("removeSendingMsg", new LockedAction() {
            @Override
            public boolean execute(String s) {
                return removeCachedMessage(requestId, s);
            }
        });
    }

    public final void cacheTokenMessage(String id, int type, String token) {
        // Empty ids are not cached; an existing entry with the same id is replaced.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        CachedMessage message = new CachedMessage(type, token);
        cachedMessages.put(id, message);
    }

    public final void cancelProcess(String name) {
        // Reports the call name to the MultiProcessManager instance for this context.
        MultiProcessManager.getInstance(context).onServiceUnavailable(name);
    }

    public final void cacheMessages(String key, int type, List<Bundle> messages) {
        // Same as cacheTokenMessage, for a bundle list.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        CachedMessage message = new CachedMessage(type, messages);
        cachedMessages.put(key, message);
    }

    /**
     * Each non-null bundle is sent under the same request id. A call-stack bundle that
     * CallStackConvert says to capture is followed by one more bundle holding the current call
     * stack for its url. Any Throwable from that extra step is logged and ignored, but a
     * RemoteException from a regular send stops the loop and propagates, leaving later bundles
     * unsent.
     */
    public final void sendMessages(String requestId, List<Bundle> messages) throws RemoteException {
        if (TextUtils.isEmpty(requestId) || messages == null || messages.isEmpty()) {
            return;
        }

        TraceLogger.i(getLogTag(), " send msg %s ", requestId);
        for (Bundle bundle : messages) {
            if (bundle == null) {
                continue;
            }
            if (service != null) {
                service.send(requestId, bundle);
            }
            if (MessageTools.isMessageCallStack(bundle) && CallStackConvert.shouldCatchCallStack(bundle)) {
                String url = CallStackConvert.getUrlFromBundle(bundle);
                if (!TextUtils.isEmpty(url)) {
                    try {
                        String stack = IPCShareProxy.doCatchCallStack();
                        if (service != null) {
                            service.send(requestId, CallStackConvert.callStack2Bundle(url, stack));
                        }
                    } catch (Throwable ignore) {
                        TraceLogger.w(getLogTag(), "Send call stack exp");
                    }
                }
            }
        }
    }

    /**
     * Holds either a bundle list (type 100) or a text token (101 and 102), depending on the
     * constructor used; the other field stays null.
     */
    public static class CachedMessage {
        public int type;
        public List<Bundle> bundles;
        public String text;

        public CachedMessage(int type, List<Bundle> bundles) {
            this.type = type;
            this.bundles = bundles;
        }

        public CachedMessage(int type, String text) {
            this.type = type;
            this.text = text;
        }

        public List<Bundle> getBundles() {
            return bundles;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }
    }


    /**
     * Statistics record for one tracked call. The url field receives the first constructor
     * argument, which beginRequest fills with the call name, and startTime is taken at
     * construction so finishRequest can report the elapsed time.
     */
    public class PendingRequest {
        public String url;
        public long startTime;
        public String backgroundValue;
        public IOExecutor.Task timeoutTask;

        public PendingRequest(String requestId, String backgroundValue, IOExecutor.Task timeoutTask) {
            this.backgroundValue = backgroundValue;
            this.url = requestId;
            this.timeoutTask = timeoutTask;
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Posted by beginRequest and removed by finishRequest. If it runs first, it finishes the
     * request with the timeout code, and the later normal finish then records nothing.
     */
    public class TimeoutTask extends IOExecutor.Task {
        public String requestId;

        public TimeoutTask(String requestId) {
            super("ipc-to-" + requestId, 3000L);
            this.requestId = requestId;
        }

        @Override
        public void run() {
            finishRequest(true, requestId);
        }
    }
}

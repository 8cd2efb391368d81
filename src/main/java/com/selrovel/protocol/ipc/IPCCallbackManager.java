/*
 * Relays events from the service side to remote IIPCCallback clients held in a RemoteCallbackList,
 * one process-wide instance at a time. When no live client is available, each event falls back to
 * IProcessCallback hooks, to a permission-restricted broadcast Intent, or to both. Pushed requests
 * are kept in a map keyed by id until pushAck or PushTimeout removes them. Pushes that could not
 * be delivered are flagged RETRY and resent when a client registers again. init must run before
 * any event or registration method, because it creates the executor and the callback list.
 */
package com.selrovel.protocol.ipc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.AbstractMessage;
import com.selrovel.protocol.android.AppContextProvider;
import com.selrovel.protocol.android.LWPHelper;
import com.selrovel.protocol.android.NamedTaskRunner;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.attribute.Attributes;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.log.ILog;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Constants come from IPCConstants. Logging identity comes from ILog through getLogTag.
 */
public class IPCCallbackManager implements IPCConstants, ILog {
    public LogTag mLogTag;
    public static volatile IPCCallbackManager sInstance;
    public IOExecutor mIoExecutor;
    public RemoteCallbackList<IIPCCallback> mCallbacks;
    /**
     * Holds pushes awaiting an ack, keyed by message id. It is created lazily and only touched
     * inside synchronized methods. pushAck and PushTimeout both claim an entry by removing it.
     */
    public Map<String, Request> mPushMessages;
    public Context mContext;
    public boolean isIPCRemoteService = false;
    /**
     * Set false in onCallbackDied and true again after a successful registerCallback. While it is
     * false, doCallback skips the list and runs each listener once with a null callback.
     */
    public volatile boolean mIpcClientAlive = true; //当前进程是否存在可用客户端，初始访问默认可用
    /**
     * Last network status action seen by onNetChanged. onNetChangeAsync replays it to a client
     * that re-registers after dying.
     */
    public NetworkListener.NetworkAction mCurrentNetAction = NetworkListener.NetworkAction.ACTION_NONE;
    public Bundle mCurrentNetExtInfo;
    public IProcessCallback mProcessCallback;

    /**
     * Fails a pending push locally if no ack arrives within the delay given to the task. It is
     * posted from onPush and cancelled from pushAck.
     */
    public class PushTimeout extends IOExecutor.Task {
        public AbstractMessage mPushRequest;

        public PushTimeout(AbstractMessage request) {
            // The task name is "ack-" plus the message id, for example "ack-42" for id "42".
            super("ack-" + request.getId(), 5400000L);
            mPushRequest = request;
            // Stores the task on the message so pushAck can find it and remove it from the
            // executor.
            mPushRequest.attr(Attributes.TIMEOUT_TASK).set(this);
        }

        @Override
        public void run() {
            String id = mPushRequest.getId();
            // Both this method and pushAck claim the entry through the synchronized removal. Only
            // one of them gets it, so the reply is completed at most once between the two.
            Request pushMsg = removePushMessage(id);
            if (pushMsg == null) {
                return;
            }
            mPushRequest.attr(Attributes.TIMEOUT_TASK).set(null);
            TraceLogger.i("[ipc] ipc push %s timeout %d", id, 5400000);
            if (pushMsg.getReply() != null) {
                // The response carries INTERNAL_SERVER_ERROR as its status. Its payload is the
                // decimal text of REQUEST_TIMEOUT's code.
                Response.Builder builder = Response.response(pushMsg, Constants.Status.INTERNAL_SERVER_ERROR);
                builder.payload(String.valueOf(Constants.Status.REQUEST_TIMEOUT.code).getBytes());
                Response sack = builder.build();
                sack.attr(Attributes.FROM_LOCAL).set(true); //标记本地造的ack
                ((Reply) pushMsg.getReply()).on(sack);
            }
        }
    }

    public interface CallbackListener {
        void onCallback(IIPCCallback callback);
    }

    /**
     * Double-checked locking. sInstance is volatile, so a thread that sees it non-null also sees a
     * fully constructed object.
     */
    public static IPCCallbackManager getInstance() {
        if (sInstance == null) {
            synchronized (IPCCallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new IPCCallbackManager();
                }
            }
        }
        return sInstance;
    }

    public IPCCallbackManager() {
        // This is only a default taken from the current process. init overwrites it with the
        // caller's flag.
        isIPCRemoteService = !AppContextProvider.isMainProcess();
    }

    /**
     * Must run before onPush, pushAck or registerCallback, which use mIoExecutor and mCallbacks
     * without null checks.
     */
    public void init(Context context, boolean isRemote) {
        mContext = context;
        isIPCRemoteService = isRemote;
        mIoExecutor = new NamedTaskRunner("push-io");
        // RemoteCallbackList calls onCallbackDied when a client's binder dies. The override then
        // marks the client dead, broadcasts the callback-died notice and tags pending pushes with
        // CLIENT_DIED.
        mCallbacks = new RemoteCallbackList<IIPCCallback>() {
            @Override
            public void onCallbackDied(IIPCCallback callback) {
                super.onCallbackDied(callback);
                TraceLogger.w(getLogTag(), "Client died ");
                mIpcClientAlive = false; //客户端已死
                onIPCCallbackDiedNotify();
                updatePushMessageTagForClientDied();
            }
        };
    }

    @Override
    public LogTag getLogTag() {
        if (mLogTag == null) {
            mLogTag = new LogTag("[IPC-S]");
        }
        return mLogTag;
    }

    public boolean beRemoteService() {
        return isIPCRemoteService;
    }

    /**
     * If the listener is non-null but no live client is registered, it is called exactly once with
     * null, so each event's fallback branch runs. Otherwise it is called once per registered
     * callback, inside a beginBroadcast/finishBroadcast pair held under the list's lock.
     * Exceptions thrown by the listener are logged and do not stop the loop.
     */
    private void doCallback(CallbackListener listener) {
        if (listener == null || !mIpcClientAlive
                || mCallbacks == null
                || mCallbacks.getRegisteredCallbackCount() <= 0) {
            if (listener != null) {
                listener.onCallback(null);
            }
            return;
        }
        synchronized (mCallbacks) {
            int numOfCallback = mCallbacks.beginBroadcast();
            if (numOfCallback > 0) {
                for (int i = 0; i < numOfCallback; i++) {
                    IIPCCallback broadcastItem;
                    try {
                        // If fetching the item fails, the listener still gets null for that slot,
                        // so the event's own fallback handling still runs.
                        broadcastItem = mCallbacks.getBroadcastItem(i);
                    } catch (Exception e) {
                        TraceLogger.e("IPC callback exp: ", e);
                        //取不到ipc-client时仍需要处理父消息
                        listener.onCallback(null);
                        continue;
                    }
                    if (broadcastItem == null) {
                        continue;
                    }
                    try {
                        listener.onCallback(broadcastItem);
                    } catch (Exception e) {
                        TraceLogger.e("IPC callback exp: ", e);
                    }
                }
            }
            // Must pair with beginBroadcast, or the list rejects the next broadcast.
            mCallbacks.finishBroadcast();
        }
    }

    private void onHeartbeatNotify() {
        sendNotifyBroadcast(METHOD_NOTIFY_HEARTBEAT, null);
    }

    private void onIPCCallbackDiedNotify() {
        sendNotifyBroadcast(METHOD_NOTIFY_CALLBACK_DIED, null);
    }

    private void onResetNotify() {
        sendNotifyBroadcast(METHOD_NOTIFY_RESET, null);
    }

    /**
     * With the IpcNotifyOpt switch on, a process callback that returns true consumes the event and
     * no broadcast is sent. Otherwise the broadcast carries the type under KEY_TYPE.
     */
    private void onTokenInvalidNotify(final int type) {
        TraceLogger.i("Token invalid notify: %d", type);
        if (LWPSwitch.isIpcNotifyOpt() && mProcessCallback != null) {
            if (mProcessCallback.onTokenInvalid(type)) {
                TraceLogger.i("IPC callback %s provider valid", METHOD_NOTIFY_TOKEN_INVALID);
                return;
            }
        }
        sendNotifyBroadcast(METHOD_NOTIFY_TOKEN_INVALID, new OnIntentSendListener() {
            @Override
            public void onWithExtras(Intent intent) {
                if (intent != null) {
                    intent.putExtra(KEY_TYPE, type);
                }
            }
        });
    }

    private void onTokenRequiredNotify(final int type) {
        TraceLogger.i("Token required notify: %d", type);
        if (LWPSwitch.isIpcNotifyOpt() && mProcessCallback != null) {
            if (mProcessCallback.onTokenRequired(type)) {
                TraceLogger.i("IPC callback %s provider valid", METHOD_NOTIFY_TOKEN_REQUIRED);
                return;
            }
        }
        sendNotifyBroadcast(METHOD_NOTIFY_TOKEN_REQUIRED, new OnIntentSendListener() {
            @Override
            public void onWithExtras(Intent intent) {
                if (intent != null) {
                    intent.putExtra(KEY_TYPE, type);
                }
            }
        });
    }

    /**
     * A null action is dropped before any logging or notification. The action is sent as its
     * ordinal, alongside the extras bundle under KEY_INFO.
     */
    private void onNetChangedNotify(final NetworkListener.NetworkAction action, final Bundle extInfo) {
        if (action == null) {
            return;
        }
        TraceLogger.i("Net notify: %d", action.ordinal());
        if (LWPSwitch.isIpcNotifyOpt() && mProcessCallback != null) {
            if (mProcessCallback.onNetChanged(action.ordinal(), extInfo)) {
                TraceLogger.i("IPC callback %s provider valid", METHOD_NOTIFY_NET_CHANGED);
                return;
            }
        }
        sendNotifyBroadcast(METHOD_NOTIFY_NET_CHANGED, new OnIntentSendListener() {
            @Override
            public void onWithExtras(Intent intent) {
                if (intent != null) {
                    intent.putExtra(KEY_TYPE, action.ordinal());
                    intent.putExtra(KEY_INFO, extInfo);
                }
            }
        });
    }

    private void onProcessResponse(Response sack) {
        if (mProcessCallback != null) {
            mProcessCallback.onReceiveResponse(sack);
        }
    }

    private void processStart() {
        if (mProcessCallback != null) {
            mProcessCallback.startProcess(true);
        }
    }

    public void setProcessCallback(IProcessCallback callback) {
        mProcessCallback = callback;
    }

    /**
     * Only Request instances are stored, replacing any earlier entry with the same id.
     */
    private synchronized void addPushMessage(AbstractMessage request) {
        if (request instanceof Request) {
            if (mPushMessages == null) {
                mPushMessages = new ConcurrentHashMap<>();
            }
            mPushMessages.put(request.getId(), (Request) (request));
        }
    }

    /**
     * An empty id or a map that was never created yields null, the same result as an unknown id.
     */
    private synchronized Request removePushMessage(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (mPushMessages == null) {
            return null;
        }
        return mPushMessages.remove(id);
    }

    /**
     * Requests already flagged RETRY are left untouched. Every other pending request gets
     * CLIENT_DIED set to true.
     */
    private synchronized void updatePushMessageTagForClientDied() {
        if (mPushMessages != null && !mPushMessages.isEmpty()) {
            for (Request request : mPushMessages.values()) {
                if (request != null && !request.booleanAttr(Attributes.RETRY)) {
                    request.attr(CLIENT_DIED).set(true);
                }
            }
        }
    }

    /**
     * Returns null rather than an empty list when nothing is flagged. The list is a snapshot, and
     * its requests stay in mPushMessages.
     */
    private synchronized List<Request> getFailedPushMessages() {
        if (mPushMessages == null || mPushMessages.isEmpty()) {
            return null;
        }
        List<Request> failed = null;
        for (Request request : mPushMessages.values()) {
            if (request != null && request.booleanAttr(Attributes.RETRY)) {
                if (failed == null) {
                    failed = new ArrayList<>(mPushMessages.size());
                }
                failed.add(request);
            }
        }
        return failed;
    }

    public interface OnIntentSendListener {
        void onWithExtras(Intent intent);
    }

    /**
     * Does nothing for an empty method name or a null context. The listener adds its extras before
     * sending. Only receivers holding the permission "<package>.permission.IPC" get the broadcast.
     * Any exception is logged and swallowed.
     */
    private void sendNotifyBroadcast(String method, OnIntentSendListener listener) {
        if (TextUtils.isEmpty(method)) {
            return;
        }
        TraceLogger.i("Send notify: %s", method);
        try {
            if (mContext != null) {
                Intent intent = new Intent(ACTION_IPC_NOTIFY);
                intent.putExtra(KEY_IPC_CALL, method);
                intent.putExtra(KEY_APP_UID, CommonUtils.getApplicationUid(mContext));
                if (listener != null) {
                    listener.onWithExtras(intent);
                }
                String permission = StringUtils.getAppendString(mContext.getPackageName(), PERMISSION_IPC_SUFFIX);
                mContext.sendBroadcast(intent, permission);
            }
        } catch (Exception e) {
            TraceLogger.e("Send notify exp: ", e);
        }
    }

    // ----------------------- 以下是IPC回调接口 -----------------------

    public void onPush(final Request msg) {
        if (msg == null) {
            return;
        }
        // The entry is stored and the timeout posted before delivery, so an ack that arrives
        // during delivery already finds its entry.
        addPushMessage(msg);
        mIoExecutor.post(new PushTimeout(msg));
        doCallback(new CallbackListener() {
            @Override
            public void onCallback(IIPCCallback callback) {
                boolean processed = false;
                try {
                    if (callback != null) {
                        TraceLogger.i(getLogTag(), "onPush call %s", msg.getId());
                        callback.onPush(msg);
                        processed = true;
                    }
                } catch (RemoteException e) {
                    TraceLogger.e("onPush callback exp");
                }
                // No client, or a RemoteException, flags the message RETRY so registerCallback can
                // resend it. processStart then asks the process callback to start the process.
                if (!processed) {
                    msg.attr(Attributes.RETRY).set(true);
                    processStart();
                }
            }
        });
    }

    /**
     * Runs on the IO executor and sends every request in the list to each registered callback.
     * RETRY is cleared before each send. After a RemoteException, the rest of the list is not sent
     * to that callback.
     */
    private void pushMessagesAsync(final List<Request> msgs) {
        if (msgs == null) {
            return;
        }
        mIoExecutor.post(new IOExecutor.Task("push-msg"){
            @Override
            public void run() {
                doCallback(new CallbackListener() {
                    @Override
                    public void onCallback(IIPCCallback callback) {
                        try {
                            if (callback != null) {
                                for (Request request : msgs) {
                                    if (request != null) {
                                        request.attr(Attributes.RETRY).set(false);
                                        TraceLogger.i(getLogTag(), "onPush retry %s", request.getId());
                                        callback.onPush(request);
                                    }
                                }
                            }
                        } catch (RemoteException e) {
                            TraceLogger.e("onPush retry callback exp");
                        }
                    }
                });
            }
        });
    }

    /**
     * Removes the pending entry and cancels its timeout. It then completes the reply only for a
     * final result, where startLine is 200 or more. A startLine of 199 is dropped and 200 is
     * delivered.
     */
    public void pushAck(final String id, final Response sack) {
        if (sack == null || TextUtils.isEmpty(id)) {
            return;
        }
        TraceLogger.i(getLogTag(), "pushAck call %s", id);
        final Request pushMsg = removePushMessage(id);
        if (pushMsg == null) {
            return;
        }
        IOExecutor.Task task = pushMsg.attr(Attributes.TIMEOUT_TASK).get();
        if (task != null) {
            mIoExecutor.remove(task);
        }
        // With the IpcAnrOpt switch on, the reply runs on the IO executor instead of the caller's
        // thread.
        if (LWPSwitch.isIpcAnrOpt()) {
            mIoExecutor.post(new IOExecutor.Task("push-ack") {
                @Override
                public void run() {
                    //非最终结果不修改reply回调
                    if (pushMsg.getReply() != null && sack.startLine() >= 200) {
                        pushMsg.getReply().on(sack);
                    }
                }
            });
        } else {
            //非最终结果不修改reply回调
            if (pushMsg.getReply() != null && sack.startLine() >= 200) {
                pushMsg.getReply().on(sack);
            }
        }

    }

    /**
     * processed starts as true. It becomes false when no client exists, in which case the notify
     * fallback also runs, or when the remote call throws. Either case calls processStart.
     */
    public void onTokenRequired(final int type) {
        doCallback(new CallbackListener() {
            @Override
            public void onCallback(IIPCCallback callback) {
                boolean processed = true;
                try {
                    if (callback != null) {
                        TraceLogger.i(getLogTag(), "onTokenRequired call %d", type);
                        callback.onTokenRequired(type);
                    } else {
                        onTokenRequiredNotify(type);
                        processed = false;
                    }
                } catch (RemoteException e) {
                    TraceLogger.e("onTokenInvalid callback exp");
                    processed = false;
                }
                if (!processed) {
                    processStart();
                }
            }
        });
    }

    public void onTokenInvalid(final int type) {
        doCallback(new CallbackListener() {
            @Override
            public void onCallback(IIPCCallback callback) {
                boolean processed = true;
                try {
                    if (callback != null) {
                        TraceLogger.i(getLogTag(), "onTokenInvalid call %d", type);
                        callback.onTokenInvalid(type);
                    } else {
                        onTokenInvalidNotify(type);
                        processed = false;
                    }
                } catch (RemoteException e) {
                    TraceLogger.e("onTokenInvalid callback exp");
                    processed = false;
                }
                if (!processed) {
                    processStart();
                }
            }
        });
    }

    public void onReset() {
        doCallback(new CallbackListener() {
            @Override
            public void onCallback(IIPCCallback callback) {
                try {
                    if (callback != null) {
                        TraceLogger.i(getLogTag(), "onReset call");
                        callback.onReset();
                    } else {
                        onResetNotify();
                    }
                } catch (RemoteException e) {
                    TraceLogger.e("onReset callback exp");
                }
            }
        });
    }

    /**
     * With no client callback, a callback-died notice is sent if the client is gone or none is
     * registered. The response is then handed to the process callback.
     */
    public void onReceive(final Response msg) {
        if (msg == null) {
            return;
        }
        doCallback(new CallbackListener() {
            @Override
            public void onCallback(IIPCCallback callback) {
                try {
                    if (callback != null) {
                        TraceLogger.i(getLogTag(), "onReceive call %s", msg.getId());
                        callback.onReceive(msg);
                    } else {
                        if (!mIpcClientAlive || !hasCallbacks()) {
                            onIPCCallbackDiedNotify();
                        }
                        onProcessResponse(msg);
                    }
                } catch (RemoteException e) {
                    TraceLogger.e("onReceive callback exp");
                }
            }
        });
    }

    /**
     * Skipped while no action has been stored (ACTION_NONE) or before init. The stored fields are
     * read when the task runs, not when it is posted.
     */
    public void onNetChangeAsync() {
        if (mCurrentNetAction != NetworkListener.NetworkAction.ACTION_NONE && mIoExecutor != null) {
            TraceLogger.i(getLogTag(), "onNetChangedAsync call for action %d",
                    mCurrentNetAction != null ? mCurrentNetAction.ordinal() : 0);
            mIoExecutor.post(new IOExecutor.Task("net-change") {
                @Override
                public void run() {
                    onNetChanged(mCurrentNetAction, mCurrentNetExtInfo);
                }
            });
        }
    }

    /**
     * Only actions accepted by LWPHelper.isNetStatusAction are remembered for replay, and the
     * comparison is by reference. Every action is still dispatched.
     */
    public void onNetChanged(final NetworkListener.NetworkAction action, final Bundle extInfo) {
        if (LWPHelper.isNetStatusAction(action)) {
            if (mCurrentNetExtInfo != extInfo || mCurrentNetAction != action) {
                mCurrentNetAction = action;
                mCurrentNetExtInfo = extInfo;
            }
        }
        doCallback(new CallbackListener() {
            @Override
            public void onCallback(IIPCCallback callback) {
                try {
                    if (callback != null) {
                        TraceLogger.i(getLogTag(), "onNetChanged call for action %d", action != null ? action.ordinal() : -1);
                        callback.onNetChanged(action, extInfo);
                    } else {
                        onNetChangedNotify(action, extInfo);
                    }
                } catch (RemoteException e) {
                    TraceLogger.e("onNetChanged callback exp");
                }
            }
        });
    }

    public void onHeartbeat() {
        doCallback(new CallbackListener() {
            @Override
            public void onCallback(IIPCCallback callback) {
                try {
                    if (callback != null) {
                        TraceLogger.i(getLogTag(), "onHeartbeat call");
                        callback.onHeartbeat();
                    } else {
                        onHeartbeatNotify();
                    }
                } catch (RemoteException e) {
                    TraceLogger.e("onConfigChanged callback exp");
                }
            }
        });
    }

    /**
     * A null or empty map is dropped. When no client is present, nothing is sent.
     */
    public void onExtrasNotify(final Map<String, String> extras) {
        if (extras == null || extras.isEmpty()) {
            return;
        }
        doCallback(new CallbackListener() {
            @Override
            public void onCallback(IIPCCallback callback) {
                try {
                    if (callback != null) {
                        TraceLogger.i(getLogTag(), "onExtrasNotify call");
                        callback.onExtrasNotify(extras);
                    }
                } catch (RemoteException e) {
                    TraceLogger.e("onExtrasNotify callback exp");
                }
            }
        });
    }

    /**
     * Unlike onExtrasNotify, the map is not checked, and there is no fallback without a client.
     */
    public void onConfigChanged(final Map<String, String> cfgs) {
        doCallback(new CallbackListener() {
            @Override
            public void onCallback(IIPCCallback callback) {
                try {
                    if (callback != null) {
                        TraceLogger.i(getLogTag(), "onConfigChanged call");
                        callback.onConfigChanged(cfgs);
                    }
                } catch (RemoteException e) {
                    TraceLogger.e("onConfigChanged callback exp");
                }
            }
        });
    }

    public boolean hasCallbacks() {
        return mCallbacks != null && (mCallbacks.getRegisteredCallbackCount() > 0);
    }

    public Map<String, String> getAuthHeaders() {
        if (mProcessCallback != null) {
            return mProcessCallback.getAuthHeaders();
        }
        return null;
    }

    public byte[] getAuthSyncContext() {
        if (mProcessCallback != null) {
            return mProcessCallback.getAuthSyncContextInfo();
        }
        return null;
    }

    /**
     * On successful registration after the client died, the last network state is replayed. That
     * replay is asynchronous, so it sees mIpcClientAlive already set true. The client is then
     * marked alive and pushes flagged RETRY are resent.
     */
    public void registerCallback(IIPCCallback callback) {
        if (callback == null) {
            return;
        }
        boolean registered = mCallbacks.register(callback);
        if (registered) {
            if (!mIpcClientAlive) {
                onNetChangeAsync();
            }
            mIpcClientAlive = true; //注册成功，客户端进程在存活
            List<Request> failedMsgs = getFailedPushMessages();
            if (failedMsgs != null && !failedMsgs.isEmpty()) {
                pushMessagesAsync(failedMsgs);
            }
        }
        TraceLogger.i(getLogTag(), "register callback " + registered);
    }

    public void unregisterCallback(IIPCCallback callback) {
        if (callback == null) {
            return;
        }
        // The alive flag and pending pushes are left unchanged here. Only a binder death in
        // onCallbackDied clears mIpcClientAlive.
        boolean unregistered = mCallbacks.unregister(callback);
        TraceLogger.i(getLogTag(), "unregister callback " + unregistered);
    }

    public Map<String, String> getExtras() {
        if (mProcessCallback != null) {
            return mProcessCallback.getExtras();
        }
        return null;
    }

    /**
     * Returns 0 when no process callback is set.
     */
    public long getMainOrgId() {
        if (mProcessCallback != null) {
            return mProcessCallback.getMainOrgId();
        }
        return 0;
    }

    /**
     * Falls back to the caller's default when no process callback is set.
     */
    public int getXpnFlag(int defaultVar) {
        if (mProcessCallback != null) {
            return mProcessCallback.getXpnFlag(defaultVar);
        }
        return defaultVar;
    }
}

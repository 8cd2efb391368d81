package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.auth.AuthManager;
import com.alibaba.wukong.auth.AuthService;
import com.selrovel.protocol.ResetListener;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.ipc.MessageConvert;
import com.selrovel.protocol.ipc.MessageTools;
import com.selrovel.protocol.ipc.MessageWrapper;
import com.selrovel.protocol.ipc.TrafficConvert;
import com.selrovel.protocol.multiprocess.ICoreService;
import com.selrovel.protocol.multiprocess.IpcCallback;
import com.selrovel.protocol.multiprocess.IpcClient;
import com.selrovel.protocol.thread.IOExecutor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The main process's hub of what the process of the long connection sends it (through
 * MainInfoProvider): the answer to a request goes, by the request's id, to the reply kept for it; a
 * token the connection found invalid is refreshed by the person's sign-in, one it asks for is
 * registered again; the connection going up or down is told to the messaging SDK's connection
 * listeners, its traffic to the network listeners added; a reset drops the replies and tells the
 * logout listeners.
 */
public class MainIpcCallback implements IpcCallback {
    private final Map<String, Reply> replies = new ConcurrentHashMap<String, Reply>();
    private final List<ResetListener> logoutListeners = new CopyOnWriteArrayList<ResetListener>();
    private final List<NetworkListener> networkListeners = new CopyOnWriteArrayList<NetworkListener>();

    @Override
    public void onReceive(String id, Bundle bundle) {
        onResponse(id, MessageTools.isMessageWrapper(bundle)
                ? MessageWrapper.bundle2Response(bundle) : MessageConvert.bundle2Response(bundle));
    }

    /** A part of a stream (PARTIAL) leaves the reply waiting for the rest. */
    @SuppressWarnings("unchecked")
    public void onResponse(String id, Response response) {
        if (id == null || response == null) {
            return;
        }
        Reply reply = response.status() == Constants.Status.PARTIAL ? replies.get(id) : replies.remove(id);
        if (reply != null) {
            reply.on(response);
        }
    }

    @Override
    public void onTokenInvalid(int appInstanceId) {
        AuthService.getInstance().getAuthManager().refreshAfterReset(true, null);
    }

    @Override
    public void onTokenRequired(int appInstanceId) {
        AuthManager auth = AuthService.getInstance().getAuthManager();
        auth.updateToken(auth.getAccessToken());
    }

    /** The id is the ordinal of the connection's NetworkAction. */
    @Override
    public void onNetChanged(int action, Bundle info) {
        if (action == NetworkListener.NetworkAction.ACTION_CONNECTED.ordinal()
                || action == NetworkListener.NetworkAction.ACTION_DISCONNECTED.ordinal()) {
            WKManager.notifyConnectionChanged(action == NetworkListener.NetworkAction.ACTION_CONNECTED.ordinal());
        } else if (action == NetworkListener.NetworkAction.ACTION_TRAFFIC.ordinal()) {
            NetworkListener.TrafficInfo traffic = TrafficConvert.bundle2TrafficInfo(info);
            for (NetworkListener listener : networkListeners) {
                if (traffic != null) {
                    listener.onRequest(traffic);
                }
            }
        }
    }

    /** The main process holds its connection itself (LWP): there is no client or service to keep. */
    @Override
    public void init(Context context, IOExecutor executor, IpcClient client) {
    }

    @Override
    public void setService(ICoreService service) {
    }

    @Override
    public void addLogoutListener(ResetListener listener) {
        logoutListeners.add(listener);
    }

    @Override
    public void addNetworkListener(NetworkListener listener) {
        networkListeners.add(listener);
    }

    @Override
    public void removeNetworkListener(NetworkListener listener) {
        networkListeners.remove(listener);
    }

    /** A round trip is measured by this process's own connection (LWP.detechRTT), not sent here. */
    @Override
    public void setRttListener(NetworkListener.OnDetechRTTListener listener) {
    }

    @Override
    public void registerRequest(Request request) {
        if (request != null && request.getReply() != null) {
            replies.put(request.getId(), request.getReply());
        }
    }

    @Override
    public void registerReply(String id, Reply reply) {
        replies.put(id, reply);
    }

    @Override
    public void unregisterReply(String id) {
        replies.remove(id);
    }

    @Override
    public void reset() {
        replies.clear();
        for (ResetListener listener : logoutListeners) {
            listener.onReset();
        }
    }
}

package owt.conference.ipc.host;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.WindowRotationContextHelper;

import owt.base.McsCode;
import owt.base.OwtClientConfig;
import owt.base.OwtSessionConfig;
import owt.base.Stream;
import owt.base.ipc.Configuration;
import owt.base.ipc.IPCEngine;
import owt.base.ipc.IPCHostContext;
import owt.base.log.OwtLog;
import owt.conference.api.IParticipant;
import owt.conference.api.IRemoteStream;
import owt.conference.ipc.interfaces.ConfConfigIPC;
import owt.conference.ipc.interfaces.OwtClientHost;
import owt.conference.ipc.interfaces.OwtClientRemote;

import unnamed.RemoteStreamSettings;

/**
 * The host process's side of a conference client that runs in the remote (OwtRemoteService)
 * process: it sets up the IPC host context on the service's binder, answers the remote's config
 * lookups and events as OwtClientHost, and inits the remote client. It keeps the host's context, the
 * service connection it was made on, and the remote client (null when its init failed).
 */
public final class OwtClientRemoteProxy implements OwtClientHost {
    private static final String TAG = "OwtClientRemoteProxy";

    /** Told once when the proxy is released, so the host can unbind the service. */
    public interface ReleaseObserver {
        void onRelease(OwtClientRemoteProxy proxy, String message);
    }

    private final OwtSessionConfig sessionConfig;
    private final IPCHostContext hostContext;
    private ReleaseObserver releaseObserver;
    public final Context context;
    public final ServiceConnection connection;
    public OwtClientRemote remoteClient;
    public OwtClientRemote.InitResponse initResponse;

    public OwtClientRemoteProxy(Context context, OwtSessionConfig sessionConfig, Configuration configuration,
                                ServiceConnection connection, IBinder binder, ReleaseObserver releaseObserver,
                                WindowRotationContextHelper.WindowContext windowContext) {
        this.context = context;
        this.sessionConfig = sessionConfig;
        this.connection = connection;
        this.releaseObserver = releaseObserver;
        this.hostContext = IPCEngine.setupHost(context, binder, configuration);
        hostContext.registerService(OwtClientHost.class, this, true);
        OwtClientRemote remote = hostContext.getService(OwtClientRemote.class);
        try {
            initResponse = remote.init(new ConfConfigIPC(), sessionConfig, OwtClientConfig.get(), windowContext);
            remoteClient = remote;
        } catch (Throwable t) {
            OwtLog.e(TAG, "init remote client failed " + t.getMessage());
        }
    }

    /** Releases the proxy once: the IPC context goes and the observer is told why. */
    public void release(McsCode code) {
        ReleaseObserver observer;
        synchronized (this) {
            observer = releaseObserver;
            releaseObserver = null;
        }
        if (observer == null) {
            return;
        }
        remoteClient = null;
        hostContext.release();
        observer.onRelease(this, code == null ? null : code.toString());
    }

    @Override
    public boolean getOwtClientConfigProperty(OwtClientConfig.GrayKey grayKey) {
        return OwtClientConfig.get().getProperty(grayKey);
    }

    @Override
    public String getOwtClientConfigPropertyString(OwtClientConfig.GrayKey grayKey) {
        return OwtClientConfig.get().getPropertyString(grayKey);
    }

    @Override
    public boolean getOwtSessionConfigProperty(OwtSessionConfig.GrayKey grayKey) {
        return sessionConfig != null && sessionConfig.getProperty(grayKey);
    }

    @Override
    public String getOwtSessionConfigPropertyString(OwtSessionConfig.GrayKey grayKey) {
        return sessionConfig == null ? null : sessionConfig.getPropertyString(grayKey);
    }

    @Override
    public void onParticipantJoined(IParticipant participant, String selfId) {
        OwtLog.i(TAG, "onParticipantJoined " + selfId);
    }

    @Override
    public void onMessageReceived(String messageType, String message, String s) {
        OwtLog.i(TAG, "onMessageReceived " + messageType);
    }

    @Override
    public void onStreamAdded(IRemoteStream remoteStream, String selfId, String remoteStreamId, String threadName,
                              Stream.StreamSourceInfo streamSourceInfo,
                              RemoteStreamSettings.VideoSubscriptionConfig videoSubscriptionConfig) {
        OwtLog.i(TAG, "onStreamAdded " + remoteStreamId);
    }

    @Override
    public void onServerDisconnected(McsCode mcsCode) {
        OwtLog.i(TAG, "onServerDisconnected " + mcsCode);
    }

    @Override
    public void onServerReconnecting() {
        OwtLog.i(TAG, "onServerReconnecting");
    }

    @Override
    public void onMcsEvent(McsEvent mcsEvent) {
        OwtLog.i(TAG, "onMcsEvent");
    }
}

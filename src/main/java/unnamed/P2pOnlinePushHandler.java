/*
 * Listens for conference push events while started and forwards P2P online signaling to a call
 * session. onStart registers it with the global dispatcher and onDestroy removes it, so events
 * arrive only between those two calls.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEventDispatcher;

public final class P2pOnlinePushHandler extends BaseService implements ConfPushEventDispatcher.ConfPushEventHandler {

    private CallEachSession conf;

    public P2pOnlinePushHandler(final CallEachSession conf) {
        this.conf = conf;
    }

    @Override
    public void onStart() {
        super.onStart();
        ConfPushEventDispatcher.getInstance().addPushEventHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConfPushEventDispatcher.getInstance().removePushEventHandler(this);
    }

    @Override
    public void onPushEvent(ConfPushEvent event) {
        // Null events, or a handler built with a null session, are ignored.
        if (event != null && conf != null) {
            switch (event.eventType) {
                // Only event type 1002 is handled. Its payload must cast to
                // P2pOnlineSignalPushEvent, otherwise the event is dropped.
                case 1002:
                    final ConfPushEvent.P2pOnlineSignalPushEvent signalPushEvent = ActivityHelper3.safeCast(event, ConfPushEvent.P2pOnlineSignalPushEvent.class);
                    if (signalPushEvent == null) {
                        return;
                    }
                    // The signaling model is converted first, so a null model reaches
                    // transportSignal as null.
                    conf.transportSignal(P2pSignalingConverter.toP2pSignaling(signalPushEvent.signalingMode));
                    break;
            }
        }
    }
}

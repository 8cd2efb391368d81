/*
 * Carries P2P signaling over the Mozi signaling app service for one conference session. Outgoing
 * signaling is copied field by field into a MoziSignalingModel, wrapped in a send model and sent.
 * The request callback logs the outcome and reports it to the optional P2P Callback. Incoming
 * signaling enters through dispatchReceivedSignaling, which logs it with the conference id and
 * passes it to every registered observer in the order they were added.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSignalingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziSendSignalingModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziSignalingAppService;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;

import java.util.LinkedList;
import java.util.List;

import org.webrtc.mozi.p2p.Callback;
import org.webrtc.mozi.p2p.P2pSignaling;
import org.webrtc.mozi.p2p.P2pSignalingTransport;

final class P2pSignalingTransportImpl implements P2pSignalingTransport {
    /**
     * Observers are appended without deduplication, so one added twice receives each signal twice;
     * this class offers no way to remove them.
     */
    private final List<P2pSignalingTransportObserver> observers = new LinkedList<>();
    private final IConfSession session;

    public P2pSignalingTransportImpl(final IConfSession session) {
        this.session = session;
    }

    @Override
    public void addObserver(P2pSignalingTransportObserver observer) {
        observers.add(observer);
    }

    @Override
    public void sendSignaling(final P2pSignaling signaling, final Callback callback) {
        // A null signaling fails at once with code 0 and is never sent.
        if (signaling == null) {
            if (callback != null) {
                callback.onFailure(0, "signaling null");
            }
            return;
        }

        DDLog.d("P2pSignalingTransportLwp", StringUtils3.concat("conf ", session.getConfId(), ",sendSignaling ", signaling.type, ",", signaling.method));
        final MoziSendSignalingModel sendSignalingModel = new MoziSendSignalingModel();
        final MoziSignalingModel signalingModel;
        if (signaling == null) {
            signalingModel = null;
        } else {
            signalingModel = new MoziSignalingModel();
            signalingModel.type = signaling.type;
            signalingModel.method = signaling.method;
            signalingModel.callType = signaling.callType;
            signalingModel.bizType = signaling.bizType;
            signalingModel.callId = signaling.callId;
            signalingModel.cseq = signaling.cseq;
            // Peers go through toPeerInfoModel, so a null from or to stays null. The other fields,
            // optionalFields included, are copied unchanged.
            signalingModel.from = P2pSignalingConverter.toPeerInfoModel(signaling.from);
            signalingModel.to = P2pSignalingConverter.toPeerInfoModel(signaling.to);
            signalingModel.statusCode = signaling.statusCode;
            signalingModel.statusMsg = signaling.statusMsg;
            signalingModel.optionalFields = signaling.optionalFields;
            signalingModel.route = signaling.route;
            signalingModel.reasonCode = signaling.reasonCode;
        }
        sendSignalingModel.signaling = signalingModel;
        // The app service is looked up on each send rather than held by this object.
        final MoziSignalingAppService service = ServiceLocator3.get(MoziSignalingAppService.class);
        service.sendSignaling(sendSignalingModel, new RequestCallback() {
            @Override
            public void onException(final String errorCode, final String errorReason, final Throwable e) {
                DDLog.error("P2pSignalingTransportLwp", StringUtils3.concat("sendSignaling failed ", signaling.type, ",", signaling.method, ",", errorCode, ",", errorReason));
                if (callback != null) {
                    // The string error code is parsed with 0 as the default given to IntParser;
                    // for example "404" becomes 404.
                    final int errCode = IntParser.parseInt(errorCode, 0);
                    callback.onFailure(errCode, errorReason);
                }
            }

            @Override
            public void onLoadSuccess(final Object o) {
                DDLog.d("P2pSignalingTransportLwp", StringUtils3.concat("sendSignaling success ", signaling.type, ",", signaling.method));
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Dispatches incoming P2P signaling to the registered observers.
     */
    public void dispatchReceivedSignaling(final P2pSignaling signaling) {
        // Ignore null signaling
        if (signaling == null) {
            return;
        }
        
        // Log the received signaling for debugging
        DDLog.d("P2pSignalingTransportLwp", StringUtils3.concat(
            "conf ", session.getConfId(), ", onReceiveSignaling ", signaling.type, ",", signaling.method));
        
        // Dispatch to all registered observers
        observers.forEach(observer -> {
            // Skip null observers
            if (observer != null) {
                // Observers run one after another on the caller's thread, and an exception from
                // one stops delivery to the rest.
                observer.onReceiveSignaling(signaling);
            }
        });
    }
}

/*
 * Translates between the Mozi IDL signaling models and the WebRTC P2P signaling types in both
 * directions, wraps a DDCallback as a P2P Callback and builds default publish options. The inbound
 * conversions, toP2pSignaling and toPeer, normalize strings through StringUtils3.safeString and
 * numbers through IntParser.toInt. The outbound toPeerInfoModel copies peer fields unchanged. A
 * null input gives a null result in each converter.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziSignalingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSignalingPeerInfoModel;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.HashMap;

import org.webrtc.mozi.p2p.Callback;
import org.webrtc.mozi.p2p.P2pSignaling;
import org.webrtc.mozi.p2p.Peer;

import owt.base.AudioEncodingParameters;
import owt.base.MediaCodecs;
import owt.base.PublishOptions;

/**
 * Conversions between the Mozi signaling models and the P2P signaling types.
 */
public final class P2pSignalingConverter {


    /**
     * Publish options with a single Opus audio parameter.
     */
    public static PublishOptions createPublishOptions() {
        // Only an Opus audio parameter is added; this builder chain sets no video parameters.
        return PublishOptions.builder()
                .addAudioParameter(new AudioEncodingParameters(MediaCodecs.AudioCodec.OPUS))
                .build();
    }

    /**
     * Each peer string goes through safeString before construction. A null model gives a null peer
     * rather than an empty one.
     */
    private static Peer toPeer(final MoziSignalingPeerInfoModel m) {
        return m == null ? null : new Peer(
                StringUtils3.safeString(m.userId),
                StringUtils3.safeString(m.userDomain),
                StringUtils3.safeString(m.nick),
                StringUtils3.safeString(m.deviceId),
                StringUtils3.safeString(m.ua));
    }

    /**
     * Converts a P2P peer to a Mozi signaling peer info model.
     */
    public static MoziSignalingPeerInfoModel toPeerInfoModel(final Peer peer) {
        if (peer == null) {
            return null;
        }
        
        final MoziSignalingPeerInfoModel peerInfoModel = new MoziSignalingPeerInfoModel();
        // Fields are copied without normalization, so null peer fields stay null in the model.
        peerInfoModel.userId = peer.uid;
        peerInfoModel.userDomain = peer.domain;
        peerInfoModel.nick = peer.nick;
        peerInfoModel.deviceId = peer.did;
        peerInfoModel.ua = peer.ua;
        
        return peerInfoModel;
    }

    /**
     * Converts a Mozi signaling model to P2P signaling.
     */
    public static P2pSignaling toP2pSignaling(final MoziSignalingModel model) {
        if (model == null) {
            return null;
        }
        
        final P2pSignaling signaling = new P2pSignaling();
        
        signaling.type = StringUtils3.safeString(model.type);
        signaling.method = StringUtils3.safeString(model.method);
        signaling.callType = StringUtils3.safeString(model.callType);
        signaling.bizType = StringUtils3.safeString(model.bizType);
        signaling.callId = StringUtils3.safeString(model.callId);
        // cseq, statusCode and reasonCode are converted by IntParser.toInt from whatever type the
        // model holds.
        signaling.cseq = IntParser.toInt(model.cseq);
        signaling.from = toPeer(model.from);
        signaling.to = toPeer(model.to);
        signaling.statusCode = IntParser.toInt(model.statusCode);
        signaling.statusMsg = StringUtils3.safeString(model.statusMsg);
        // A missing optionalFields map becomes a new empty HashMap. An existing map is shared, not
        // copied, so later changes through either object show in both.
        signaling.optionalFields = model.optionalFields != null ? model.optionalFields : new HashMap<>();
        signaling.route = StringUtils3.safeString(model.route);
        signaling.reasonCode = IntParser.toInt(model.reasonCode);
        
        return signaling;
    }

    /**
     * Wraps a DDCallback into a P2P Callback.
     */
    static Callback toCallback(final DDCallback callback) {
        // A P2P success carries no value, so the DDCallback receives null. A failure becomes an
        // ErrorInfo built from the code and message.
        return new Callback() {
            @Override
            public void onSuccess() {
                CallbackUtils3.onSuccess(callback, null);
            }

            @Override
            public void onFailure(final int code, final String message) {
                CallbackUtils3.onFail(callback, ErrorInfo.create(code, message));
            }
        };
    }
}

/*
 * Sets per-channel config properties when visited with a peer connection channel and its stream.
 * For the conference's common stream and for any local stream, it turns the "audio" property on
 * and then writes "performance". The common channel takes parallelEnabled alone, while a local
 * stream needs both parallelEnabled and publishParallel. Other remote streams, and a null channel
 * or stream, are left untouched.
 */
package unnamed;

import owt.base.LocalStream;
import owt.base.api.IPeerConnectionChannel;
import owt.base.api.IStream;
import owt.base.log.OwtLog;
import owt.conference.PeerConnectionChannelVisitor;

final class ChannelConfigVisitor implements PeerConnectionChannelVisitor
{
    final ConferenceClient conferenceClient;
    final boolean parallelEnabled;
    final boolean publishParallel;
    
    ChannelConfigVisitor(final ConferenceClient conferenceClient, final boolean parallelEnabled, final boolean publishParallel) {
        this.conferenceClient = conferenceClient;
        this.parallelEnabled = parallelEnabled;
        this.publishParallel = publishParallel;
    }
    
    @Override
    public final void visit(final IPeerConnectionChannel peerConnectionChannel, final IStream stream) {
        // With a null channel or stream, nothing is written.
        if (peerConnectionChannel != null && stream != null) {
            boolean performance = false;
            // The "<confId>-common" stream is the conference's mixed (MCU) channel
            if (stream.id().equals(this.conferenceClient.getConfId() + "-common")) {
                OwtLog.i("ConferenceClient", "apply mcu channel parallel enabled default");
                peerConnectionChannel.setConfigProperty("audio", true);
                performance = this.parallelEnabled;
            }
            else {
                // Remote streams other than the common one return before either property is
                // written, so their existing settings stay as they were.
                if (!(stream instanceof LocalStream)) {
                    return;
                }
                OwtLog.i("ConferenceClient", "apply publish channel parallel enabled default");
                peerConnectionChannel.setConfigProperty("audio", true);
                // Example: with parallelEnabled true and publishParallel false, a published stream
                // gets performance false, but the common channel gets true.
                performance = (this.publishParallel && this.parallelEnabled);
            }
            peerConnectionChannel.setConfigProperty("performance", performance);
        }
    }
}

package owt.conference;

import owt.base.api.IPeerConnectionChannel;
import owt.base.api.IStream;

/** Visits each peer connection channel of a client with its stream. */
public interface PeerConnectionChannelVisitor {
    void visit(IPeerConnectionChannel peerConnectionChannel, IStream stream);
}

package unnamed;

/** What the engine hands the peer connection channel guard to act for it on the channels it holds. */
public final class ChannelGuardHandler {
}

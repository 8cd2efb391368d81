package unnamed;

/**
 * Message features that this version of the program supports.
 */
public class FeatureSwitch4 {

    public static boolean isSupported() {
        return true;
    }

    public static boolean isInteractiveCardSupported() {
        return true;
    }

    /** The request timeout of the message RPC comes from the config; off: the fixed two minutes. */
    public static boolean isRequestTimeoutConfigEnabled() {
        return false;
    }

    /** Forwarded copies are marked with the "isForwardMsg" extension. */
    public static boolean isForwardFlagEnabled() {
        return true;
    }

    /** Copies forwarded through the transform batch are marked too. */
    public static boolean isForwardTransformFlagEnabled() {
        return true;
    }

    /** A message is fetched within its conversation when the conversation is known. */
    public static boolean isGetMessageWithCidEnabled() {
        return true;
    }

    /**
     * The reply row's newer behaviour (quotes hit-tested on the screen, voice quotes played in place, forwarded
     * records quoted by their summary); on.
     */
    public static boolean isEnabled() {
        return true;
    }

    /** A failed send is counted with its message type, network and errors ("im_send_msg"/"msg_send_fail"). */
    public static boolean isSendFailStatisticsEnabled() {
        return true;
    }
}

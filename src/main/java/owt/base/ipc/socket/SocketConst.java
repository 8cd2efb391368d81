package owt.base.ipc.socket;

/**
 * Message Structure Constant
 */
interface SocketConst {
    /**
     * Marks packets from a dedicated socket rather than the shared one. It is also the sink key on
     * dedicated servers and the result of splitPayload for names without "@@".
     */
    int PAYLOAD_NONE = -1;
}

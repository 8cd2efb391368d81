package unnamed;

/**
 * Monitors multi-step flows (sign-up: send SMS, server login, client login): each step is committed
 * as a success or a failure, and the flow is ended; all written to the log.
 */
public final class FlowMonitor {
    private FlowMonitor() {
    }

    public static void commitSuccess(String module, String flow, String step) {
        AppLogger.log("flow_monitor", module + "/" + flow, step + " success");
    }

    public static void commitFail(String module, String flow, String step, String code, String reason) {
        AppLogger.log("flow_monitor", module + "/" + flow, step + " failed " + code + " " + reason);
    }

    public static void endFlow(String module, String flow) {
        AppLogger.log("flow_monitor", module + "/" + flow, "end");
    }
}

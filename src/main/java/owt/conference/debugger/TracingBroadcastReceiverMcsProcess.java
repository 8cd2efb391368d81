/*
 * Same tracing receiver, but with its own trace file name; the override is final so no further
 * subclass can change it.
 */
package owt.conference.debugger;

public class TracingBroadcastReceiverMcsProcess extends TracingBroadcastReceiver {

    @Override
    protected final String getTraceFileName() {
        return "mcs_trace_mcs_process";
    }

}

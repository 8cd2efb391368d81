/*
 * Broadcast receiver that starts or stops Android method tracing when it gets one of two tracing
 * actions. The trace file goes under the app's external files directory, in a subfolder named by
 * the code. Subclasses may override the trace file name.
 */
package owt.conference.debugger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;

import java.io.File;

import owt.base.OwtClientConfig;
import owt.base.log.OwtLog;

public class TracingBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        OwtLog.i("TracingBroadcastReceiver", "receive action: " + intent.getAction());

        // Tracing only runs while this config flag is on; otherwise each broadcast is logged and
        // then ignored.
        if (!OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE)) {
            OwtLog.i("TracingBroadcastReceiver", "tracing disabled");
            return;
        }

        // Actions other than the two tracing actions fall through with no effect.
        if ("dingtalk.mcs.start_tracing".equals(intent.getAction())) {
            Debug.startMethodTracing(new File(context.getExternalFilesDir("mcs"), getTraceFileName()).getAbsolutePath());
        } else if ("dingtalk.mcs.stop_tracing".equals(intent.getAction())) {
            Debug.stopMethodTracing();
        }
    }

    protected String getTraceFileName() {
        return "mcs_trace";
    }

}

package unnamed;

import android.content.Context;
import android.content.Intent;
import com.alibaba.android.dingtalkbase.service.DDEudemonService;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

/**
 * Starts the guardian (eudemon) service of the main process.
 */
public class DDEudemonInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        Context context = launchContext.context;
        try {
            context.startService(new Intent(context, DDEudemonService.class));
        } catch (IllegalStateException e) {
            // The system refuses to start services of a process launched in the background (Android 8.0+);
            // the guardian then starts with the next launch in the foreground.
            AppLogger.log("launch", "DDEudemonInitTask", "start eudemon service failed: " + e.getMessage());
        }
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "DDEudemonInitTask";
    }
}

package unnamed;

import com.alibaba.dingtalk.facebox.FaceBoxInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class FaceBoxInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // Gives the application to the face box module; BizInitTask forwards application creation.
        FaceBoxInterface.getInstance().init(launchContext.application);
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "FaceBoxInitTask";
    }
}

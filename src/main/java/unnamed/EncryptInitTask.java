package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class EncryptInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // Would register the encryption library's loader (EncryptSoLoader) with the encrypt module; it
        // stays out of the build with the dynamic-so manager it loads through.
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "EncryptInitTask";
    }
}

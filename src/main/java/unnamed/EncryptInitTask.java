package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class EncryptInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // The encrypt module gets the loader of its algorithm library, which then loads the library
        // through the dynamic-so manager when it is there.
        SoLoadTask loader = EncryptSoLoader.create();
        loader.onPrepare();
        loader.run();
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

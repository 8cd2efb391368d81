/*
 * Loads native libraries in the main process after SecurityGuardTask has run. The encryption
 * library loads first, then the preload set, then the perf library through the logging utility's
 * cached loader.
 */
package unnamed;

import com.alibaba.dingtalk.encryptlib.EncryptServiceImpl;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alipay.mobile.common.logging.util.LoggingUtil;

import java.util.List;

public class LoadLibraryTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "LoadLibraryTask";
    }

    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"SecurityGuardTask"});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        // This call sits outside the try, so a failure here propagates to the caller, unlike the
        // two loads below.
        EncryptServiceImpl.loadSo();
        // Failures in these two loads are printed and swallowed so startup continues; if preload
        // throws, the perf library is not loaded.
        try {
            NativeLoader.preload();
            LoggingUtil.loadLibraryWitchCache("perf");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{com.alibaba.dingtalk.startup.process.Process.MAIN});
    }
}

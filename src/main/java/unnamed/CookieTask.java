package unnamed;

import android.webkit.CookieManager;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class CookieTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext launchContext) {
        // The web pages of the program keep their sign-in cookies in the platform's cookie store.
        CookieManager.getInstance().setAcceptCookie(true);
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "CookieTask";
    }
}

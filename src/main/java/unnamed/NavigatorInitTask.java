/*
 * Registers an authenticator on the Navigator artifact at launch, in both the main and secondary
 * processes. The Navigator is bound to the application context, so it outlives any single
 * activity. Its login hook leads to logout, not to a login screen.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Authenticator;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.List;

public class NavigatorInitTask extends AsyncLaunchTask {
    @Override
    public String getName() {
        return "NavigatorInitTask";
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN, Process.SECONDARY});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        final Context appContext = launchContext.context;
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(appContext).setLoginProcesser(new Authenticator() {
            @Override
            public final boolean isLogin() {
                return true;
            }

            // Navigation that requires a login sends the user back through logout
            @Override
            public final void login(Context context) {
                // Logged before logout, tagged with this task and the initNavigator step, so a
                // logout started from navigation can be told apart from other logouts in the log.
                AppLogger.log("user_logout", "NavigatorInitTask", "initNavigator");
                AccountInterface.getInstance().logout(context, true);
            }
        });
    }
}

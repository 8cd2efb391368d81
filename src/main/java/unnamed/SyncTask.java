package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.HulkPushReceiver;
import com.alibaba.wukong.sync.SyncEngine;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.List;

/**
 * Takes the server's sync pushes (the "hulk" receiver of the long connection) and starts the sync
 * engine for the signed-in person, once sign-in is restored. The engine does not start when nobody
 * is signed in.
 */
public class SyncTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "SyncTask";
    }

    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"AuthInitTask"});
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        // The server's sync pushes come on the long connection's "hulk" topic.
        ReceiverMessageHandler.register(new HulkPushReceiver());
        if (AuthService.getInstance().isLogin()) {
            SyncEngine.start(String.valueOf(AuthService.getInstance().getOpenId()));
        }
    }
}

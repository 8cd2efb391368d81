/*
 * Launch task for the main process that sets up the to-do manager and hooks unread-count updates
 * into the home unread counters.
 */
package unnamed;

import com.alibaba.android.rimet.biz.home.manager.HomeDingUnReadManager;
import com.alibaba.android.rimet.biz.home.widget.UnReadCountManager;
import com.alibaba.android.rimet.syncadapter.OATodoManager;
import com.alibaba.android.task.base.interfaces.OnTaskUnReadCountListener;
import com.alibaba.android.task.base.interfaces.TaskInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class OATodoInitTask extends TimedLaunchTask {
    @Override
    public String getName() { return "OATodoInitTask"; }

    @Override
    public List<Process> loadProcesses() { return LaunchUtils.toNonNullList(new Process[]{Process.MAIN}); }

    @Override
    public void execute(LaunchContext context) {
        // Init and the immediate unread refresh happen only for a valid current user; the listener
        // below is added either way.
        if (LaunchUtils.isCurrentUserValid()) {
            OATodoManager.getInstance().init();
            HomeDingUnReadManager.getInstance().refreshTaskUnReadCount();
        }
        // A new listener is added on each execute, and only the V2 callback acts; the plain
        // callback is left empty.
        TaskInterface.getInstance().addUnReadCountListener(new OnTaskUnReadCountListener() {
            @Override
            public void onUnReadCount(int i) {
            }

            @Override
            public void onUnReadCountV2(int i) {
                // When unread counts are off, nothing is logged or pushed; otherwise the current
                // count is read fresh and handed to UnReadCountManager.
                if (TaskInterface.getInstance().isUnreadCountEnabled()) {
                    int taskUnread = TaskInterface.getInstance().getUnreadCount();
                    AppLogger.log("OATodoInitTask", "OATodoInitTask", "refreshUndoUnread background taskUnread = " + taskUnread);
                    UnReadCountManager.getInstance().updateUnReadCount(7, taskUnread);
                }
            }
        });
    }
}

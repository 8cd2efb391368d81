/*
 * Base class for launch tasks that fills in permissive defaults: no dependencies, no excluded
 * processes, async execution, no launch-mode restriction and any login status. Subclasses pick the
 * processes a task runs in by overriding loadProcesses, and processOn caches that result.
 */
package unnamed;

import com.alibaba.dingtalk.startup.loginstatus.LoginStatus;
import com.alibaba.dingtalk.startup.luanchmode.LaunchMode;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.dingtalk.startup.task.ILaunchTask;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLaunchTask implements ILaunchTask {

    //任务执行进程
    private List<Process> processes;

    @Override
    public final List<Process> processOn() {
        // The cache only holds a non-null result, so if loadProcesses returns null it runs again
        // on every call, and processOn keeps returning null, which the process filter treats as
        // "any process".
        if (processes == null) {
            processes = loadProcesses();
        }
        return processes;
    }

    /**
     * 加载进程
     * @return 进程
     */
    public List<Process> loadProcesses() {
        // Null means the task is not tied to any process.
        return null;
    }


    @Override
    public List<String> dependencyOn() {
        return null;
    }

    @Override
    public List<Process> processExclude() {
        return null;
    }

    @Override
    public boolean isAsync() {
        // Async tasks go to the thread pool scheduler and get HIGH node priority; SyncLaunchTask
        // overrides this to run on the main thread.
        return true;
    }

    @Override
    public List<LaunchMode> launchModeOn() {
        return null;
    }

    @Override
    public LoginStatus loginStatusOn() {
        return LoginStatus.ALL;
    }

    /**
     * 生成一个非null元素列表
     * @param items 数组
     */
    protected static <T> List<T> listOfNonNull(T... items) {
        // Builds a new mutable list and skips nulls, so (a, null, b) gives [a, b].
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}

/*
 * Asynchronous main-process launch task that sets up the classroom module and declares a
 * dependency on the task named TelBizInitTask. It stores the launch context's Context in the
 * ClassroomEnv singleton before calling ClassroomInterface.init with the Application, so the
 * environment already holds a context while init runs.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.classroom.base.ClassroomInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

/**
 * Desc: 异步初始化Classroom
 */
public class ClassroomInitTask extends AsyncLaunchTask {
    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"TelBizInitTask"}); // 依赖TelBiz初始化
    }

    @Override
    public final void execute(LaunchContext context) {
        ClassroomEnv.Factory factory = ClassroomEnv.factory;
        ClassroomEnv classroomEnv = ClassroomEnv.Factory.getInstance();
        Context appContext = context.context;
        classroomEnv.context = appContext;
        ClassroomInterface.getInstance().init(context.application);
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "ClassroomInitTask";
    }
}

package com.alibaba.dingtalk.startup.task;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.loginstatus.LoginStatus;
import com.alibaba.dingtalk.startup.luanchmode.LaunchMode;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

/**
 * One unit of launch work. Its name keys it in the task graph; the other methods say where and
 * when it may run.
 */
public interface ILaunchTask {
    String getName();

    void run(LaunchContext launchContext);

    /** Processes it runs in; null or empty means all. */
    List<Process> processOn();

    List<Process> processExclude();

    /** Names of the tasks that must finish first. */
    List<String> dependencyOn();

    boolean isAsync();

    List<LaunchMode> launchModeOn();

    LoginStatus loginStatusOn();
}

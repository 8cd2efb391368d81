/*
 * A blocking launch project that does not attach and registers no tasks up front. Each call to
 * launch adds one synchronous task instead. The task's name joins the bundle name and the project
 * name with an underscore, and running the task calls the given callback's onExecute.
 */
package com.alibaba.android.rimet.moban.lifecycle;

import com.alibaba.android.dingtalk.bundle.BundleApplication;
import com.alibaba.dingtalk.startup.LaunchContext;

import unnamed.AppContextHolder3;
import unnamed.ContextAwareTask;
import unnamed.SyncLaunchTask;

public final class BundleLaunchProject extends ContextAwareTask {
    /**
     * Set once by the constructor; it serves as the project name and as the suffix of every task
     * name.
     */
    final String projectName;

    public interface ILifeCycleExecuteEntity {
        void onExecute();
    }

    public BundleLaunchProject(String str) {
        this.projectName = str;
    }

    @Override
    public final String getProjectName() {
        return this.projectName;
    }

    @Override
    public final boolean shouldAttach() {
        return false;
    }

    @Override
    public final boolean isBlocking() {
        return true;
    }

    /**
     * Left empty because tasks are added per bundle through launch.
     */
    @Override
    public final void registerTasks() {
    }

    public final void launch(final BundleApplication bundleApplication, final ILifeCycleExecuteEntity iLifeCycleExecuteEntity) {
        addTask(new SyncLaunchTask() {
            @Override
            public final String getName() {
                // For example, bundle "im" with project "onCreate" yields "im_onCreate".
                return bundleApplication.getBundleName() + "_" + BundleLaunchProject.this.projectName;
            }

            @Override
            public final void run(LaunchContext launchContext) {
                iLifeCycleExecuteEntity.onExecute();
            }
        });
    }

    public final void launchDefault() {
        launch(new LaunchContext(AppContextHolder3.getInstance().getContext()), null);
    }
}

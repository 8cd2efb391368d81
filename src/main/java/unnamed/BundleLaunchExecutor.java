/*
 * Runs the three startup callbacks of each bundle application: attach base context, pre-create and
 * create. Each phase has its own named BundleLaunchProject. A phase registers one task per
 * non-null application and then starts the batch with launchDefault. Each task looks its bundle up
 * by name in BundleManager and calls the matching static BundleApplication hook. The create phase
 * merges the task contexts of all three projects into one LaunchTrace and reports it. The attach
 * and pre-create phases must therefore have run with non-empty lists before it.
 */
package unnamed;

import com.alibaba.android.dingtalk.bundle.BundleApplication;
import com.alibaba.android.dingtalk.bundle.IBundleApplicationExecutor;
import com.alibaba.android.rimet.moban.lifecycle.BundleLaunchProject;

import java.util.Iterator;
import java.util.List;

public final class BundleLaunchExecutor implements IBundleApplicationExecutor {
    /**
     * One project per phase, created anew on each call of that phase. Each stays null until its
     * phase runs with a non-empty list.
     */
    private BundleLaunchProject attachLaunch;
    private BundleLaunchProject createLaunch;
    private BundleLaunchProject preCreateLaunch;

    @Override
    public final void onAttachBaseContext(List<? extends BundleApplication> applications) {
        if (applications != null && !applications.isEmpty()) {
            this.attachLaunch = new BundleLaunchProject("bundleAttach");
            Iterator<? extends BundleApplication> it = applications.iterator();
            while (it.hasNext()) {
                final BundleApplication application = it.next();
                if (application != null) {
                    // Only the bundle name is captured here. The bundle is fetched from
                    // BundleManager when the task executes, so the hook receives whatever bundle
                    // is registered under that name at that moment.
                    this.attachLaunch.launch(application, new BundleLaunchProject.ILifeCycleExecuteEntity() {
                        @Override
                        public final void onExecute() {
                            BundleApplication.callAttachBaseContext(BundleManager.getInstance().getBundle(application.getBundleName()));
                        }
                    });
                }
            }
            this.attachLaunch.launchDefault();
        }
    }

    @Override
    public final void onPreApplicationCreate(List<? extends BundleApplication> applications) {
        if (applications != null && !applications.isEmpty()) {
            this.preCreateLaunch = new BundleLaunchProject("bundlePreCreate");
            Iterator<? extends BundleApplication> it = applications.iterator();
            while (it.hasNext()) {
                final BundleApplication application = it.next();
                if (application != null) {
                    this.preCreateLaunch.launch(application, new BundleLaunchProject.ILifeCycleExecuteEntity() {
                        @Override
                        public final void onExecute() {
                            BundleApplication.callPreApplicationCreate(BundleManager.getInstance().getBundle(application.getBundleName()));
                        }
                    });
                }
            }
            this.preCreateLaunch.launchDefault();
        }
    }

    @Override
    public final void onApplicationCreate(List<? extends BundleApplication> applications) {
        if (applications != null && !applications.isEmpty()) {
            this.createLaunch = new BundleLaunchProject("bundleCreate");
            Iterator<? extends BundleApplication> it = applications.iterator();
            while (it.hasNext()) {
                final BundleApplication application = it.next();
                if (application != null) {
                    this.createLaunch.launch(application, new BundleLaunchProject.ILifeCycleExecuteEntity() {
                        @Override
                        public final void onExecute() {
                            BundleApplication.callApplicationCreate(BundleManager.getInstance().getBundle(application.getBundleName()));
                        }
                    });
                }
            }
            this.createLaunch.launchDefault();
            // Reads the attach and pre-create projects stored by the earlier phases, so this line
            // relies on the attach, pre-create, create call order.
            LaunchTrace merged = LaunchTrace.merge("bundleApplication", this.attachLaunch.taskContext, this.preCreateLaunch.taskContext, this.createLaunch.taskContext);
            LaunchRegistry.getReporter().reportSummary(merged);
        }
    }
}

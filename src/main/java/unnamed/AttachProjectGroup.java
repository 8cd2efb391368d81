/*
 * Defines the AttachProject launch group. registerTasks maps each task name to its task class, and
 * other tasks refer to these names in dependencyOn.
 */
package unnamed;

/**
 * LaunchManager holds one instance of this group and merges its taskContext into the launch trace
 * when a project finishes.
 */
public final class AttachProjectGroup extends ContextAwareTask {
    @Override
    public final void registerTasks() {
        // The registered names are what dependencies use. Several differ from their class, such as
        // HealthTask for HealthInitTask and IMEngineTask for IMEngineInitTask, so a dependency
        // must use the registered name.
        addTask("SPloadTask", SPloadTask.class);
        addTask("ConfigTask", ConfigTask.class);
        addTask("DingTalkBaseTask", DingTalkBaseTask.class);
        addTask("HealthTask", HealthInitTask.class);
        addTask("UserTrackTask", UserTrackTask.class);
        addTask("DoraemonTask", DoraemonTask.class);
        addTask("DingTalkFrameworkTask", DingTalkFrameworkTask.class);
        addTask("BundleFrameworkTask", BundleFrameworkTask.class);
        addTask("MobanTask", MobanTask.class);
        addTask("SecurityGuardTask", SecurityGuardTask.class);
        addTask("SecurityGuardPluginPreloadTask", SecurityGuardPluginPreloadTask.class);
        addTask("LocationInitTask", LocationInitTask.class);
        addTask("DBTask", DBTask.class);
        addTask("WKTask", WKTask.class);
        // AliveTask depends on DoraemonTask and UserTrackTask, and both are registered above it in
        // this group.
        addTask("AliveTask", AliveTask.class);
        addTask("ServerInfoTask", ServerInfoTask.class);
        addTask("SyncTask", SyncTask.class);
        addTask("SyncTaskV2", SyncTaskV2.class);
        addTask("AuthInitTask", AuthInitTask.class);
        addTask("PushAuthInitTask", PushAuthInitTask.class);
        addTask("IMEngineTask", IMEngineInitTask.class);
        addTask("GaeaInterfaceInitTask", GaeaInterfaceInitTask.class);
        addTask("MessageMultiDBTask", MessageMultiDBTask.class);
        addTask("LaunchStatisticTask", LaunchStatisticTask.class);
        addTask("MediaCoreTask", MediaCoreTask.class);
        addTask("MonitorInitTask", MonitorInitTask.class);
        // The dependencies of AbortCrashFixTask, MonitorInitTask and GaeaInterfaceInitTask, are
        // both registered in this same group.
        addTask("AbortCrashFixTask", AbortCrashFixTask.class);
        addTask("LoadLibraryTask", LoadLibraryTask.class);
        addTask("EmojInitTask", EmojInitTask.class);
        addTask("DingtalkUITask", DingtalkUITask.class);
        addTask("TaoBaoNetworkInitTask", TaoBaoNetworkInitTask.class);
        addTask("TelephonyApiInitTask", TelephonyApiInitTask.class);
        addTask("McsRemoteInitTask", McsRemoteInitTask.class);
    }

    @Override
    public final String getProjectName() {
        return "AttachProject";
    }

    @Override
    public final boolean isBlocking() {
        return true;
    }

    @Override
    public final boolean shouldAttach() {
        return false;
    }
}

/*
 * Builds the ordered list of launch tasks for the "CreateProject" project. registerTasks runs from
 * the ContextAwareTask constructor, so the LaunchSwitches values are read once, when the object is
 * created, and decide which optional tasks exist. The project reports itself as blocking. Because
 * shouldAttach returns false, the trace handed to reportSummary2 is kept in taskContext but not
 * forwarded to the parent manager.
 */
package unnamed;

/**
 * app launch main logic
 */
public final class CreateProjectTask extends ContextAwareTask {

    /**
     * BlankMonitorInitTask's dependencyOn lists "APMInitTask", which is both the key given to
     * ApmInitTask below and the string its getName returns. Renaming either side breaks the match.
     */
    @Override
    public final void registerTasks() {
        // KEEP REALM FIRST-INIT !!!
        this.addTask("RealmInitTask", RealmInitTask.class);

        // With the small-tasks switch on, LightAppSyncInitTask and OAInitTask are always added,
        // plus LightAppForBgLaunchTask when the launch did not come from home. With the switch
        // off, a launch from home adds the same sync and OA pair. Any other launch adds the seven
        // light-app and mini-app tasks instead of that pair.
        if (LaunchSwitches.isLightappSmallTasksEnabled()) {
            this.addTask("LightAppSyncInitTask", LightAppSyncInitTask.class);
            this.addTask("OAInitTask", OAInitTask.class);
            if (!LaunchSwitches.isLaunchedFromHome()) {
                this.addTask("LightAppForBgLaunchTask", LightAppForBgLaunchTask.class);
            }
        } else {
            if (!LaunchSwitches.isLaunchedFromHome()) {
                this.addTask("LightAppInitTask", LightAppInitTask.class);
                this.addTask("LightAppCoreInitTask", LightAppCoreInitTask.class);
                this.addTask("MiniAppProviderInitTask", MiniAppProviderInitTask.class);
                this.addTask("MiniAppPluginInitTask", MiniAppPluginInitTask.class);
                this.addTask("MiniAppComponentsInitTask", MiniAppComponentsInitTask.class);
                this.addTask("MiniAppAriverInitTask", MiniAppAriverInitTask.class);
                this.addTask("MiniAppBizInitTask", MiniAppBizInitTask.class);
            } else {
                this.addTask("LightAppSyncInitTask", LightAppSyncInitTask.class);
                this.addTask("OAInitTask", OAInitTask.class);
            }
        }
        // Every task from here through ColdLaunchTraceTask is added unconditionally, in this
        // order.
        this.addTask("WebViewInitTask", WebViewInitTask.class);
        this.addTask("EncryptInitTask", EncryptInitTask.class);
        this.addTask("OfflineTask", OfflineTask.class);
        this.addTask("ContactInitTask", ContactInitTask.class);
        this.addTask("MessageNotificationInitTask", MessageNotificationInitTask.class);
        this.addTask("BizInitTask", BizInitTask.class);
        this.addTask("ExclusiveCreateTask", ExclusiveCreateTask.class);
        this.addTask("DingInitTask", DingInitTask.class);
        this.addTask("LiveInitTask", LiveInitTask.class);
        this.addTask("VideoKitInitTask", VideoKitInitTask.class);
        this.addTask("CircleInitTask", CircleInitTask.class);
        this.addTask("NotificationTask", NotificationTask.class);
        this.addTask("IMBizInitTask", IMBizInitTask.class);
        this.addTask("IMPluginInitTask", IMPluginInitTask.class);
        this.addTask("IMHelperInitTask", IMHelperInitTask.class);
        this.addTask("TelBizInitTask", TelBizInitTask.class);
        this.addTask("SearchEngineInitTask", SearchEngineInitTask.class);
        this.addTask("WukongTask", WukongTask.class);
        this.addTask("NavigatorInitTask", NavigatorInitTask.class);
        this.addTask("CookieTask", CookieTask.class);
        this.addTask("GaeaServiceInitTask", GaeaServiceInitTask.class);
        this.addTask("AutoLoginTask", AutoLoginTask.class);
        this.addTask("CloudSettingInitTask", CloudSettingInitTask.class);
        this.addTask("OriginAsyncTask", OriginAsyncTask.class);
        this.addTask("DDEudemonInitTask", DDEudemonInitTask.class);
        this.addTask("CrashBandageInitTask", CrashBandageInitTask.class);
        this.addTask("MtopInitTask", MtopInitTask.class);
        this.addTask("PhotoFeatureTask", PhotoFeatureTask.class);
        this.addTask("TangoInitTask", TangoInitTask.class);
        this.addTask("SplashInitTask", SplashInitTask.class);
        this.addTask("OperationSplashInitTask", OperationSplashInitTask.class);
        this.addTask("FaceBoxInitTask", FaceBoxInitTask.class);
        this.addTask("IpcInitTask", IpcInitTask.class);
        this.addTask("HolmesInitTask", HolmesInitTask.class);
        this.addTask("APMInitTask", ApmInitTask.class);
        this.addTask("WindowCallbackCrashFix", WindowCallbackCrashFix.class);
        this.addTask("BxInitTask", BxInitTask.class);
        this.addTask("DoorGuardInitTask", DoorGuardInitTask.class);
        this.addTask("CalendarInitTask", CalendarInitTask.class);
        this.addTask("TrackInitTask", TrackInitTask.class);
        this.addTask("SmartWorkInitTask", SmartWorkInitTask.class);
        this.addTask("ClassroomInitTask", ClassroomInitTask.class);
        this.addTask("DTShortcutInitTask", DTShortcutInitTask.class);
        this.addTask("MailAndSpaceInitTask", MailAndSpaceInitTask.class);
        this.addTask("WeexInitTask", WeexInitTask.class);
        this.addTask("HookSystemInitTask", HookSystemInitTask.class);
        this.addTask("LinkVersionInterfaceInitTask", LinkVersionInitTask.class);
        this.addTask("WatchSdkInitTask", WatchSdkInitTask.class);
        this.addTask("AMapPrivacyTask", AMapPrivacyTask.class);
        this.addTask("ColdLaunchTraceTask", ColdLaunchTraceTask.class);

        // The next three switches each add or omit a single task, while NestInitTask and
        // SecAopInitTask are always registered.
        if (LaunchSwitches.isKaoqinInitSingleEnabled()) {
            this.addTask("KaoQinInitTask", KaoQinInitTask.class);
        }

        if (LaunchSwitches.isEmotionGenerateTaskEnabled()) {
            this.addTask("EmotionGenerateTask", EmotionGenerateTask.class);
        }
        this.addTask("NestInitTask", NestInitTask.class);
        // APMInitTask, which this task depends on, is registered unconditionally above, so
        // enabling the switch never leaves that dependency missing.
        if (LaunchSwitches.isBlankMonitorEnabled()) {
            this.addTask("BlankMonitorInitTask", BlankMonitorInitTask.class);
        }
        this.addTask("SecAopInitTask", SecAopInitTask.class);
    }

    @Override
    public final String getProjectName() {
        return "CreateProject";
    }

    @Override
    public final boolean isBlocking() {
        return true;
    }

    /**
     * taskContext still receives each reported trace; only the forwarding call in
     * ContextAwareTask.reportSummary2 is skipped.
     */
    @Override
    public final boolean shouldAttach() {
        return Boolean.FALSE.booleanValue();
    }
}

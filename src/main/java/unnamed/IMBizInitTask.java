package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;

import java.util.List;

public class IMBizInitTask extends TimedLaunchTask {
    /** The handlers stay registered for the process: a launch run again registers none twice. */
    private static boolean handlersRegistered;

    @Override
    public final void execute(LaunchContext launchContext) {
        synchronized (IMBizInitTask.class) {
            if (handlersRegistered) {
                return;
            }
            handlersRegistered = true;
        }
        // The IM business sync handlers register themselves for their pushes.
        new TextEmotionSyncHandler();
        // the mini apps' events ("24") and the scanned qr code's page info ("16") come on the para sync
        new H5SyncHandler();
        new QrScanPushHandler();
        // the device sync's word that a sign-in's upstream sms arrived
        new UpstreamSmsHandler();
        // the doc stickers of the chat list's header ("sticker.doc")
        new StickerSyncHandler();
        // the common red dot's badges and cards of the apps (stream "65")
        new BadgeSyncHandler();
        new CardSyncHandler();
        // the circle's word to clear the person's notices (stream "11")
        new ClearNoticeSyncHandler();
        // the work tab's latest todo not done yet (stream "13")
        UndoModelSyncHandler.ensureInitialized();
        // the person's conversation categories and @ statuses (stream "3")
        new SyncCategoryDataHandler();
        // the exclusive realm's enterprise config (stream "43", type 43004) and its catch-up
        StreamSyncHandler.registerListener(RealmConfigSyncHandler.getInstance().syncListener);
        // the server's commands on a group's member list version ("ConvMemberLocalVersion"), with the im switch on
        GroupMemberCommandHandler.registerCommandListener();
        // a live's interaction topics ("live.interact"): their power messages go to the live room's bus
        new InteractSyncHandler(new PowerMessageController());
        // the server's word that the person's own profile changed (stream "16", type 16130)
        new UserProfileChangeHandler();
    }

    @Override
    public final List<Process> loadProcesses() {
        // Main process only.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "IMBizInitTask";
    }
}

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
        // the server's commands on a group's member list version ("ConvMemberLocalVersion"), with the im switch on
        GroupMemberCommandHandler.registerCommandListener();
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

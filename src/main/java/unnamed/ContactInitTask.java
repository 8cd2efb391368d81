/*
 * Main-process launch task for contact-related startup. It runs the contact module's create hook
 * and initializes phone status listeners. It then builds resource objects for the biz/microapp and
 * biz/common paths and registers red-dot and promotion push handlers with ReceiverMessageHandler,
 * in that order.
 */
package unnamed;

import com.alibaba.aether.api.Aether;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.List;

public class ContactInitTask extends TimedLaunchTask {
    @Override
    public final void execute(LaunchContext context) {
        ContactInterface.getInstance().onApplicationCreate();
        Aether.a();
        PhoneStatusListeners.init();
        new MicroAppResource("biz/microapp");
        new CommonResource("biz/common");
        ReceiverMessageHandler.register(new RedDotPushHandler());
        ReceiverMessageHandler.register(new PromotionPushHandler());
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public String getName() {
        return "ContactInitTask";
    }
}

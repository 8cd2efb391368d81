/*
 * In the main process, after SecurityGuardTask, fetches six security component interfaces from
 * SecurityGuardManager. The returned objects are discarded, so the calls are made only for the
 * effect of obtaining each component during launch.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.wireless.security.open.avmp.IAVMPGenericComponent;
import com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent;
import com.alibaba.wireless.security.open.middletier.IMiddleTierGenericComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;

import java.util.List;

public class SecurityGuardPluginPreloadTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "SecurityGuardPluginPreloadTask";
    }

    @Override
    public List<String> dependencyOn() {
        // The ordering matters: SecurityGuardTask runs the security guard initializer before these
        // lookups.
        return listOfNonNull(new String[]{"SecurityGuardTask"});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        SecurityGuardManager instance = SecurityGuardManager.getInstance(launchContext.context);
        // When getInstance returns null, no component is requested and the task ends quietly.
        if (instance != null) {
            // The six lookups run in this order; a throw from one stops the rest and propagates,
            // because there is no try here.
            instance.getInterface(IMiddleTierGenericComponent.class);
            instance.getInterface(IUMIDComponent.class);
            instance.getInterface(IAVMPGenericComponent.class);
            instance.getInterface(ISecurityBodyComponent.class);
            instance.getInterface(IStaticDataEncryptComponent.class);
            instance.getInterface(IDynamicDataStoreComponent.class);
        }
    }

    @Override
    public final List<Process> loadProcesses() {
        return listOfNonNull(new Process[]{com.alibaba.dingtalk.startup.process.Process.MAIN});
    }
}

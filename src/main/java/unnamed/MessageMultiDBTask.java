/*
 * In the main process, after GaeaInterfaceInitTask, picks the separate-database hash upgrade
 * config from the Gaea config store and hands it to MessageMultiDBManager. It then installs a
 * callback that forwards non-empty alarm maps to MainModuleInterface's robot alarm. The lookup
 * walks the keys from V7 down to V2 and then the unversioned key, and takes the first non-empty
 * string.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.wukong.im.message.transfer2.MessageMultiDBManager;

import java.util.List;
import java.util.Map;

public class MessageMultiDBTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "MessageMultiDBTask";
    }

    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"GaeaInterfaceInitTask"});
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{com.alibaba.dingtalk.startup.process.Process.MAIN});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        // Use the newest non-empty hash upgrade config version
        String hashUpgradeConfig = GaeaConfigInterface.getInstance().getString(GaeaConfigKey.SEPARATE_DB_HASH_UPGRADE_CONFIG_V7, "");
        // TextUtils.isEmpty treats null and the empty string alike, so either value moves the
        // lookup on to the next older key.
        if (TextUtils.isEmpty(hashUpgradeConfig)) {
            hashUpgradeConfig = GaeaConfigInterface.getInstance().getString(GaeaConfigKey.SEPARATE_DB_HASH_UPGRADE_CONFIG_V6, "");
        }
        if (TextUtils.isEmpty(hashUpgradeConfig)) {
            hashUpgradeConfig = GaeaConfigInterface.getInstance().getString(GaeaConfigKey.SEPARATE_DB_HASH_UPGRADE_CONFIG_V5, "");
        }
        if (TextUtils.isEmpty(hashUpgradeConfig)) {
            hashUpgradeConfig = GaeaConfigInterface.getInstance().getString(GaeaConfigKey.SEPARATE_DB_HASH_UPGRADE_CONFIG_V4, "");
        }
        if (TextUtils.isEmpty(hashUpgradeConfig)) {
            hashUpgradeConfig = GaeaConfigInterface.getInstance().getString(GaeaConfigKey.SEPARATE_DB_HASH_UPGRADE_CONFIG_V3, "");
        }
        if (TextUtils.isEmpty(hashUpgradeConfig)) {
            hashUpgradeConfig = GaeaConfigInterface.getInstance().getString(GaeaConfigKey.SEPARATE_DB_HASH_UPGRADE_CONFIG_V2, "");
        }
        // For example, if V7 and V6 are empty but V5 is set, V5 is used and the keys from V4 down
        // to the unversioned one are never read. If every versioned key is empty, config is the
        // unversioned key's value or its "" default.
        String config = TextUtils.isEmpty(hashUpgradeConfig) ? GaeaConfigInterface.getInstance().getString(GaeaConfigKey.SEPARATE_DB_HASH_UPGRADE_CONFIG, "") : hashUpgradeConfig;
        com.alibaba.wukong.im.message.transfer2.MessageMultiDBManager.setHashUpgradeConfig(config);
        com.alibaba.wukong.im.message.transfer2.MessageMultiDBManager.setAlarmCallback(new MessageMultiDBManager.AlarmCallback() {
            @Override
            public final void robotAlarm(Map<String, String> map) {
                // Only maps that MapUtils.isEmpty judges non-empty are forwarded, together with
                // the fixed encoded first argument.
                if (!MapUtils.isEmpty(map)) {
                    MainModuleInterface.getInstance().sendRobotAlarm("+UZ6M0FS3mjWCABWsrVM2WQcLmHmCLnqQob+zshrjGnducqI1rF42QDzUCWoLDeF4CQsStZk8URJ9fBRuCK5JuKYViU/hHGmmg1avrObZ04hlHMfoJWbDPPMMbqUJioNCLR+aRqJVLphShk8TrxSSrdS4SRDrA07AZPU4mU1zJg=", map);
                }
            }
        });
    }
}

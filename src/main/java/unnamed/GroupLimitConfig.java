/*
 * Holds limits on group size and a start timestamp, read once as JSON from the "im" config value
 * when GroupLimitConfigHolder is first used. An empty or unparsable config keeps the field
 * defaults, and each key that is absent falls back to the same default.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import org.json.JSONObject;

public final class GroupLimitConfig {
    public int confirmLimit = 300;
    public int memberLimit = 500;
    public long startTime = 1605369600000L;

    /**
     * The instance is built during class initialization of this holder, which the JVM runs once,
     * on the first getInstance call.
     */
    public static final class GroupLimitConfigHolder {
        private static final GroupLimitConfig instance = new GroupLimitConfig();

        private GroupLimitConfigHolder() {
        }

        public static GroupLimitConfig getInstance() {
            return instance;
        }
    }

    private GroupLimitConfig() {
        String config = MainModuleInterface.getInstance().getConfigValue("im", "common_group_members_limit_start", "");
        if (TextUtils.isEmpty(config)) {
            Logger4.log("GroupLimitManager", "gray config is empty.");
            return;
        }
        // The JSONObject constructor is the only step here that throws on bad input, so no field
        // is changed when parsing fails.
        try {
            JSONObject configObject = new JSONObject(config);
            this.confirmLimit = configObject.optInt("confirm_limit", 300);
            this.memberLimit = configObject.optInt("members_limit", 500);
            this.startTime = configObject.optLong("start_time", 1605369600000L);
            Logger4.logValues("GroupLimitManager", "confirmLimit:", Integer.valueOf(this.confirmLimit), ", memberLimit:", Integer.valueOf(this.memberLimit), ", createTimeLimit:", Long.valueOf(this.startTime));
        } catch (Exception e) {
            Logger4.logParts("GroupLimitManager", "gray config parse error, ", e.getMessage());
        }
    }
}

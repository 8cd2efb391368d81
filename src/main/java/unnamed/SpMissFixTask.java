/*
 * When a user is logged in, compares the stored cs-idx-ver with the config version saved for the
 * current open id. If they differ, the mismatch is logged and reported, and behind a remote flag
 * the local version is saved through WKManager. The first run only sets the sp_miss_fix_version
 * marker and skips the comparison.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.auth.AuthService;

import java.util.List;

public class SpMissFixTask extends AsyncLaunchTask {

    @Override
    public final void execute(LaunchContext launchContext) {
        // Returns before the marker is touched, so the first-run step waits until a user is logged
        // in.
        if (!AuthService.getInstance().isLogin()) {
            return;
        }
        // 首次运行只记录标记，之后才比对配置版本号
        int miss_fix_version = PreferenceUtils2.getInt("sp_miss_fix_version", 0);
        // A value of zero or below, including the default for a missing key, counts as a first
        // run. The marker becomes 1 and this run ends without comparing.
        if (miss_fix_version <= 0) {
            PreferenceUtils2.putInt("sp_miss_fix_version", 1);
            return;
        }

        String idxVer = PreferenceUtils.getString("cs-idx-ver");
        // The key is per user: open id 42 gives CS_IDX_VER42 in the au_preferences file.
        String csIdxVerAuth = PreferenceUtils2.getPreferences("au_preferences")
                .getString("CS_IDX_VER" + AuthService.getInstance().getOpenId(), "");
        if (!TextUtils.equals(idxVer, csIdxVerAuth)) {
            SyncLogger.log("config_version_diff", "version1:" + idxVer + ", auth Version:" + csIdxVerAuth, "gaea_config_dump");

            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            // Without the statistics artifact, only the report below is skipped.
            try {
                if (statistics != null) {
                    // The two versions are joined with a colon as the failure detail, so 5 and 4
                    // give 5:4.
                    statistics.commitRateFail("config", "fast_config_error", idxVer + ":" + csIdxVerAuth, "version_diff", "version_diff");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //版本号保证一致
            boolean versionDiffOpt = GaeaConfigInterface.getInstance().getBooleanValue(
                    com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(),
                    "config_version_diff_opt_android",
                    false, true);
            // The flag defaults to false. When it is on, the local idxVer is saved as the config
            // version and the change is logged.
            if (versionDiffOpt) {
                WKManager.saveConfigVersion(idxVer);
                SyncLogger.log("config_version_diff_opt", "version1:" + idxVer + "-> auth Version:" + csIdxVerAuth, "gaea_config_dump");
            }
        }
    }

    @Override
    public final List<com.alibaba.dingtalk.startup.process.Process> loadProcesses() {
        return LaunchUtils.toNonNullList(com.alibaba.dingtalk.startup.process.Process.MAIN);
    }

    @Override
    public String getName() {
        return "SpMissFix";
    }
}

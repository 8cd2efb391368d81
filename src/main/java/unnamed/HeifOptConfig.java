/*
 * Decides whether HEIF images are sent. Any non-release running mode always says yes, and only
 * release mode consults the "send_heif_img_opt_android" config flag, thanks to short-circuit
 * evaluation.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.doraemon.Doraemon;

public final class HeifOptConfig {
    public static boolean shouldSendHeif() {
        return Doraemon.getRunningMode() != Doraemon.MODE_RELEASE || GaeaConfigInterface.getInstance().getModuleBoolean("general", "send_heif_img_opt_android", false, true);
    }
}

/*
 * Puts an auto-launch guide header into the upper D slot of the home session header when the view
 * is refreshed and every display check passes. refreshView asks canAutoLaunchTipDisplay, and
 * attach adds nothing beyond the base class.
 */
package unnamed;

import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin(cacheType = PluginCacheType.NO_CACHE, value = "chat_sessionAutoLaunchGuide_header")
public class AutoLaunchGuidePlugin extends SessionHeaderPlugin {
    @Override
    public final HeaderSlot getHeaderSlot() {
        return HeaderSlot.SLOT_UPPER_D;
    }

    @Override
    public final SessionHeaderHolder createHolder() {
        return new AutoLaunchGuideHolder();
    }

    @Override
    public final void attach(SessionHeaderHost host) {
        super.attach(host);
    }

    /**
     * Returns true only when the gray switch is on, the ROM passes one of the two CompatChecker
     * checks, the SDK level is at least 26, and the guide has not been marked clicked. Any failed
     * check ends the method at once.
     */
    private boolean canAutoLaunchTipDisplay() {
        if (!ImGrayUtil.isHomeAutolaunchGuideSessionHeaderEnabled()) {
            return false;
        }

        if (!(CompatChecker.isPrimaryAutoLaunchRom() || CompatChecker.isSecondaryAutoLaunchRom())) {
            return false;
        }

        if (!ActivityUtils2.isSdkAtLeast(26)){
            return false;
        }

        boolean canDisplay = !PreferenceUtils2.getBoolean("pref_key_auto_launch_session_guide_clicked");
        return canDisplay;
    }

    @Override
    public final void refreshView() {
        // The host must exist and be the home session, and a null session header manager skips the
        // add.
        if (this.host != null && host.isHomeSession()) {
            boolean canDisplay = canAutoLaunchTipDisplay();
            if (canDisplay) {
                if (host.getSessionHeaderManager() != null) {
                    host.getSessionHeaderManager().addHeaderView(HeaderSlot.SLOT_UPPER_D);
                }
            }
        }
    }
}

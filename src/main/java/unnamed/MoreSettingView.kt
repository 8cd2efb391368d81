/*
 * Settings row that opens the "more settings" dialog. initialize uses the ConfEngine session to
 * decide once whether to show the entry. It is shown only in an online conference where the user
 * is host and at least one of auto-mute, watermark or member settings is available. A click shows
 * the dialog and passes SettingItemId.More to the host fragment.
 */
package unnamed

import android.support.v4.app.Fragment
import android.view.View
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.panel.settings.MoziVideoConfRunningMoreSettingContainerFragment
import com.alibaba.android.teleconf.mozi.setting.OnSettingItemClickListener
import com.alibaba.android.teleconf.mozi.setting.SettingItemId
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

class MoreSettingView : SettingItemView2() {

    override fun initialize(initContext: AbstractTeleConfView.InitContext) {
        super.initialize(initContext)
        iconView.text = StringResolver.resolve(AppResources9.string.icon_setting)
        titleView.text = StringResolver.resolve(AppResources9.string.dt_conference_setting)

        val engine = ConfEngine.getInstance()
        // With no session, initialize returns here: the entry keeps its layout visibility and no
        // click listener is set.
        val session: IConfSession = engine.confSession ?: return

        // Auto-mute counts only while its gray key is on and the red-dot tip has not yet been
        // shown.
        val autoMuteAvailable = session.sessionConfig.getProperty(SessionConfig.GrayKey.ENABLE_CONF_AUTO_MUTE) && !WatermarkPrefs.isRedDotTipsShown()
        var watermarkAvailable = false
        // A blocked watermark gives false. Otherwise, with business function control on,
        // "enable_conf_to_watermark" must be reported as enabled (a null service or null result
        // gives false); with control off, it is true.
        if (!WatermarkPrefs.isWatermarkBlocked()) {
            if (session.sessionConfig.getProperty(SessionConfig.GrayKey.BIZ_FUNCTION_CONTROL_ENABLE)) {
                val confBusinessService = session.confBusinessService
                if (confBusinessService != null && confBusinessService.isFunctionEnabled("enable_conf_to_watermark") == true) {
                    watermarkAvailable = true
                }
            } else {
                watermarkAvailable = true
            }
        }
        val memberSettingAvailable = ConfFeatureSwitches.isNotJoinedMemberHidden() && !WatermarkPrefs.isWatermarkHidden()

        // `&&` binds tighter than `||`, so the row hides if not online, or not host, or none of
        // the three features is available; a host in an online conference with only
        // watermarkAvailable true sees it.
        if (!ConfTypeUtils.isOnlineConf(session) || !session.self.isHost(true) || !autoMuteAvailable && !watermarkAvailable && !memberSettingAvailable) {
            entryView.visibility = View.GONE
        } else {
            entryView.visibility = View.VISIBLE
        }

        rootView.setOnClickListener {
            val fragmentCompanion = MoziVideoConfRunningMoreSettingContainerFragment.Companion
            // Without a fragment manager, only the host notification below happens.
            fragmentManager?.let {
                val fragment: MoziVideoConfRunningMoreSettingContainerFragment = MoziVideoConfRunningMoreSettingContainerFragment()
                fragment.show(it, "MoziVideoConfRunningMoreSettingContainerFragment")
            }
            val hostFragment: Fragment? = initContext.fragment
            if (hostFragment is OnSettingItemClickListener) {
                hostFragment.onSettingItemClick(SettingItemId.More)
            }
        }
    }
}

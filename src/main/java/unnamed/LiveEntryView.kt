/*
 * Opens the live-stream panel from a settings row. A click is tracked first. Users who are not
 * allowed see a host-only toast. For allowed users, the panel opens at once if the session's
 * LiveManager already has live status; otherwise a live is created first, and the panel opens only
 * from the success callback. Opening the panel also passes SettingItemId.More to the host fragment
 * when it implements OnSettingItemClickListener.
 */
package unnamed

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLiveRequestModel
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.mozi.panel.settings.MoziVideoConfRunningLiveContainerFragment
import com.alibaba.android.teleconf.mozi.setting.OnSettingItemClickListener
import com.alibaba.android.teleconf.mozi.setting.SettingItemId
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

open class LiveEntryView : SettingItemView2() {

    /**
     * Set in initialize and read by showLiveFragment; reading it before initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var initContext: AbstractTeleConfView.InitContext

    companion object {
        private fun showLiveFragment(view: LiveEntryView) {
            val fragmentCompanion = MoziVideoConfRunningLiveContainerFragment.Companion
            val manager: FragmentManager? = view.fragmentManager
            // Without a fragment manager the dialog is skipped, but the host fragment below is
            // still notified.
            if (manager != null) {
                val fragment = MoziVideoConfRunningLiveContainerFragment()
                fragment.show(manager, "MoziVideoConfRunningLiveContainerFragment")
            }
            val hostFragment: Fragment? = view.initContext.fragment
            if (hostFragment is OnSettingItemClickListener) {
                hostFragment.onSettingItemClick(SettingItemId.More)
            }
        }
    }

    override fun initialize(initContext: AbstractTeleConfView.InitContext) {
        super.initialize(initContext)
        this.initContext = initContext
        iconView.text = StringResolver.resolve(AppResources9.string.icon_live)
        titleView.text = StringResolver.resolve(AppResources9.string.dt_conf_live)
        rootView.setOnClickListener {
            ClickTracker.trackClick("ClickLive")
            val allowed = ConfTypeUtils.isAllowed(initContext.confSession, false)
            if (!allowed) {
                val toast = TeleConfToast.getInstance()
                val context = initContext.context
                val resId = AppResources9.string.dt_conf_live_host_only
                val message = context.getString(resId)
                toast.commonStringNotify(message)
            } else {
                val liveManagerCompanion = LiveManager.Companion
                val liveManager = LiveManager.getInstance(initContext.confSession)
                // When the session has no LiveManager, the click does nothing after tracking.
                if (liveManager != null) {
                    if (liveManager.hasLiveStatus) {
                        showLiveFragment(this)
                    } else {
                        val context = initContext.context
                        val callback = object : DDCallback<Any?> {

                            override fun onSuccess(o: Any?) {
                                showLiveFragment(this@LiveEntryView)
                            }

                            // On failure this callback does nothing, so the panel stays closed.
                            override fun onFail(errorInfo: ErrorInfo?) {}
                        }
                        val model = MoziCreateLiveRequestModel()
                        // `!!` throws if the manager has no session.
                        val session = liveManager.session!!
                        model.conferenceId = session.confId
                        // Each create request carries a newly generated request id.
                        model.requestId = LiveManager.generateRequestId()
                        // The panel opens only if CreateLiveCallback passes success on to the
                        // callback above.
                        liveManager.liveService.createLive(model, LiveManager.CreateLiveCallback(liveManager, callback, context))
                    }
                }
            }
        }
    }

}

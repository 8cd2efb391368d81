/*
 * Row whose switch shows whether participants, not only the host, may share their screen. State is
 * read from ScreenShareUtils and ConfTypeUtils on resume, on update, and whenever the session's
 * remote extension reports the screen_share_forbidden key. Listening starts in resume and is
 * removed in pause, so the two calls must stay paired or the extension keeps a reference to this
 * view.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.framework.extension.ValueExtension
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.IUpdateParam
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * 允许屏幕共享
 */
class ParticipantShareSettingView : BaseSettingItemView(), ValueExtension.ValueChangeListener {
    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)
        titleView.setText(AppResources.string.dt_conf_allow_participant_share)
        switchView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The event is picked from the state before updateScreenShareState runs: a
                // host-only session logs the tap as allowing share, any other as preventing it.
                if (ScreenShareUtils.isHostOnlyScreenShare(confSession)) {
                    ClickTracker.trackClickWithSpm(spm, "allowScreenShare", null)
                } else {
                    ClickTracker.trackClickWithSpm(spm, "preventScreenShare", null)
                }
                ConfMuteHelper.updateScreenShareState(confSession)
            }
        })
    }

    override fun resume(resumeContext: IResumeContext?) {
        super.resume(resumeContext)
        confSession?.let {
            it.remoteExtension?.addValueChangeListener(this)
        }
        refreshState(confSession)
    }

    override fun update(updateParam: IUpdateParam?) {
        super.update(updateParam)
        refreshState(confSession)
    }

    override fun pause(pauseContext: IPauseContext?) {
        super.pause(pauseContext)
        confSession?.let {
            it.remoteExtension?.removeValueChangeListener(this)
        }
    }

    private fun refreshState(confSession: IConfSession?) {
        rootView.visibility = if (ConfTypeUtils.isVisibleFor(confSession, true))
            View.VISIBLE else View.GONE
        // Inverted: host-only share shows the switch off, and any other state shows it on.
        switchView.isChecked = !ScreenShareUtils.isHostOnlyScreenShare(confSession)
    }

    /**
     * Other keys on the remote extension are ignored; only this key triggers a refresh.
     */
    override fun onValueChange(key: String?, oldValue: String?, newValue: String?) {
        if (TextUtils.equals(key, "screen_share_forbidden")) {
            refreshState(confSession)
        }
    }
}

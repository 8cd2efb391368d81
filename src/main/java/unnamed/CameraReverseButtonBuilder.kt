package unnamed

import android.view.View
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.moban.interfaces.IUpdatable
import com.alibaba.android.teleconf.moban.interfaces.IUpdateParam
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/** The button over the large node that turns self's camera front or back; it shows while the large node is self with the camera on. */
class CameraReverseButtonBuilder : AbstractTeleConfView(), IUpdatable {
    private var session: IConfSession? = null

    override fun init(initContext: InitContext) {
        super.init(initContext)
        rootView.setOnClickListener { session?.switchCamera() }
    }

    override fun getLayoutId(): Int = R.layout.teleconf_conf_camera_reverse_button

    override fun update(updateParam: IUpdateParam?) {
        val param = updateParam as? CameraReverseUpdateParam ?: return
        session = param.session
        val member = param.member
        rootView.visibility = if (member != null && member.isSelf && member.isCameraOpen) View.VISIBLE else View.GONE
    }
}

/*
 * Shows the live topic as a settings row. The title can be edited only while the LiveManager
 * reports preparing: tapping the row then opens the title fragment, and otherwise the arrow is
 * hidden. Between resume and pause, the row registers itself as the manager's title change
 * listener, so new titles replace the value text. initView must run first, because it sets the
 * manager that resume and pause use.
 */
package unnamed

import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.view.View
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.mozi.live.LiveTitleChangeListener
import com.alibaba.android.teleconf.mozi.panel.settings.MoziVideoConfRunningLiveTitleContainerFragment
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

class LiveTitleSettingItemView : SettingItemView2(), LiveTitleChangeListener {
    private var liveManager: LiveManager? = null

    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)

        val rootView = rootView
        rootView.setBackgroundColor(ResourceUtils4.getColor(R.color.final_ui_common_bg_z1_color))

        getTitleView().text = initContext.context.getString(R.string.dt_conf_live_topic)

        this.liveManager = LiveManager.getInstance(initContext.confSession)
        // With no manager or an empty title, the value view keeps its layout default visibility.
        if (!TextUtils.isEmpty(liveManager?.liveTitle)) {
            getValueView().visibility = View.VISIBLE
            getValueView().text = liveManager?.liveTitle
        }

        // The comparison with true treats a null manager as not preparing.
        if (liveManager?.isPreparing == true) {
            rootView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val manager: FragmentManager? = fragmentManager
                    if (manager == null) {
                        return
                    }
                    val fragment = MoziVideoConfRunningLiveTitleContainerFragment()
                    fragment.show(manager, "MoziVideoConfRunningLiveTitleContainerFragment")
                }
            })
        } else {
            getArrowView().visibility = View.GONE
        }

        //将value约束到title之后
        val container = rootView.findViewById<ConstraintLayout>(R.id.cell_container)
        // Lifting the max width and starting the value at the title's end lets a long topic use
        // all the space after the title.
        getValueView().setMaxWidth(Int.Companion.MAX_VALUE)
        val set = ConstraintSet()
        // clone copies the container's existing constraints, so applyTo changes only this one
        // connection.
        set.clone(container)
        set.connect(getValueView().getId(), ConstraintSet.START, getTitleView().id, ConstraintSet.END)
        set.applyTo(container)
    }


    override fun resume(resumeContext: IResumeContext?) {
        super.resume(resumeContext)
        if (this.liveManager != null) {
            // The manager holds a single listener field, so registering here replaces any other
            // listener; pause sets it back to null.
            this.liveManager?.titleChangeListener = this
        }
    }

    override fun pause(pauseContext: IPauseContext?) {
        super.pause(pauseContext)
        if (this.liveManager != null) {
            this.liveManager?.titleChangeListener = null
        }
    }

    override fun onLiveTitleUpdate(title: String) {
        getValueView().setText(title)
    }
}

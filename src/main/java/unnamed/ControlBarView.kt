/*
 * Builds the bottom control bar and forwards lifecycle and activity-result calls to its tabs. Five
 * tab views are initialised against one shared InitContext whose root is a new ConstraintLayout.
 * Each view then gets the id at the same index in tabIds and is added to that layout. The tabs are
 * linked into a single horizontal spread chain with equal weights. resume, pause and
 * onActivityResult go to each tab that implements the matching interface.
 */
package unnamed

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.ViewGroup

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.moban.interfaces.IListenActivityResultView
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

class ControlBarView : IListenActivityResultView, ISuspendable {
    /**
     * Order matters: the view at index i is given the id at index i of tabIds.
     */
    private val views = listOf<AbstractTeleConfView>(
            MicTabView(),
            CameraTabView(),
            ShareScreenTabView(),
            MemberManageTabView(),
            MoreControlTabView()
    )

    private val tabIds = listOf(
            R.id.v_mic_tab,
            R.id.v_camera_tab,
            R.id.v_screencast_tab,
            R.id.v_member_manage_tab,
            R.id.v_more_tab
    )

    /**
     * Null until buildLayout runs; each call replaces it with a new, separately built layout.
     */
    var rootLayout: ViewGroup? = null

    fun buildLayout(context: Context, fragment: Fragment?, childFragmentManager: FragmentManager?, confSession: IConfSession?) {
        val rootLayout = ConstraintLayout(context)
        this.rootLayout = rootLayout
        // init runs for every view before any view is read with getView or added to the layout.
        val initContext = AbstractTeleConfView.InitContext(context, fragment, rootLayout, childFragmentManager, confSession)
        views.forEach {
            it.init(initContext)
        }
        // Both lists hold five entries, so this check passes; if the sizes ever differed, the tabs
        // would be initialised but none added.
        if (views.isNullOrEmpty() || tabIds.isNullOrEmpty() || views.size != tabIds.size) {
            return
        }

        // 约束边：3 = TOP，6 = START，7 = END；0 = 父布局
        val constraintSet = ConstraintSet()
        // Copies the constraints of the still-empty layout; applyTo at the end writes the
        // collected constraints onto the added children.
        constraintSet.clone(rootLayout)

        val isCompact = ConfFeatureSwitches.isFixBottomTabWidthEnabled()

        //设置View的id
        views.forEachIndexed { index, abstractTeleConfView ->
            val view = abstractTeleConfView.getView() ?: return@forEachIndexed
            // A view whose getView returns null is skipped, but its id still takes part in the
            // chain constraints below.
            val id = tabIds[index]
            view.id = id
            if (isCompact) {
                // Compact mode fixes each tab at 56 dp. Width 0 lets the chain weights split the
                // bar equally, so five tabs on a 360 dp bar get 72 dp each.
                constraintSet.constrainWidth(id, AppIdentity.dpToPx(rootLayout.context, 56F))
            } else {
                constraintSet.constrainWidth(id, 0)
            }
            constraintSet.constrainHeight(id, ConstraintSet.WRAP_CONTENT)
            constraintSet.connect(id, 3, 0, 3)
            rootLayout.addView(view)
        }
        //Start End
        constraintSet.connect(tabIds[0], 6, 0, 6)

        // Links each neighbour pair both ways, which is what makes ConstraintLayout treat the tabs
        // as one chain; the last index has no next id and is skipped.
        tabIds.forEachIndexed { index, tabId ->
            val nextId = tabIds.getOrNull(index + 1) ?: return@forEachIndexed
            constraintSet.connect(tabId, 7, nextId, 6)
            constraintSet.connect(nextId, 6, tabId, 7)
        }

        // Index 4 is the last tab, so this closes the chain against the parent end and assumes
        // exactly five tabs.
        constraintSet.connect(tabIds[4], 7, 0, 7)

        // The chain style is read from the head of the chain, which is the first tab.
        constraintSet.setHorizontalChainStyle(tabIds[0], ConstraintSet.CHAIN_SPREAD)
        // Weights only take effect on tabs with width 0, so they matter only when compact mode is
        // off.
        intArrayOf(tabIds[0], tabIds[1], tabIds[2], tabIds[3], tabIds[4])
                .forEach { constraintSet.setHorizontalWeight(it, 1F) }

        constraintSet.applyTo(rootLayout)
    }

    /**
     * Tabs receive null rather than the resumeContext passed in; pause does the same.
     */
    override fun resume(resumeContext: IResumeContext?) {
        for (view in views) {
            (view as? ISuspendable)?.resume(null)
        }
    }

    override fun pause(iPauseContext: IPauseContext?) {
        for (view in views) {
            (view as? ISuspendable)?.pause(null)
        }
    }

    override fun onActivityResult(activityResultData: ActivityResultData?) {
        for (view in views) {
            (view as? IListenActivityResultView)?.onActivityResult(activityResultData)
        }
    }
}

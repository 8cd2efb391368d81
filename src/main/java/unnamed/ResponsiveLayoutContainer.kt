/*
 * On the first configuration change where both containers are set, stacks the upper container
 * above the lower one and pins the lower one to the parent's bottom. Later changes are ignored,
 * and pause and resume do nothing.
 */
package unnamed

import android.content.res.Configuration
import android.widget.RelativeLayout
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext

class ResponsiveLayoutContainer: BaseLayoutContainer() {
    private var layoutApplied = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (upperContainer == null || lowerContainer == null) {
            return
        }
        if (layoutApplied) {
            return
        }
        layoutApplied = true
        val b = upperContainer!!
        val c = lowerContainer!!
        // The ABOVE rule points at lowerContainer's id, so that view needs a valid id for the
        // stacking to apply.
        b.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.ABOVE, c.id)
        }
        c.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
    }

    override fun pause(pauseContext: IPauseContext?) {

    }

    override fun resume(resumeContext: IResumeContext?) {

    }
}

/*
 * Shows or hides a live indicator in response to live status events, inflating it from the stub
 * the first time it must appear.
 */
package unnamed

import android.view.View
import android.view.ViewStub
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.live.LiveStatusChangeObserver

class LiveStatusView : LiveStatusChangeObserver {
    var session: IConfSession? = null
    private var liveView: View? = null
    /**
     * Must be assigned before a valid status arrives, or reading it throws.
     */
    lateinit var liveViewStub: ViewStub

    override fun onLiveStatusChange(confLiveStatusEvent: LiveStatusEvent?) {
        if (confLiveStatusEvent == null) {
            return
        }
        setLiveVisible(ConfLiveHelper.isValidGridCount(confLiveStatusEvent.status))
    }

    fun setLiveVisible(isValid: Boolean) {
        if (isValid) {
            // A stub has a parent only until it is inflated, so the view is inflated once.
            if (liveViewStub.parent != null) {
                liveView = liveViewStub.inflate()
            }
            if (liveView != null) {
                liveView!!.visibility = View.VISIBLE
            }
        } else if (liveView != null) {
            // If the view was never inflated, an invalid status has nothing to hide.
            liveView!!.visibility = View.GONE
        }
    }
}

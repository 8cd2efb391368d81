package unnamed

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import com.alibaba.android.mozisdk.conf.IConfSession

/** The live rules in a notice: a click opens them while the session has its live manager. */
class LiveAgreementClickSpan(private val session: IConfSession, private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (LiveManager.getInstance(session) != null) {
            LiveManager.openManagementRegulations(context)
        }
    }
}

package unnamed

import android.content.DialogInterface
import com.alibaba.android.mozisdk.conf.IConfSession

/** The new host agrees to the live rules: the live goes on. */
class LiveContinueClickListener(private val session: IConfSession) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        LiveManager.getInstance(session)?.liveEnabled = true
    }
}

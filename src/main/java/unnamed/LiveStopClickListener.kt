package unnamed

import android.content.DialogInterface
import com.alibaba.android.mozisdk.conf.IConfSession

/** The new host declines the live rules: the live stops. */
class LiveStopClickListener(private val session: IConfSession) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        LiveManager.getInstance(session)?.stopLive()
    }
}

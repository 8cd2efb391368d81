/*
 * Sends a local broadcast with the session state's ordinal on attach and again on detach, each
 * after the base class has run.
 */
package unnamed

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.alibaba.android.mozisdk.conf.IConfSession

class TeleStatusBroadcast : ConfBehavior() {
  override fun attach(iConfSession: IConfSession) {
    super.attach(iConfSession)
    broadcastStatus()
  }

  override fun detach() {
    super.detach()
    broadcastStatus()
  }

  private fun broadcastStatus() {
    val intent = Intent().apply {
      action = "com.alibaba.android.rimet.teleconf.status"
      // Without a session or state, the intent goes out with no status extra.
      if (session != null && session.state != null) {
        putExtra("tele_conf_status", session.state.ordinal)
      }
    }
    LocalBroadcastManager.getInstance(ResourceUtils4.getContext()).sendBroadcast(intent)
  }
}

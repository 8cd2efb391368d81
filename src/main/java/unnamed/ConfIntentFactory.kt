package unnamed

import android.content.Context
import android.content.Intent
import com.alibaba.android.mozisdk.conf.IConfSession

/** The intent that brings the conference page of a running session back to the front. */
object ConfIntentFactory {
    @JvmStatic
    fun get(): ConfIntentFactory = this

    @JvmStatic
    fun create(context: Context, session: IConfSession?): Intent =
        Intent().setClassName(context, "com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity")
            .putExtra("conferenceId", session?.getConfId())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
}

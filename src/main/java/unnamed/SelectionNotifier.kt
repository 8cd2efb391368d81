package unnamed

import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager

/**
 * Tells the minutes pages in this process which highlight was chosen, by a local broadcast
 * "com.flash.minutes.highlight.selected" with the times in "selection".
 */
object SelectionNotifier {
    @JvmStatic
    fun notifySelection(context: Context?, selection: List<Int>) {
        context ?: return
        val intent = Intent("com.flash.minutes.highlight.selected")
        intent.putExtra("selection", selection.toIntArray())
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}

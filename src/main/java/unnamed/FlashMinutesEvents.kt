/*
 * Announces two events: that a flash-minutes record was deleted, or that an offline minutes
 * session ended. Each sender builds an Intent with a fixed action and copies the given bundle's
 * strings into it. It then delivers the intent by local broadcast, or, when that switch is off,
 * passes it to the event service for the web side. Finally it logs the intent. Only the delete
 * path also records a tracking point.
 */
package unnamed

import unnamed.ServiceLocator2 as ServiceLocator

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager

object FlashMinutesEvents {

    fun sendFlashMinutesDeleteEvent(bundle: Bundle?) {
        val deleteIntent = Intent()
        deleteIntent.action = "com.flash.minutes.detail.delete"
        // Extras must be copied before sending so receivers on either path see them.
        copyStringExtras(bundle, deleteIntent)
        if (FeatureSwitch.isLocalBroadcastEnabled()) {
            LocalBroadcastManager.getInstance(ResourceUtils.appContext()).sendBroadcast(deleteIntent)
        } else {
            // On this path the web side gets the intent under the name "reloadData".
            ServiceLocator.getOrCreateEventService().publishOfflineFlashMinutesEventToWeb("reloadData", deleteIntent)
        }
        FlashMinutesLogger.log("FlashMinutesLocalEventFactory", deleteIntent.toString())
        MetricTrack.SpmPage.track("flashminutes_delete")
    }

    fun sendOfflineEndSuccessEvent(bundle: Bundle?) {
        val deleteIntent = Intent()
        deleteIntent.action = "com.offline.minutes.end.success"
        copyStringExtras(bundle, deleteIntent)

        if (FeatureSwitch.isLocalBroadcastEnabled()) {
            LocalBroadcastManager.getInstance(ResourceUtils.appContext()).sendBroadcast(deleteIntent)
        } else {
            // The end-success event reaches the web side under the name "end" and is not tracked.
            ServiceLocator.getOrCreateEventService().publishOfflineFlashMinutesEventToWeb("end", deleteIntent)
        }
        FlashMinutesLogger.log("FlashMinutesLocalEventFactory", deleteIntent.toString())
    }

    // Copies only the string values of the bundle into the intent's extras.
    fun copyStringExtras(input: Bundle?, intent: Intent) {
        // A null bundle adds nothing, and the intent is still sent carrying only its action.
        input?.let {
            for (key in it.keySet()) {
                if (it.get(key) is String) {
                    intent.putExtra(key, it.get(key) as? String)
                }
            }
        }
    }
}

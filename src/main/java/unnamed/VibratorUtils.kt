/*
 * Vibrates the device once for 500 ms, with VibrationEffect from Android O on and the older call
 * before it; a null context or missing service does nothing, and any exception is logged.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

object VibratorUtils {

    fun vibrate(context: Context?) {
        try {
            val vibrator: Vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                ?: return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(500)
            }
        } catch (e: Exception) {
            AppLogger.log("mozi_conf", "VibratorUtils", "vibrator failed: ${e.message}")
        }
    }
}

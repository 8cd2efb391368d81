package unnamed

import android.content.Context
import android.support.v4.app.NotificationCompat
import java.util.concurrent.atomic.AtomicInteger

/** Builders of the conference's notifications; each pending intent gets a request code of its own. */
object NotificationBuilders {
    private val nextCode = AtomicInteger(2000)

    val requestCode: Int
        get() = nextCode.incrementAndGet()

    @JvmStatic
    fun create(context: Context): NotificationCompat.Builder =
        NotificationCompat.Builder(context).setSmallIcon(context.applicationInfo.icon).setOngoing(true)
}

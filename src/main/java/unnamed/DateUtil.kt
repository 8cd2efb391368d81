package unnamed

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    /** The short name of the day's weekday in the app's language. */
    @JvmStatic
    fun getWeekday(context: Context, time: Long): String {
        val locale: Locale = context.resources.configuration.locale ?: Locale.getDefault()
        return SimpleDateFormat("EEE", locale).format(Date(time))
    }
}

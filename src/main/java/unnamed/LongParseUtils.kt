/*
 * Parses base-10 long text and returns defaultValue for null, empty or unparsable input; for
 * example, "12x" gives the default.
 */
package unnamed

import android.text.TextUtils

object LongParseUtils {
    @JvmStatic
    fun parseLongOr(text: String?, defaultValue: Long): Long {
        if (TextUtils.isEmpty(text)) {
            return defaultValue
        }
        return try {
            text!!.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }
}

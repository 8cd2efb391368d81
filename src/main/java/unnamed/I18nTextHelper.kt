package unnamed

import org.json.JSONObject
import java.util.Locale

/** The text of a locale from a JSON object of texts by locale ("zh_CN", "en_US", "en", ...). */
object I18nTextHelper {
    /**
     * The text of the locale ("en_US" or "en-US"), else of its language, else of another country
     * of its language; null when the object holds none of them.
     */
    @JvmStatic
    fun getLocalizedText(texts: JSONObject, locale: Locale): String? {
        val language = locale.language
        val country = locale.country
        for (key in listOf("${language}_$country", "$language-$country", language)) {
            if (texts.has(key)) return texts.optString(key)
        }
        val keys = texts.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key.startsWith("${language}_") || key.startsWith("$language-")) return texts.optString(key)
        }
        return null
    }
}

package unnamed

import org.json.JSONObject

/** A map of strings kept as the text of its JSON object. */
object MapJsonUtils {
    /** The map's JSON text; null for no map. */
    @JvmStatic
    fun toJsonString(map: Map<String, String>?): String? = map?.let { JSONObject(it).toString() }

    /** The map of a JSON object's text; null when the text is empty or not a JSON object. */
    @JvmStatic
    fun toMap(json: String?): Map<String, String>? {
        if (json.isNullOrEmpty()) return null
        return try {
            val obj = JSONObject(json)
            val map = LinkedHashMap<String, String>()
            obj.keys().forEach { key -> map[key] = obj.optString(key) }
            map
        } catch (e: Exception) {
            null
        }
    }
}

/** The map that a stored JSON text holds (see [MapJsonUtils.toMap]). */
val String?.normalize: Map<String, String>?
    get() = MapJsonUtils.toMap(this)

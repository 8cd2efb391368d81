/*
 * Wraps fastjson serialization and parsing so that no exception escapes. Every method catches any
 * Throwable, logs the stack trace through AppLogger and returns null. Callers must therefore treat
 * null as a failed encode or decode. The four string map and list helpers also print the trace to
 * standard error before logging.
 */
package unnamed;

import com.alibaba.alimei.restfulapi.utils.CommonUtils;
import com.alibaba.alimei.restfulapi.utils.StringUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;

public final class JsonUtils
{
    /**
     * Serializes a string map to JSON object text; for example, a map of "a" to "1" becomes
     * {"a":"1"}.
     */
    public static String toJsonMap(final HashMap<String, String> hashMap) {
        try {
            return JSON.toJSONString(hashMap);
        }
        catch (Throwable t) {
            t.printStackTrace();
            AppLogger.error(null, StringUtils.getAppendString("json exception:", CommonUtils.getStackTrace(t)));
            return null;
        }
    }
    
    public static HashMap<String, String> parseJsonMap(final String s) {
        try {
            // The anonymous TypeReference subclass keeps the generic type at runtime, so fastjson
            // knows to build a map of strings rather than its own JSON object.
            return JSON.parseObject(s, new TypeReference<HashMap<String, String>>() {});
        }
        catch (Throwable t) {
            t.printStackTrace();
            AppLogger.error(null, StringUtils.getAppendString("json exception:", CommonUtils.getStackTrace(t)));
            return null;
        }
    }
    
    public static String toJsonList(final List<String> list) {
        try {
            return JSON.toJSONString(list);
        }
        catch (Throwable t) {
            t.printStackTrace();
            AppLogger.error(null, StringUtils.getAppendString("json exception:", CommonUtils.getStackTrace(t)));
            return null;
        }
    }
    
    /**
     * As for the map, the TypeReference tells fastjson the target is a list of strings. Malformed
     * text yields null, not an empty list.
     */
    public static List<String> parseJsonList(final String s) {
        try {
            return JSON.parseObject(s, new TypeReference<List<String>>() {});
        }
        catch (Throwable t) {
            t.printStackTrace();
            AppLogger.error(null, StringUtils.getAppendString("json exception:", CommonUtils.getStackTrace(t)));
            return null;
        }
    }

    /**
     * Same catch-and-log pattern for a caller-chosen generic target, without the printStackTrace
     * call.
     */
    public static <T> T parseObject(final String s, final TypeReference<T> type) {
        try {
            return JSON.parseObject(s, type);
        }
        catch (Throwable t) {
            AppLogger.error(null, StringUtils.getAppendString("json exception:", CommonUtils.getStackTrace(t)));
            return null;
        }
    }

    public static <T> T parseObject(final String s, final Class<T> clazz) {
        try {
            return JSON.parseObject(s, clazz);
        }
        catch (Throwable t) {
            AppLogger.error(null, StringUtils.getAppendString("json exception:", CommonUtils.getStackTrace(t)));
            return null;
        }
    }

    /**
     * Parses a JSON array into a list of the given element class. Any parse failure gives null, so
     * callers cannot tell bad text from a failed conversion.
     */
    public static <T> List<T> parseArray(final String s, final Class<T> clazz) {
        try {
            return JSON.parseArray(s, clazz);
        }
        catch (Throwable t) {
            AppLogger.error(null, StringUtils.getAppendString("json exception:", CommonUtils.getStackTrace(t)));
            return null;
        }
    }

    public static String toJsonString(final Object object) {
        try {
            return JSON.toJSONString(object);
        }
        catch (Throwable t) {
            AppLogger.error(null, StringUtils.getAppendString("json exception:", CommonUtils.getStackTrace(t)));
            return null;
        }
    }

    /** The JSON object of a text; null for none or a text that is no JSON object. */
    public static com.alibaba.fastjson.JSONObject parseObject(final String s) {
        if (s == null) {
            return null;
        }
        try {
            // The result is fastjson's JSONObject, a different class from the org.json JSONObject
            // that the task classes carry.
            return JSON.parseObject(s);
        }
        catch (Throwable t) {
            AppLogger.error(null, StringUtils.getAppendString("json exception:", CommonUtils.getStackTrace(t)));
            return null;
        }
    }
}

/*
 * Exposes FastJson's parse, convert and serialize entry points as static methods that never let a
 * Throwable escape. Each one runs the library call in a try block. On any Throwable it hands the
 * error to the inherited reportError and returns null. A null result therefore means either a
 * failure or a null produced by FastJson itself, so callers must null-check and cannot tell the
 * two apart. The toString override is the only instance member: it writes the object through a
 * JSONSerializer into a SerializeWriter that is closed on every path.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Safe JSON utilities based on FastJson. All methods never throw Throwable, they will catch and report exception instead.
 */
public final class FastJsonUtils extends ErrorReportingBase {
    /**
     * @see JSON#parse(String)
     */
    public static Object parse(String text) {
        // Catching Throwable rather than Exception also swallows Errors such as a
        // StackOverflowError from deeply nested input; every method below follows this same try,
        // report, return-null shape.
        try {
            return JSON.parse(text);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * @see JSON#parseObject(String)
     */
    public static JSONObject parseObject(String text) {
        try {
            return JSON.parseObject(text);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * @see JSON#parseObject(String, TypeReference, Feature...)
     */
    public static <T> T parseTyped(String text, TypeReference<T> type, Feature... features) {
        try {
            // A TypeReference keeps generic arguments that a Class cannot carry, so a
            // parameterized target like a list of a given element type can be filled; features
            // tune the parser.
            return JSON.parseObject(text, type, features);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * @see JSON#parseObject(String, Type, Feature...)
     */
    public static <T> T parseWithType(String text, Type clazz, Feature... features) {
        try {
            return JSON.parseObject(text, clazz, features);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * @see JSON#parseObject(byte[], Type, Feature...)
     */
    public static <T> T parseBytes(byte[] input, Type type, Feature... features) {
        try {
            // Same as the String overload but FastJson reads the raw bytes itself, so the caller
            // does no decoding first.
            return JSON.parseObject(input, type, features);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * @see JSON#parseObject(String, Class)
     */
    public static <T> T parseAs(String text, Class<T> clazz) {
        try {
            return JSON.parseObject(text, clazz);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * @see JSON#parseArray(String)
     */
    public static JSONArray parseArray(String text) {
        // Returns a loose JSONArray; parseArrayAs below binds each element to the given class
        // instead.
        try {
            return JSON.parseArray(text);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * @see JSON#parseArray(String, Class)
     */
    public static <T> List<T> parseArrayAs(String text, Class<T> clazz) {
        try {
            return JSON.parseArray(text, clazz);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * @see JSON#toJSONString(Object)
     */
    public static String toJsonString(Object object) {
        try {
            // Serialization failures, for example an exception thrown by a getter, end up here as
            // null rather than propagating.
            return JSON.toJSONString(object);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * @see JSON#toJSONString(Object, SerializerFeature...)
     */
    public static String toJsonStringWithFeatures(Object object, SerializerFeature... features) {
        try {
            return JSON.toJSONString(object, features);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    @Override
    public final String toString() {
        // Delegates so that toString itself never throws; it returns null when serialization
        // fails.
        return serializeSelf();
    }

    private String serializeSelf() {
        // The writer owns an internal buffer that must be returned, which is why close sits in the
        // finally block.
        SerializeWriter out = new SerializeWriter();
        try {
            new JSONSerializer(out).write(this);

            // Read the text before finally runs, because close comes after this return value has
            // been computed.
            return out.toString();
        } catch (Throwable e) {
            reportError(e);
        } finally {
            out.close();
        }
        // Reached only when the catch block ran.
        return null;
    }

    /**
     * @see JSON#toJSON(Object)
     */
    public static Object toJsonObject(Object object) {
        try {
            // Converts a bean into FastJson's tree form, such as a JSONObject or JSONArray,
            // instead of a string.
            return JSON.toJSON(object);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * @see JSON#toJavaObject(JSON, Class)
     */
    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        try {
            // The reverse of toJsonObject: binds an existing tree to the given class.
            return JSON.toJavaObject(json, clazz);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }
}

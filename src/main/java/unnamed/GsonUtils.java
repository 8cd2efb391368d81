/*
 * Wraps Gson serialization and parsing in static methods that never throw. Every call first
 * resolves which Gson to use: the caller's instance, or when that is null a shared default built
 * with plain settings. Each public overload funnels into a small set of workers. Those workers
 * catch any Throwable, pass it to the inherited reportError, and return null. A null result can
 * mean a failure or a genuine null value, so callers cannot tell the two apart. The JsonElement
 * overloads always use the default instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * Safe JSON utils based on GSON. All methods won't throw exception.
 */
public final class GsonUtils extends ErrorReportingBase {
    /**
     * Default GSON instance, used when no GSON is given.
     */
    private static Gson defaultGson = new Gson();

    /**
     * Lets every worker accept a null Gson, so overloads without a Gson parameter can simply pass
     * null.
     */
    private static Gson resolveGson(Gson gson) {
        return gson != null ? gson : defaultGson;
    }

    /**
     * @see Gson#toJson(Object)
     */
    public static String toJson(Object object) {
        // The explicit null selects defaultGson inside the worker.
        return toJsonWithGson(null /* gson */, object);
    }

    /**
     * @see Gson#toJson(Object)
     */
    public static String toJson(Gson gson, Object object) {
        return toJsonWithGson(gson, object);
    }

    /**
     * This worker does the real serialization; both toJson overloads end here.
     */
    public static String toJsonWithGson(Gson gson, Object object) {
        try {
            // Resolving inside the try means no failure on this path can escape.
            Gson g = resolveGson(gson);
            return g.toJson(object);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * @see Gson#toJson(Object, Type)
     */
    public static String toJsonOfType(Object object, Type type) {
        // Serializing against an explicit Type keeps generic information lost to erasure, for
        // example a list of a given element type.
        return toJsonOfTypeWithGson(null /* gson */, object, type);
    }

    /**
     * @see Gson#toJson(Object, Type)
     */
    public static String toJsonOfTypeWithGson(Gson gson, Object object, Type type) {
        try {
            Gson g = resolveGson(gson);
            return g.toJson(object, type);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * @see Gson#fromJson(String, Class)
     */
    public static <T> T fromJson(String s, Class<T> classOfT) {
        // Parses with the default instance; fromJson5 is the same call but takes a caller's Gson.
        return fromJsonWithGson(null /* gson */, s, classOfT);
    }

    /**
     * @see Gson#fromJson(String, Class)
     */
    public static <T> T fromJson5(Gson gson, String s, Class<T> classOfT) {
        return fromJsonWithGson(gson, s, classOfT);
    }

    /**
     * The shared parsing worker for the Class-based overloads; malformed input is caught and
     * turned into null.
     */
    public static <T> T fromJsonWithGson(Gson gson, String s, Class<T> classOfT) {
        try {
            Gson g = resolveGson(gson);
            return g.fromJson(s, classOfT);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * @see Gson#fromJson(String, Type)
     */
    public static <T> T fromJsonOfType(String s, Type type) {
        return fromJsonOfTypeWithGson(null /* gson */, s, type);
    }

    /**
     * @see Gson#fromJson(String, Type)
     */
    public static <T> T fromJsonOfTypeWithGson(Gson gson, String s, Type type) {
        try {
            Gson g = resolveGson(gson);
            // Use this Type overload for generic targets, typically built with a Gson TypeToken,
            // since a Class cannot describe them.
            return g.fromJson(s, type);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * @see Gson#fromJson(com.google.gson.stream.JsonReader, Type)
     */
    public static <T> T fromJsonReader(Gson gson, JsonReader reader, Type type) {
        // The reader's position after a partial read, or after an exception, is left for the
        // caller to handle.
        try {
            Gson g = resolveGson(gson);
            return g.fromJson(reader, type);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * @see Gson#fromJson(com.google.gson.JsonElement, Class)
     */
    public static <T> T fromJsonElement(JsonElement json, Class<T> classOfT) {
        // Public entry that delegates to a private worker; unlike the other methods it offers no
        // choice of Gson.
        return fromJsonElementSafe(json, classOfT);
    }

    /**
     * @see Gson#fromJson(com.google.gson.JsonElement, Class)
     */
    private static <T> T fromJsonElementSafe(JsonElement json, Class<T> classOfT) {
        try {
            // Passing null always selects defaultGson.
            Gson g = resolveGson(null /* gson */);
            return g.fromJson(json, classOfT);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * @see Gson#fromJson(com.google.gson.JsonElement, Type)
     */
    public static <T> T fromJsonElement(JsonElement json, Type type) {
        // The Type overload for trees, used when the target class is generic.
        return fromJsonElementSafe(json, type);
    }

    /**
     * @see Gson#fromJson(com.google.gson.JsonElement, Type)
     */
    private static <T> T fromJsonElementSafe(JsonElement json, Type type) {
        try {
            Gson g = resolveGson(null /* gson */);
            return g.fromJson(json, type);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }
}

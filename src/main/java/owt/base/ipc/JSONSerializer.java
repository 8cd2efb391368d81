package owt.base.ipc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json serializer implementation which uses Google's gson library to implement serialize/deserialize functions.
 * which would serialize object to JSON string and de-serialize object from JSON string.
 */
public class JSONSerializer implements Serializer {
    /**
     * Shared instance of the serializer that Serialize falls back to.
     */
    public static JSONSerializer INSTANCE = new JSONSerializer();

    private Gson mGson = new GsonBuilder()
            .registerTypeAdapter(JSONObject.class, new JdkJsonObjectSerializer())
            .create();

    @Override
    public Object serialize(Object object, Type argType) {
        // argType is ignored, so Gson uses the object's runtime class.
        return mGson.toJson(object);
    }

    @Override
    public Object deserialize(Object serialized, Type argType) {
        // serialized must be a String, or the cast throws. argType keeps generic arguments that
        // the runtime class loses.
        return mGson.fromJson((String) serialized, argType);
    }

    /**
     * Gson doesn't support serializing JSONObject, following is a workaround for this problem.
     * Register a type adapter to serialize and deserialize the object as string.
     */
    static class JdkJsonObjectSerializer implements JsonDeserializer<JSONObject>, JsonSerializer<JSONObject> {
        @Override
        public JSONObject deserialize(final JsonElement json,
                final Type type, final JsonDeserializationContext context) throws JsonParseException {
            try {
                // Expects a JSON string primitive holding the object's text, as written by
                // serialize below.
                return new JSONObject(json.getAsString());
            } catch (final JSONException e) {
                throw new JsonParseException("Failed to deserialize jdk JSONObject", e);
            }
        }

        @Override
        public JsonElement serialize(final JSONObject src,
                final Type type, final JsonSerializationContext context) {
            if (src == null) {
                // An empty string cannot be parsed back into a JSONObject, so deserialize fails on
                // it with JsonParseException.
                return new JsonPrimitive("");
            }
            return new JsonPrimitive(src.toString());
        }
    }
}

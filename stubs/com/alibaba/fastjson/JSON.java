// Stand-in for fastjson (the maker's JSON library, which can't be had): its static entry points,
// handed on to gson.
package com.alibaba.fastjson;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface JSON {
    Gson GSON = new Gson();

    static Object parse(String text) {
        return text == null ? null : toValue(JsonParser.parseString(text));
    }

    static JSONObject parseObject(String text) {
        return (JSONObject) parse(text);
    }

    static <T> T parseObject(String text, TypeReference<T> type, Feature... features) {
        return GSON.fromJson(text, type.getType());
    }

    static <T> T parseObject(String text, Type type, Feature... features) {
        return GSON.fromJson(text, type);
    }

    static <T> T parseObject(byte[] input, Type type, Feature... features) {
        return GSON.fromJson(new String(input, StandardCharsets.UTF_8), type);
    }

    static <T> T parseObject(String text, Class<T> clazz) {
        try {
            return GSON.fromJson(text, clazz);
        } catch (com.google.gson.JsonParseException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    static JSONArray parseArray(String text) {
        return (JSONArray) parse(text);
    }

    static <T> List<T> parseArray(String text, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(text).getAsJsonArray()) {
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }

    static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    static String toJSONString(Object object, SerializerFeature... features) {
        return GSON.toJson(object);
    }

    static Object toJSON(Object object) {
        return parse(GSON.toJson(object));
    }

    static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return GSON.fromJson(GSON.toJson(json), clazz);
    }

    /** The gson tree as fastjson values: JSONObject, JSONArray, strings, numbers, booleans, null. */
    static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                object.put(entry.getKey(), toValue(entry.getValue()));
            }
            return object;
        }
        if (element.isJsonArray()) {
            JSONArray array = new JSONArray();
            for (JsonElement item : (JsonArray) element) {
                array.add(toValue(item));
            }
            return array;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            return primitive.getAsNumber();
        }
        return primitive.getAsString();
    }
}

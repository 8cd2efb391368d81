package unnamed;

import com.google.gson.Gson;

/** Copies an object through its JSON form, so the copy shares nothing with it. */
public final class ObjectSerializer {
    private static final Gson GSON = new Gson();

    private ObjectSerializer() {
    }

    public static Object deepCopy(Object object) {
        return object == null ? null : GSON.fromJson(GSON.toJson(object), object.getClass());
    }
}

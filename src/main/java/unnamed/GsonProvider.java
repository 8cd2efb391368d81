package unnamed;

import com.google.gson.Gson;

/**
 * The app's one Gson.
 */
public class GsonProvider {
    private final Gson gson = new Gson();

    public Gson getGson() {
        return gson;
    }
}

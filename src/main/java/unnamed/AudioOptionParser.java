package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads which audio device option (the record or playout path of the engine's audio device) an
 * engine audio event names: its attributes' "option", or the attributes themselves when they are
 * not JSON.
 */
public final class AudioOptionParser {
    private AudioOptionParser() {
    }

    /** One audio device option, as the preferred record option is saved. */
    public static final class AudioOption {
        public final String option;

        public AudioOption(String option) {
            this.option = option;
        }

        @Override
        public String toString() {
            return option;
        }
    }

    /** The option the attributes name; null when they name none. */
    public static AudioOption parse(String attr) {
        if (attr == null || attr.isEmpty()) {
            return null;
        }
        try {
            String option = new JSONObject(attr).optString("option", null);
            return option == null ? null : new AudioOption(option);
        } catch (JSONException e) {
            return new AudioOption(attr);
        }
    }
}

/*
 * Parses a JSON string into the public json field. On malformed input, the stack trace is printed
 * and json stays null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionConfigUpdate
{
    public JSONObject json;

    SessionConfigUpdate(String jsonString)
    {
        try {
            this.json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

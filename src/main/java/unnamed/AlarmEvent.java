package unnamed;

import java.util.Map;

/**
 * An alarm about the app's health: module, code, message and details.
 */
public class AlarmEvent {
    public String module;
    public int code;
    public String message;
    public Map<String, String> extras;
}

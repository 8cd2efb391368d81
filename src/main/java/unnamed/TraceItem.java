package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The events a traced view sends when shown and when clicked, with their arguments.
 */
public class TraceItem {
    public final String showEvent;
    public final String clickEvent;
    private Map<String, String> args = new HashMap<String, String>();

    public TraceItem(String showEvent, String clickEvent) {
        this.showEvent = showEvent;
        this.clickEvent = clickEvent;
    }

    public Map<String, String> getArgs() {
        return args;
    }

    public void setArgs(Map<String, String> args) {
        this.args = args;
    }
}

package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A tracking event of the meeting part: its name and properties.
 */
public class ClassicUtEvent {
    public final String name;
    public final Map<String, String> properties = new HashMap<>();

    private ClassicUtEvent(String name) {
        this.name = name;
    }

    public static ClassicUtEvent createEvent(String name) {
        return new ClassicUtEvent(name);
    }

    public void setProperties(Map<String, String> props) {
        if (props != null) {
            properties.putAll(props);
        }
    }
}

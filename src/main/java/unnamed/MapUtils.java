package unnamed;

import java.util.Map;

public class MapUtils {
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static Map<String, String> createMap() {
        return new java.util.HashMap<>();
    }
}

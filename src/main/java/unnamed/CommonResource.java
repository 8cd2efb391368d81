package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A resource bundle of the program, named by its path ("biz/common"): made once at start, it is
 * registered so modules look it up by that path.
 */
public class CommonResource {
    private static final Map<String, CommonResource> REGISTERED = new ConcurrentHashMap<String, CommonResource>();

    public final String path;

    public CommonResource(String path) {
        this.path = path;
        REGISTERED.put(path, this);
    }

    /** The bundle registered under the path; null when none was. */
    public static CommonResource get(String path) {
        return REGISTERED.get(path);
    }
}

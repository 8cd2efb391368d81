package unnamed;

import java.util.HashMap;
import java.util.List;

/** What a remote stream offers to subscribers. */
public final class RemoteStreamSettings {
    /** b: resolutions (width, height); c: frame rates; d: bitrates; e: key frame intervals. */
    public static final class VideoSubscriptionConfig {
        public List<HashMap<String, Integer>> b;
        public List<Integer> c;
        public List<Double> d;
        public List<Integer> e;
    }
}

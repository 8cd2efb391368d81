package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Why a process holds many file descriptors: the kind of target ("socket", "pipe", a file's
 * directory, ...) that most of its open descriptors point at.
 */
public final class FdReasonUtils {
    private FdReasonUtils() {
    }

    public static String getTopFdReason(File[] fds) {
        Map<String, Integer> counts = new HashMap<>();
        String top = "none";
        int topCount = 0;
        for (File fd : fds == null ? new File[0] : fds) {
            String target;
            try {
                target = fd.getCanonicalPath();
            } catch (Exception e) {
                continue;
            }
            int colon = target.indexOf(':');
            String kind = colon > 0 ? target.substring(target.lastIndexOf('/') + 1, colon)
                    : target.substring(0, Math.max(target.lastIndexOf('/'), 0));
            int count = counts.containsKey(kind) ? counts.get(kind) + 1 : 1;
            counts.put(kind, count);
            if (count > topCount) {
                topCount = count;
                top = kind;
            }
        }
        return top;
    }
}

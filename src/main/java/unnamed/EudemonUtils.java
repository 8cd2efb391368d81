package unnamed;

import java.util.List;

/** Helpers over the guardian (eudemon) service's records. */
public final class EudemonUtils {
    private EudemonUtils() {
    }

    /** The processes the guardian brought back, comma-separated in order; "" for none. */
    public static String getRebootProcess(List<String> record) {
        if (record == null || record.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String process : record) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(process);
        }
        return builder.toString();
    }
}

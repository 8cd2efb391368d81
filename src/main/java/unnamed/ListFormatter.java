package unnamed;

import java.util.List;

/** Writes a list for a log line: "[a, b]", or "null". */
public final class ListFormatter {

    private ListFormatter() {
    }

    public static String format(List list) {
        return list == null ? "null" : list.toString();
    }
}

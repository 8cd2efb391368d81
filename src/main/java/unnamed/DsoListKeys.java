package unnamed;

import java.util.List;

/**
 * The key of a list of native library names in the dynamic-so loader's log lines.
 */
public final class DsoListKeys {
    private DsoListKeys() {
    }

    /** The names joined by commas, in order; "[]" for none. */
    public static String toKey(List<String> names) {
        return names == null || names.isEmpty() ? "[]" : "[" + android.text.TextUtils.join(",", names) + "]";
    }
}

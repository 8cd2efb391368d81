package unnamed;

import java.util.Map;

/**
 * An error report: module, code, category and details.
 */
public class ErrorReport {
    public final String module;
    public final int code;
    public Category category;
    public Map<String, String> extras;

    public ErrorReport(String module, int code) {
        this.module = module;
        this.code = code;
    }

    /** The category an error is filed under. */
    public static class Category {
        public final String name;

        private Category(String name) {
            this.name = name;
        }

        public static Category of(String name) {
            return new Category(name);
        }
    }
}

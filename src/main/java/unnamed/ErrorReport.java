package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One error to report: the point it happened at and its code, a message, a category and type,
 * and named parameters.
 */
public class ErrorReport {
    public final String point;
    public final int code;
    public String message;
    public Category category;
    public Type type;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Further details, given whole. */
    public Map<String, String> extras;

    public ErrorReport(String point, int code) {
        this.point = point;
        this.code = code;
    }

    public ErrorReport addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return point + "(" + code + ")"
                + (category == null ? "" : " [" + category.name + "]")
                + (type == null ? "" : " [" + type.name + "]")
                + (message == null ? "" : " " + message) + " " + params;
    }

    public static final class Category {
        public final String name;

        private Category(String name) {
            this.name = name;
        }

        public static Category of(String name) {
            return new Category(name);
        }
    }

    public static final class Type {
        public final String name;

        private Type(String name) {
            this.name = name;
        }

        public static Type of(String name) {
            return new Type(name);
        }
    }
}

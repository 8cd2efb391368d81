package unnamed;

/**
 * Sort orders of queries.
 */
public enum OrderBy {
    ASC("ASC"),
    DESC("DESC");

    private final String value;

    OrderBy(String value) {
        this.value = value;
    }

    public String keyValue() {
        return value;
    }
}

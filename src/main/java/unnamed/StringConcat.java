package unnamed;

/**
 * Joins string parts.
 */
public class StringConcat {

    public static String concat(String... parts) {
        return StringUtils2.concat((Object[]) parts);
    }
}

/*
 * Holds a string key paired with an array of string values; both fields are public and mutable.
 */
package unnamed;

public final class KeyValueEntry {
    public String key;
    public String[] values;

    public KeyValueEntry(String key, String[] values) {
        this.key = key;
        this.values = values;
    }
}

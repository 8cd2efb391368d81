/*
 * Mutable holder for a single public string value.
 */
package unnamed;

public final class StringHolder {
    public String value;
}

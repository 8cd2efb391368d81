/*
 * Holds a single mutable boolean, filled in by the announcement response converter.
 */
package unnamed;

public final class BooleanResult {

    public boolean value;

}

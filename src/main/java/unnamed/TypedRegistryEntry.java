/*
 * Holds a name, a class and a table; each starts null.
 */
package unnamed;

import java.util.Hashtable;

public final class TypedRegistryEntry {
    protected String name = null;
    protected Class type = null;
    protected Hashtable table = null;
}

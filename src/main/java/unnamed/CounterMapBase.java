/*
 * Abstract base holding a string-to-integer map that subclasses fill and read.
 */
package unnamed;

import java.util.Map;

public abstract class CounterMapBase {
    protected Map<String, Integer> counts;
}

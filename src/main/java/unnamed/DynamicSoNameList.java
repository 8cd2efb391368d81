package unnamed;

import java.util.List;

/**
 * Entity class include the list of so name
 */
public final class DynamicSoNameList {
    /**
     * Names are held as given, with no check here for null or duplicates.
     */
    public List<String> names;
}

/*
 * Holds settings data, and its one query checks featureIds for the value 2.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class OrgSettings {
    public long version;
    public long updateTime;
    public List<Integer> featureIds;
    public Map<Integer, Integer> countById;

    public final boolean hasFeature() {
        // A null list counts as not having the feature.
        return featureIds != null && featureIds.contains(2);
    }
}

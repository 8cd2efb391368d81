package unnamed;

import java.io.Serializable;

/**
 * A tag of an org, by its key (e.g. "feature.ty-pro", the professional edition).
 */
public class OrgTagModel implements Serializable {
    public String key;
}

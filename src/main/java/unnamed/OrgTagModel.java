package unnamed;

import java.io.Serializable;

/**
 * A tag of an org, by its key (e.g. "feature.ty-pro", the professional edition).
 */
public class OrgTagModel implements Serializable {
    public String key;

    /** Makes the tags of an org from their keys, as the server lists them. */
    public static final Converter converter = new Converter();

    public static final class Converter {
        /** One tag a key, in order; null for a null list. */
        public java.util.List<OrgTagModel> convertList(java.util.List<String> keys) {
            if (keys == null) {
                return null;
            }
            java.util.List<OrgTagModel> tags = new java.util.ArrayList<OrgTagModel>();
            for (String key : keys) {
                OrgTagModel tag = new OrgTagModel();
                tag.key = key;
                tags.add(tag);
            }
            return tags;
        }
    }
}

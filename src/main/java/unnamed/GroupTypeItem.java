package unnamed;

import java.io.Serializable;

/**
 * One group type offered when creating a group: type 0 normal, 1 enterprise, 2 cooperative, 3 scene.
 */
public class GroupTypeItem implements Serializable {
    public int type;
    public long typeId;
    public String name;
    public String desc;
    public String iconMediaId;
    public String extension;
    public String sceneGroupCode;
    /** 1 when the type can be chosen. */
    public int enabled;
    /** 0 needs no org, 1 needs one of the owner orgs. */
    public int orgSelectMode;
}

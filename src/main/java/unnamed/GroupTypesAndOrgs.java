package unnamed;

import com.alibaba.android.dingtalkim.models.OrgIdNameObject;

import java.io.Serializable;
import java.util.List;

/**
 * The group types and orgs the members of a new group can create it with.
 */
public class GroupTypesAndOrgs implements Serializable {
    public List<GroupTypeItem> primaryTypes;
    public List<GroupTypeItem> secondaryTypes;
    public List<GroupTypeGroup> typeGroups;
    public List<OrgIdNameObject> ownerOrgs;
    public List<OrgIdNameObject> cooperativeOrgs;
    public List<OrgIdNameObject> cooperativeMemberOrgs;

    /** The owner org can only be changed when there is more than one to pick from. */
    public boolean isOrgModifiable() {
        return ownerOrgs != null && ownerOrgs.size() > 1;
    }
}

package unnamed;

import com.alibaba.dingtalk.cspace.idl.model.spaceacl.CSpaceAclModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A space's access list under one policy: its group, the path it covers and its members.
 */
public class AclObject {
    public long groupId;
    public String resourcePath;
    public List members;
    public long policyId;

    /** One AclObject for each entry, in order; null entries are skipped, and null gives null. */
    public static List<AclObject> fromModels(List<CSpaceAclModel> models) {
        if (models == null) {
            return null;
        }
        List<AclObject> result = new ArrayList<>(models.size());
        for (CSpaceAclModel model : models) {
            if (model == null) {
                continue;
            }
            AclObject aclObject = new AclObject();
            aclObject.groupId = NumberUtils.valueOf(model.groupId, 0L);
            aclObject.resourcePath = model.resourcePath;
            aclObject.policyId = model.policyType == null ? 0L : NumberUtils.valueOf(model.policyType.policyId, 0L);
            List members = AclMember.fromModels(model.members, NumberUtils.valueOf(model.extend, false), false,
                    aclObject.policyId, NumberUtils.valueOf(model.extendType, 0));
            aclObject.members = members == null ? new ArrayList() : members;
            result.add(aclObject);
        }
        return result;
    }
}

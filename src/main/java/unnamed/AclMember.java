package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A member of a space's access list: who it is, and the policy that grants its access.
 */
public class AclMember {
    public Object member;
    public boolean extended;
    public boolean compatible;
    public long policyId;
    public int extendType;

    /** One AclMember for each given member, all with the same flags and policy; null for null. */
    public static List<AclMember> fromModels(List members, boolean extended, boolean compatible, long policyId, int extendType) {
        if (members == null) {
            return null;
        }
        List<AclMember> result = new ArrayList<>(members.size());
        for (Object m : members) {
            AclMember aclMember = new AclMember();
            aclMember.member = m;
            aclMember.extended = extended;
            aclMember.compatible = compatible;
            aclMember.policyId = policyId;
            aclMember.extendType = extendType;
            result.add(aclMember);
        }
        return result;
    }
}

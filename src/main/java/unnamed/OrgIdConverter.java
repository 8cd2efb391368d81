package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The organisations a live is open to, as the server lists them; never null, without empty ids. */
public final class OrgIdConverter {
    private OrgIdConverter() {
    }

    public static List<Long> convert(List<Long> orgIds) {
        List<Long> result = new ArrayList<Long>();
        if (orgIds != null) {
            for (Long orgId : orgIds) {
                if (orgId != null) {
                    result.add(orgId);
                }
            }
        }
        return result;
    }
}

/*
 * Carries a list of boxed Long uids, which is null until assigned.
 */
package unnamed;

import java.util.List;

public final class LiveUidListObject {
    public List<Long> uids;
}

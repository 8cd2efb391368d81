/*
 * Option holder for a user selection request passed to UserSelector; fields the caller leaves
 * unset keep the defaults declared below.
 */
package unnamed;

import java.util.List;

public final class SelectParams {
    public String footer;
    public String hint;
    public List<Long> userIds;
    public String title;
    public String subtitle;
    public boolean multiSelect;
    public boolean allowEmpty = false;
    public long timeoutMs;
    public int defaultMode = 1;
    public int selectMode = 0;

}

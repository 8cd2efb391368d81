package unnamed;

import java.util.List;

/**
 * One member row of a group member list.
 */
public class MemberItem {
    public long uid;
    public String mediaId;
    public String nick;
    public String displayName;
    public String avatarMediaId;
    public String org;
    public String title;
    public boolean isInactive;
    public List<Long> roleIds;
}

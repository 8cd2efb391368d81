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
    /** 1: the group's owner, 2: an admin, 0: a plain member. */
    public long role;
    public boolean isRobot;
}

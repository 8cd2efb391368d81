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
    public List<Long> customRoleIds;
    /** 1: the group's owner, 2: an admin, 0: a plain member. */
    public long roleType;
    public boolean robot;
    /** The name the avatar is drawn from when the member has no picture. */
    public String avatarName;
    /** The pinyin of the member's name, whose first letter sorts and heads the list. */
    public String pinyin;
    /** Where the member stands among the recommended members shown first; -1: not recommended. */
    public int recommendIndex = -1;
    /** The certification level of the member's org, and the certified org when one is named. */
    public int authLevel;
    public com.alibaba.android.dingtalk.userbase.model.AuthOrgObject authOrg;
    /** What the member is: 0 a person, 1 a robot. */
    public int memberType;

    public String getOrgName() {
        return org;
    }
}

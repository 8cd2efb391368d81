package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What a group member list is shown for: its members, the conversation they are of, and how they
 * are loaded (a pre-load up to a limit, or the full list).
 */
public class MemberListArgs {
    public List<MemberItem> members = new ArrayList<>();
    public com.alibaba.wukong.im.Conversation conversation;
    /** The most members one load fetches. */
    public int loadLimit;
    /** Whether this is a pre-load of the first members, before the full list. */
    public boolean preLoad;
}

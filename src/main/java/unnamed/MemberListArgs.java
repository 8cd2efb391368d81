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
    /** The rows above the members (mention all, a role, select all, a divider), in their order. */
    public List<HeaderItem> headerItems = new ArrayList<>();
    /** How the members are sorted: 1 by name, 2 by org. */
    public int sortType = 1;
    /** 0: members are chosen (check boxes), 2: the group's members are shown. */
    public int displayMode;
    /** Who opened the list ("activity_identify_show_member": the group's member list). */
    public String activityIdentify;
    /** Whether the first member's letter shows even for the owner at the top. */
    public boolean forceShowFirstLetter;
    /** Decides who is disabled, requested or chosen, where the opener gives it. */
    public ChooseControl chooseControl;
    /** People chosen before and kept chosen, and people who can't be chosen. */
    public List<com.alibaba.android.dingtalk.userbase.model.UserIdentityObject> requestSelectedUsers = new ArrayList<>();
    public List<com.alibaba.android.dingtalk.userbase.model.UserIdentityObject> disabledUsers = new ArrayList<>();
    /** The uids chosen in the list. */
    public java.util.Set<Long> selectedUids = new java.util.HashSet<>();
    /** Told as each member row is bound, to change its role, letter and divider. */
    public List<MemberViewHolderListener> viewHolderListeners = new ArrayList<>();

    public boolean isSelected(long uid) {
        return selectedUids.contains(uid);
    }

    /** Whether every member is chosen (none with no members). */
    public boolean isAllSelected() {
        if (members.isEmpty()) {
            return false;
        }
        for (MemberItem member : members) {
            if (!selectedUids.contains(member.uid)) {
                return false;
            }
        }
        return true;
    }

    /** Decides a person's state in a choice the opener controls. */
    public interface ChooseControl {
        boolean isDisable(com.alibaba.android.dingtalk.userbase.model.UserIdentityObject user);

        boolean isRequestSelect(com.alibaba.android.dingtalk.userbase.model.UserIdentityObject user);

        boolean isHasSelected(com.alibaba.android.dingtalk.userbase.model.UserIdentityObject user);
    }

    /** Changes a bound member row: its role, its letter and its divider, by the member's position. */
    public interface MemberViewHolderListener {
        void onRefreshMemberRole(android.widget.TextView roleText, int position);

        void onRefreshItemLetter(android.widget.TextView letterText, int position);

        void onRefreshDividerLine(android.view.View divider, int position);
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What a group member list is shown for: its members.
 */
public class MemberListArgs {
    public List<MemberItem> members = new ArrayList<>();
}

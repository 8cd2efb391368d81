package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.Arrays;

/**
 * The members hash of a member list: it follows who is in it (uid, org, title), not their order,
 * and leaves inactive members out.
 */
public class MemberUtilsTest {

    private static MemberItem member(long uid, String title, boolean inactive) {
        MemberItem item = new MemberItem();
        item.uid = uid;
        item.org = "Acme";
        item.title = title;
        item.isInactive = inactive;
        return item;
    }

    @Test
    public void theHashFollowsTheActiveMembersNotTheirOrder() {
        String hash = MemberUtils.buildMembersHash(Arrays.asList(member(2, "buyer", false), member(1, "clerk", false)));

        assertEquals(hash, MemberUtils.buildMembersHash(Arrays.asList(member(1, "clerk", false), member(2, "buyer", false))));
        assertEquals(hash, MemberUtils.buildMembersHash(Arrays.asList(member(1, "clerk", false), member(3, "guest", true),
                member(2, "buyer", false))));
        assertNotEquals(hash, MemberUtils.buildMembersHash(Arrays.asList(member(1, "clerk", false), member(2, "owner", false))));
    }
}

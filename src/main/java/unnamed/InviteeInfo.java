package unnamed;

import java.util.Collections;

/** An invitation of one person (by uid) into the conference. */
public class InviteeInfo extends InviteRequest {
    public InviteeInfo(String uid) {
        uids = Collections.singletonList(uid);
    }
}

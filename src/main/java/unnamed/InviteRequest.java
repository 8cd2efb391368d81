package unnamed;

import java.util.List;

/** Asks the conference server to invite more people into a conference. */
public class InviteRequest {
    public List<String> uids;
}

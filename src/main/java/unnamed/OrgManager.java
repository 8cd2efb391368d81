package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The channel conversations of the orgs the person belongs to.
 */
public class OrgManager {
    private static final OrgManager INSTANCE = new OrgManager();
    /** The cids of the channels of the person's orgs; the channel source that lists them is in no file. */
    private final Set<String> channelCids = new CopyOnWriteArraySet<String>();

    public static OrgManager getInstance() {
        return INSTANCE;
    }

    /** Whether the channel conversation belongs to one of the person's orgs. */
    public boolean isBelongOrg(String conversationId) {
        return conversationId != null && channelCids.contains(conversationId);
    }
}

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

    private static final ChannelDataFetcher FETCHER = new ChannelDataFetcher();

    /** The channel orgs of the person, kept on the device and held in memory. */
    public static com.alibaba.android.dingtalkim.channelsource.IChannelDataFetcher getFetcher() {
        return FETCHER;
    }

    /** Whether the channel conversation belongs to one of the person's orgs. */
    public boolean isBelongOrg(String conversationId) {
        return conversationId != null && channelCids.contains(conversationId);
    }
}

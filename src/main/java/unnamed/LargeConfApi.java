package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ApiService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.mozi.client.RtcClient;
import com.alibaba.android.mozisdk.mozi.client.RtcParticipant;

import java.util.Collections;

/** What a large conference does differently: members are looked up when first heard of. */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
public final class LargeConfApi extends BaseService implements ApiService {
    /** Members are fetched as they are first heard of, not as a whole list. */
    public static final int DEFAULT_OPTION = 0;

    public final QueryManager queryManager = new QueryManager();
    private boolean fetchAllMembers;
    private int fetchOption = DEFAULT_OPTION;

    public LargeConfApi(IConfSession session) {
        // Added after the hub started, so the hub does not bind the session itself.
        this.session = session;
    }

    /** Set once the conference is joined: whether the whole member list is fetched, and how. */
    public void configure(boolean fetchAllMembers, int option) {
        this.fetchAllMembers = fetchAllMembers;
        this.fetchOption = option;
    }

    /** Asks the media room who a participant is. */
    public final class QueryManager {
        public void queryUser(RtcParticipant participant) {
            RtcClient client = session.getClient();
            if (client != null && participant != null) {
                client.queryParticipantInfo(Collections.singletonList(participant.getParticipantId()));
            }
        }
    }
}

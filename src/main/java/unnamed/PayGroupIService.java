package unnamed;

import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SClient;

/**
 * The server's pay group service.
 */
public interface PayGroupIService extends SClient {
    /** Sends the people the group's link to pay and join; answers no data. */
    void sharePayGroupJoinLink(SharePayGroupJoinRequest request, RequestHandler<Void> handler);
}

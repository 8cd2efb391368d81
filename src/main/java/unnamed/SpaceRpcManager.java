package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cspace.server.SpaceServer;

/** The file space's calls of its server. */
public final class SpaceRpcManager {

    private static final SpaceRpcManager INSTANCE = new SpaceRpcManager();

    public static SpaceRpcManager getInstance() {
        return INSTANCE;
    }

    /** The file's download url, valid for the request's seconds; an unknown file is refused. */
    public void requestDentryUrl(DentryUrlRequest request, ApiEventListener<DentryUrlResult> listener) {
        SpaceServer.get().downloadUrl(request.spaceId, request.dentryId, request.expireSeconds, listener);
    }
}

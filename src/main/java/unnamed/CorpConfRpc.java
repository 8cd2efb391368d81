package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.models.CorpConfVPO;

import java.util.List;

/** A corp's config switches; no file holds the server's corp config service (404). */
public final class CorpConfRpc {
    private CorpConfRpc() {
    }

    public static void queryConfigs(List<CorpConfVPO> configs, ApiEventListener<List<CorpConfVPO>> listener) {
        listener.onException("404", "no corp config service");
    }
}

package unnamed;

import com.alibaba.android.dingtalk.userbase.model.MedalTemplateObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

/** The medals an org gave a person; no file holds the server's honor service (404). */
public final class MedalApi {
    private MedalApi() {
    }

    public static void fetchMedalTemplates(String corpId, String staffId, ApiEventListener<List<MedalTemplateObject>> listener) {
        listener.onException("404", "no honor service");
    }
}

package unnamed;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.wukong.Callback;

/**
 * The base of a scene that provides its own views and fetches its own live detail: it shares the group scene's room,
 * data, listeners and plug-ins; asked for the detail, it only records the request (the provider fetches it).
 */
public abstract class LiveSceneProviderBase extends DefaultLiveScene {

    @Override
    public void requestLiveDetail(Callback<LiveDetailObject> callback) {
        LogHelper.logLive("LiveSceneProviderBase-requestLiveDetail: ", getType());
    }
}

package unnamed;

import com.alibaba.android.mcslive.push.PushEventHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live engine's shared registry: the sessions' member managers, which receive each link-mic push
 * that the strategies dispatch.
 */
public class LiveDataHolder {
    public final List<PushEventHandler> memberManagers = new CopyOnWriteArrayList<>();

    public void dispatch(LinkMicInviteEvent event) {
        for (PushEventHandler handler : memberManagers) {
            handler.onPushEvent(event);
        }
    }
}

package unnamed;

import com.alibaba.android.avbase.event.Event;

/**
 * A plug-in of a live scene's view: it builds its widget when attached, follows the events the
 * scene publishes and reads the scene's state, both through the player's session.
 */
public abstract class ScenePlugin {

    public void onCreate() {
    }

    public void onAttach() {
    }

    /** Builds the plug-in's widget in its container. */
    public void attachWidget() {
    }

    public void onDetach() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    /** An event the scene published. */
    public void onEvent(Event event, Object data) {
    }

    public LiveSceneState getSceneState() {
        return PlayerManager.SingletonHolder.getInstance().getData();
    }

    public void publishEvent(Event event) {
        publishEvent(event, null);
    }

    public void publishEvent(Event event, Object data) {
        PlayerManager.SingletonHolder.getInstance().publishEvent(event, data);
    }

    /** Set once the plug-in is destroyed; answers that come later are dropped. */
    protected boolean destroyed;

    /** The link mic of the session the scene plays. */
    public com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy getLinkMicController() {
        return PlayerManager.SingletonHolder.getInstance().getLinkMicStrategy();
    }
}

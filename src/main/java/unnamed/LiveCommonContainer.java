/*
 * Shows a public live stream inside a FrameLayout. createView2 inflates the layout and registers a
 * scene factory under LiveType.PUBLIC_LIVE, and onDestroyView unregisters that same factory.
 * onStartPlay takes the player view from the shared PlayerManager session, attaches it to the
 * container, updates tracking info and notifies the current scene. onHide destroys the shared
 * player, passing false. The container field is assigned only in createView2, so onStartPlay
 * depends on createView2 having run first.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alibaba.android.avbase.scene.ILiveScene;
import com.alibaba.android.avbase.scene.ILiveSceneFactory;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.live.player.ISession;

public final class LiveCommonContainer extends LiveBaseContainer {

    private Activity activity;
    private FrameLayout container;
    /**
     * One factory instance is kept in a field so that register and unregister receive the same
     * object; each createScene call builds a new PublicLiveSceneProvider.
     */
    private ILiveSceneFactory sceneFactory = new ILiveSceneFactory() {
        @Override
        public ILiveScene createScene() {
            return new PublicLiveSceneProvider();
        }
    };

    public LiveCommonContainer(Activity activity, Application application) {
        super(activity, application);
        this.activity = activity;
    }

    @Override
    public View createView2(ViewGroup bizData) {
        // attachToRoot is false, so the parent only supplies layout params and the caller attaches
        // the returned view itself.
        container = (FrameLayout) activity.getLayoutInflater().inflate(AppResources.AppLayout.activity_public_live, bizData, false);
        LiveSceneRegistry.register(LiveType.PUBLIC_LIVE, sceneFactory);
        return container;
    }

    @Override
    public void onHide() {
        super.onHide();
        PlayerManager.SingletonHolder.getInstance().destroy(false);
    }

    @Override
    public void onStartPlay(Object o) {
        // The cast comes before the super call, so an argument of another type throws
        // ClassCastException before the base class sees it.
        LiveEntryParams params = (LiveEntryParams) o;
        super.onStartPlay(o);

        ISession session = PlayerManager.SingletonHolder.getInstance().session;
        // Without a session the method only logs and returns: no player view is added, and
        // tracking and scene are left untouched.
        if (session == null) {
            LinkMicLog.logMessage("LiveCommonContainer-onStartPlay");
            return;
        }

        LogHelper.logLive("LiveCommonContainer-onStartPlay");
        // 创建播放器 View
        ViewGroup videoView = (ViewGroup) session.getLivePlayer(false).createView(activity, container, params);
        // A view may have only one parent, and addView throws IllegalStateException if it is still
        // attached, so the player view is first removed from any parent it already has.
        ViewParent playerViewParent = videoView.getParent();
        if (playerViewParent instanceof ViewGroup) {
            ((ViewGroup) playerViewParent).removeView(videoView);
        }
        container.addView(videoView);

        LiveInterface.getInstance().updateTrackingInfo(params.liveUuid, LiveTrackingUtils.getTrackingInfo());
        // The scene is notified only after the player view is in the container; a null scene is
        // skipped.
        ILiveScene scene = PlayerManager.SingletonHolder.getInstance().getScene();
        if (scene != null) {
            scene.onDataChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes the same factory object that createView2 registered.
        LiveSceneRegistry.unregister(LiveType.PUBLIC_LIVE, sceneFactory);
    }
}

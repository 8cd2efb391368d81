package unnamed;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the sliding live list: it makes its view (createView2), plays what it is given
 * (onStartPlay), and is hidden and its view dropped when the list moves away from it.
 */
public abstract class LiveBaseContainer {
    protected final Activity activity;
    protected final Application application;
    private View contentView;
    private Object playParams;

    public LiveBaseContainer(Activity activity, Application application) {
        this.activity = activity;
        this.application = application;
    }

    /** The page's view, made once for the parent it is shown in. */
    public final View createView(ViewGroup parent) {
        if (contentView == null) {
            contentView = createView2(parent);
        }
        return contentView;
    }

    public abstract View createView2(ViewGroup parent);

    public final View getView() {
        return contentView;
    }

    /**
     * Plays what the page is given; a live whose player view the page made is then shown in it, as the live module
     * refreshes a live view it made (refreshLiveView: the live's play object, in the chat it is watched from).
     */
    public final void startPlay(Object params) {
        onStartPlay(params);
        if (params instanceof LiveEntryParams && ((LiveEntryParams) params).liveObject != null) {
            com.alibaba.android.dingtalk.live.player.ILivePlayer player = PlayerManager.SingletonHolder.getInstance().getLivePlayer();
            if (player != null && player.getParent() != null) {
                player.refreshView(((LiveEntryParams) params).liveObject, LiveTrackingUtils.getCid());
            }
        }
    }

    /** A live to play (LiveEntryParams) gets its player session, as the live module's createLiveView makes it. */
    public void onStartPlay(Object params) {
        this.playParams = params;
        if (params instanceof LiveEntryParams) {
            PlayerManager.SingletonHolder.getInstance().createSession((LiveEntryParams) params).init((LiveEntryParams) params);
        }
    }

    public final Object getPlayParams() {
        return playParams;
    }

    public void onHide() {
        playParams = null;
    }

    public void onDestroyView() {
        contentView = null;
    }
}

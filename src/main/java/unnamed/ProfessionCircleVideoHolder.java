/*
 * Wraps a DoubleColumnVideoView as a playable feed item. Binding passes the item and this holder
 * to the view, and play, pause, seek, playing state, player view and destroy all forward to it.
 * isPlayable always returns true, so callers that check it treat every such holder as playable.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.template.view.DoubleColumnVideoView;
import com.alibaba.android.dingtalk.circle.profession.viewholder.IPlayableViewHolder;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;

/**
 * 内容视图包装类
 *
 */
public final class ProfessionCircleVideoHolder extends ContentViewHolder implements IPlayableViewHolder {

    private DoubleColumnVideoView videoView;

    public ProfessionCircleVideoHolder(View itemView, ICircleViewHolderContext context) {
        super(itemView, context);
        // The video view is looked up once, and every method below calls it without a null check.
        videoView = itemView.findViewById(R.id.ipdcv_container);
    }

    @Override
    public final void bindData(ComponentItem<ContentObject> item) {
        // The holder itself is passed along with the item.
        videoView.onBindPost(item, this);
    }

    @Override
    public final void setMute(boolean mute) {

    }

    @Override
    public final void play() {
        videoView.play();
    }

    @Override
    public final void pause() {
        videoView.pause();
    }

    @Override
    public final boolean isPlayable() {
        return true;
    }

    @Override
    public final boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public final void destroy() {
        videoView.destroy();
    }

    @Override
    public final View getPlayerView() {
        return videoView.getPlayerView();
    }

    @Override
    public final void seekTo(int pos) {
        videoView.seekTo(pos);
    }
}

package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.VideoColumnContentDetailObject;
import com.alibaba.android.dingtalk.circle.profession.template.view.ProfessionTemplateVideoView;

/**
 * A video column's live stream played in the feed: the column's cover until it plays, then its live
 * url in the list's player. Its size follows the post's style as the cover's does, and it tells its
 * new size.
 */
public class ProfessionCircleFeedLiveVideoView extends ProfessionCircleVideoView {
    private ISizeChangedListener sizeChangedListener;
    private String liveUrl;
    private boolean fillWidth;
    private boolean slipStyle;
    private boolean slipCardStyle;

    public ProfessionCircleFeedLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoViewSizeChangedListener(ISizeChangedListener listener) {
        sizeChangedListener = listener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h);
        }
    }

    /** The cover and live stream shown; nulls clear them. */
    public void setLiveData(String coverUrl, String liveUrl, long bizId, int width, int height) {
        this.liveUrl = liveUrl;
        setVideoData(coverUrl, liveUrl, bizId, width, height);
    }

    /** Binds the post's column under the list's key; null clears the view. */
    public void bindPost(ContentObject post, int listKey) {
        setKey(listKey);
        VideoColumnContentDetailObject column = post == null || post.contentDetail == null ? null : post.contentDetail.videoColumnContent;
        if (column == null) {
            setLiveData(null, null, 0L, 0, 0);
            return;
        }
        setLiveData(column.picMediaId, column.liveUrl, 0L, 0, 0);
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    /** A live url is bound and it is not playing yet. */
    public boolean canPlay() {
        return !TextUtils.isEmpty(liveUrl) && !isVideoPlaying();
    }

    public void startPlay(boolean autoPlay, boolean mute) {
        play(autoPlay, mute);
    }

    public void pauseVideo() {
        stopVideo();
    }

    /** The play icon shows while the stream doesn't play. */
    public void updatePlayState() {
        setPlayIconVisibility(isVideoPlaying());
    }

    public void seekVideoTo(int millis) {
        seekTo(millis);
    }

    public void destroyPlayer() {
        release();
    }

    public void setVideoFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
        applySize();
    }

    public void setVideoSlipStyle(boolean slipStyle) {
        this.slipStyle = slipStyle;
        applySize();
    }

    public void setVideoSlipCardStyle(boolean slipCardStyle) {
        this.slipCardStyle = slipCardStyle;
        applySize();
    }

    private void applySize() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null || !fillWidth) {
            return;
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = slipStyle && !slipCardStyle ? ViewGroup.LayoutParams.MATCH_PARENT : ProfessionTemplateVideoView.videoHeight;
        setLayoutParams(params);
    }
}

package com.alibaba.android.dingtalk.circle.profession.viewholder;

import android.view.View;

/** A feed row that plays a video; the list plays the one most in view. */
public interface IPlayableViewHolder {
    void setMute(boolean mute);

    void play();

    void pause();

    boolean isPlayable();

    boolean isPlaying();

    void destroy();

    View getPlayerView();

    void seekTo(int pos);
}

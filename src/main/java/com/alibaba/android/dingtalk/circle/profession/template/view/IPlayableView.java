package com.alibaba.android.dingtalk.circle.profession.template.view;

import android.view.View;

/**
 * Contract for a view that hosts a player. isPlayable defaults to true, so implementers override
 * it only to opt out.
 */
public interface IPlayableView {
    /**
     * 开始播放
     */
    void play();

    /**
     * 停止播放
     */
    void pause();

    /**
     * 播放状态
     * @return true-正在播放 false-未播放
     */
    boolean isPlaying();

    /**
     * 快进至某一进度
     * @param progress 进度
     */
    void seekTo(int progress);

    /**
     * 获取视图
     * @return 播放器视图
     */
    View getPlayerView();

    /**
     * 销毁视图
     */
    void destroy();

    /**
     * 判断是否可以播放
     * @return true-可以播放 false-不可播放
     */
    default boolean isPlayable() {
        return true;
    }
}

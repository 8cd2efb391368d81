package com.alibaba.android.dingtalk.live.player.live.more;

/** Told by a function of the "more" panel that the panel is to be hidden (after the function's click). */
public interface IMoreClickListener {
    void hide();
}

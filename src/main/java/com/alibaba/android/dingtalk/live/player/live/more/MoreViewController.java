package com.alibaba.android.dingtalk.live.player.live.more;

import com.alibaba.android.dingtalk.livebase.slot.ILivePlayingActionPlugin;

import java.util.List;

/** The "more" panel of a playing live. */
public class MoreViewController {

    /** The panel's slot: the actions it shows, as its config lists them. */
    public interface PlayerSlot {
        List<? extends ILivePlayingActionPlugin> getActionView();

        boolean isEmpty();
    }
}

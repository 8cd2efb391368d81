package com.alibaba.android.dingtalk.livebase.slot;

import android.view.View;

import unnamed.ActionModel;

/**
 * An action of a playing live's "more" panel, as the panel's slot config names it: it finds the player
 * plug-in it stands for in the player's action model and gives the view the panel shows.
 */
public interface ILivePlayingActionPlugin {
    void setActionModel(ActionModel model);

    View getActionView();

    void onScreenTouch();
}

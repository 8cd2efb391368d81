package com.alibaba.android.dingtalk.videokit.base.sdk;

import android.widget.SeekBar;

import unnamed.ControllerViews;

/**
 * Base of the video kit's player controllers: the play, seek and full-screen controls over a
 * player. init puts the controller's own views on the player.
 */
public abstract class BasePlayerController implements SeekBar.OnSeekBarChangeListener {

    /** May take over the switch between normal and full screen: true when it did. */
    public interface ToggleScreenListener {
        boolean toFullScreen();

        boolean toNormalScreen();
    }

    public interface PlayProgressListener {
        void onPlayProgress(int position);
    }

    /** The display mode the host sets for the controller. */
    protected int mode;

    public void init() {
        attachController();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    protected unnamed.PlayerControllerHolder controllerHolder;

    /** The control views (seek bar, current time) this controller keeps up to date. */
    public void setControllerHolder(unnamed.PlayerControllerHolder holder) {
        this.controllerHolder = holder;
    }

    public abstract void bindControllerViews(ControllerViews controls);

    public abstract void setToggleScreenListener(ToggleScreenListener listener);

    public abstract void setPlayProgressListener(PlayProgressListener listener);

    public abstract void attachController();

    public abstract boolean isControllerVisible();

    public abstract void updateButtons();

    public abstract void showController();

    public abstract void setPlayState(int state);

    public abstract void hideController();

    public abstract void toggleFullScreen(boolean isEvent);

    public abstract void release();

    public abstract android.view.View getControllerView();
}

/*
 * Presenter contract for the anchor side of a punch, paired with a nested view that also receives
 * tick callbacks. The presenter handles creating a punch, pausing, resuming and cancelling ticks,
 * and teardown. The view supplies its Activity and shows counts, dialogs and layout changes.
 */
package com.alibaba.android.dingtalk.live.interact.punch.anchor;

import android.app.Activity;

import com.alibaba.android.avbase.plugin.interaction.punch.ITickPresenter;

import unnamed.PunchAnchorPresenterImpl;

public abstract interface IPunchAnchorPresenter
{
  public abstract void cancelTick();

  public abstract void checkLastPunch();

  /**
   * Starts a punch that ends the given seconds from now.
   */
  public abstract void createPunch(int endSecondsFromNow);

  public abstract PunchAnchorPresenterImpl.PunchDisplayInfo getPunchDisplayInfo();

  public abstract void onDestroy();

  public abstract void pauseTick();

  public abstract void resumeTick();

  /**
   * Takes Object, so any model compiles here, and type checking is left to the implementation.
   */
  public abstract void setPunchSourceModel(Object model);

  public abstract void updateLayout(boolean isLinkMicOn);

  public static abstract interface IPunchAnchorView extends ITickPresenter.ITickCallback
  {
    public abstract Activity getActivity();

    public abstract void onPunchCountChanged(int count);

    public abstract void onShowPunchDialog();

    public abstract void reset();

    public abstract void updateLayout(boolean isLinkMicOn);
  }
}

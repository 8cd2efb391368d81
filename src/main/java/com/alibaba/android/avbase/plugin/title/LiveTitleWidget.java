/*
 * Builds a live-room title bar inside a given parent, wires its back button to a listener, and
 * manages a status label and an animated GIF status icon. The constructor inflates the layout,
 * caches the child views and shows the living status text by default. setGifPlaying and stopGif
 * share animState, so a repeated start or stop is ignored. stopGif releases the drawable, so the
 * next start builds a fresh one.
 */
package com.alibaba.android.avbase.plugin.title;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import unnamed.LogUtils2;
import unnamed.AnimatedGifDrawable;
import unnamed.ResourceIds;
import unnamed.ResourceUtils4;
import unnamed.StringUtils2;

/**
 * 直播标题栏视图
 */
public final class LiveTitleWidget {
  public ViewGroup root;
  public TextView title;
  public TextView nickView;
  public AvatarImageView avatarView;
  public TextView watchView;

  private Context context;
  private TextView statusView;
  private ImageView statusIcon;
  private AnimatedGifDrawable statusDrawable;
  /**
   * Starts at -1 before any call, is 1 while the GIF plays and 0 after stopGif; a start only
   * proceeds when the state is not 1, and a stop only when it is not 0.
   */
  private int animState = -1;

  /**
   * Read on every back click, so it may be set or replaced after construction; while it is null,
   * clicks do nothing.
   */
  public ITitleWidgetListener listener;

  public LiveTitleWidget(Context context, ViewGroup parent) {

    this.context = context;
    // With attachToRoot true, inflate returns parent itself, so root is the parent and the
    // findViewById calls below search its whole subtree.
    root = (ViewGroup) LayoutInflater.from(context).inflate(
      ResourceIds.layout.layout_live_title_widget, parent, true);

    title = (TextView) root.findViewById(ResourceIds.id.live_half_title_widget_title);
    // 点击后退按钮
    root.findViewById(ResourceIds.id.live_half_title_widget_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onBackClick(v);
        }
      }
    });

    nickView = (TextView) root.findViewById(ResourceIds.id.live_half_title_widget_tv_nick);
    statusView = (TextView) root.findViewById(ResourceIds.id.live_half_title_widget_tv_status);
    statusIcon = (ImageView) root.findViewById(ResourceIds.id.live_half_title_widget_iv_status);
    avatarView = (AvatarImageView) root.findViewById(ResourceIds.id.live_half_title_widget_iv_avatar);
    watchView = (TextView) root.findViewById(ResourceIds.id.live_half_title_widget_tv_watch);

    setStatusText(ResourceUtils4.getString(ResourceIds.string.dt_lv_live_status_living));
  }

  public final void setGifPlaying(boolean playing) {
    if (playing) {
      // A second start while already playing returns here without touching the drawable.
      if (context == null || animState == 1) {
        return;
      }
      animState = 1;
      try {
        if (statusDrawable == null) {
          // Created lazily on the first start and reused until stopGif recycles it.
          statusDrawable = new AnimatedGifDrawable(
            context.getResources(), ResourceIds.drawable.live_status);
        }
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageDrawable(statusDrawable);
        statusDrawable.start();
      } catch (Throwable tr) {
        LogUtils2.log(StringUtils2.concat(new String[] { "initGifDrawable failed=", tr.getMessage() }));
      }
    } else {
      stopGif();
    }
  }

  public final void setStatusVisible(boolean visible) {
    statusView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public final void setStatusText(String statusText) {
    // Null or empty text hides the label with GONE, so it takes no layout space.
    if (TextUtils.isEmpty(statusText)) {
      setStatusVisible(false);
    } else {
      setStatusVisible(true);
      statusView.setText(statusText);
    }
  }

  public final void stopGif() {
    if (animState == 0) {
      return;
    }
    animState = 0;
    if (statusDrawable != null) {
      // INVISIBLE keeps the icon's space, unlike the GONE used for the status label.
      statusIcon.setVisibility(View.INVISIBLE);
      statusIcon.setImageDrawable(null);
      statusDrawable.stop();
      statusDrawable.recycle();
      // Cleared after recycle so the next setGifPlaying(true) creates a new drawable.
      statusDrawable = null;
    }
  }

  public static interface ITitleWidgetListener {
    void onBackClick(View backView);
  }
}

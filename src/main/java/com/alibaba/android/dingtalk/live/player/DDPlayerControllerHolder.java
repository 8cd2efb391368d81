/*
 * Builds the bottom playback controller by inflating its layout and binding the base holder's
 * views and icon resources. It adds a rateView for the playback-rate label.
 */
package com.alibaba.android.dingtalk.live.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.AvSdkResources;
import unnamed.LiveResources;
import unnamed.VideoControllerHolder;

public class DDPlayerControllerHolder extends VideoControllerHolder {

    public TextView rateView;

    public DDPlayerControllerHolder(Context context) {
        // A null root means the layout root's own layout params are ignored until the parent that
        // later attaches rootView supplies them.
        rootView = LayoutInflater.from(context).inflate(LiveResources.AppLayout.layout_player_bottom_controller, null);
        // Ids come from both LiveResources and AvSdkResources. Each one must exist in this layout,
        // or findViewById returns null and that field stays null.
        playLayout = rootView.findViewById(LiveResources.AppId.video_controller_play_layout);
        playButton = (ImageView) rootView.findViewById(AvSdkResources.Id.video_controller_play_btn);
        currentTimeView = (TextView) rootView.findViewById(AvSdkResources.Id.video_controller_current_time);
        totalTimeView = (TextView) rootView.findViewById(AvSdkResources.Id.video_controller_total_time);
        seekBar = (SeekBar) rootView.findViewById(AvSdkResources.Id.video_controller_seekBar);
        fullscreenButton = (ImageView) rootView.findViewById(AvSdkResources.Id.video_controller_fullscreen);
        // These four fields hold drawable resource ids, not Drawable objects.
        pauseIcon = AvSdkResources.Drawable.avsdk_video_btn_pause;
        playIcon = AvSdkResources.Drawable.avsdk_video_btn_start;
        fullscreenIcon = AvSdkResources.Drawable.avsdk_video_fullscreen;
        unfullscreenIcon = AvSdkResources.Drawable.avsdk_video_unfullscreen;
        rateView = (TextView) rootView.findViewById(LiveResources.AppId.video_controller_rate);
    }
}

package com.alibaba.android.avbase.scene;

/** The scene a live is watched in: its views and plug-ins. */
public interface ILiveScene {
}

package com.alibaba.android.avbase.player;

/** Controls the live player of a session. */
public interface IPlayerController {
}

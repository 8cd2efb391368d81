package com.taobao.android.librace.platform;

/**
 * A touch on the engine's view, handed to native code.
 */
public class RaceTouchEvent {
    public int action;
    public float x;
    public float y;
}

package com.taobao.android.librace;

/**
 * A GL texture of the engine: its id and size.
 */
public class Texture2D {
    public int id;
    public int width;
    public int height;
}

package com.taobao.android.librace;

/**
 * A GL texture of the engine: its id and size.
 */
public class Texture2D {
    public int id;
    public int width;
    public int height;

    /** The engine that made it, or 0. */
    public long enginePtr;

    public Texture2D() {
    }

    public Texture2D(long enginePtr) {
        this.enginePtr = enginePtr;
    }

    /** Takes the engine's output texture and its size. */
    public void a(int id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    /** Drops the texture. */
    public void a() {
        this.id = 0;
        this.width = 0;
        this.height = 0;
    }
}

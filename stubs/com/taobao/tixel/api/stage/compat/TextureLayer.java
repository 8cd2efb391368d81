// Stands in for the maker's Tixel stage library: the layer that takes the input texture. It keeps
// what it is given.
package com.taobao.tixel.api.stage.compat;

public class TextureLayer {

    public int width;
    public int height;
    public int textureId;
    public int target;
    public float[] transform;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setTexture(int textureId, int target, float[] transform) {
        this.textureId = textureId;
        this.target = target;
        this.transform = transform;
    }
}

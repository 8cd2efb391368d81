// Stand-in for the WebRTC OES/RGB texture frame buffer (GPU): keeps size and matrix, draws nothing.
package org.webrtc.mozi;

import android.graphics.Matrix;

public class TextureBufferImpl implements VideoFrame.TextureBuffer {
    private final int width;
    private final int height;
    private final Matrix transformMatrix;

    public TextureBufferImpl(int width, int height, Matrix transformMatrix) {
        this.width = width;
        this.height = height;
        this.transformMatrix = transformMatrix;
    }

    public TextureBufferImpl applyTransformMatrix(Matrix matrix, int newWidth, int newHeight) {
        Matrix m = new Matrix(transformMatrix);
        m.preConcat(matrix);
        return new TextureBufferImpl(newWidth, newHeight, m);
    }

    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public VideoFrame.I420Buffer toI420() { return JavaI420Buffer.allocate(width, height); }
    @Override public void retain() { }
    @Override public void release() { }
}

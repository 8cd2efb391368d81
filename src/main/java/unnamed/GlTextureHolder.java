/*
 * Pairs an RGBA OpenGL frame buffer with a texture matrix, starting from an identity Android
 * Matrix converted to float-array form.
 */
package unnamed;

import android.graphics.Matrix;
import android.opengl.GLES20;

import org.webrtc.mozi.GlTextureFrameBuffer;
import org.webrtc.mozi.RendererCommon;

public final class GlTextureHolder {
    public final GlTextureFrameBuffer frameBuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);
    public final float[] textureMatrix = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(new Matrix());
}

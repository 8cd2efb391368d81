/*
 * Applies a skin beautifier to each working frame through a LiveConfiguredCompositor and writes
 * the result into an RGBA texture it owns. filter() runs processFrame either directly or under the
 * shared EglBase lock, as isSkipEglLock() decides. processFrame makes the EGL context current,
 * creates or resizes the compositor for the frame size, feeds the frame texture to the texture
 * layer, renders and points the frame at the output. Errors during a frame or a release are logged
 * with a stack trace, and the frame keeps its input texture.
 */
package owt.conference.videoeffect.beautify;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.taobao.taopai.engine.EngineModule;
import com.taobao.tixel.api.stage.compat.ConfiguredComposition;
import com.taobao.tixel.api.stage.compat.SkinBeautifierLayer;
import com.taobao.tixel.api.stage.compat.TextureLayer;
import com.taobao.tixel.stage.android.LiveConfiguredCompositor;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.GlUtil;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;

import owt.base.log.OwtLog;

import unnamed.FilterBase;

public class BeautifyTextureFilterV2P1 extends FilterBase {
    private LiveConfiguredCompositor compositor;

    private TextureLayer textureLayer;

    private Context context;

    /**
     * Identity matrix sent with every input texture, so the frame's own transformMatrix is not
     * passed to the layer.
     */
    private float[] transformMatrix;

    /**
     * GL id of the RGBA output, sized to engineWidth by engineHeight; 0 means none.
     */
    private int outputTexture;

    private int engineWidth;

    private int engineHeight;

    /**
     * Frames left to pass through unchanged after a reset or disabling.
     */
    private int skipFrames;

    /**
     * Parameter set given to the beautifier layer of every compositor this class creates.
     */
    private static final float[] beautifierParams = new float[]{ 0.5f, 0.5f };

    public BeautifyTextureFilterV2P1(final Context context) {
        this.context = context;
        this.transformMatrix = new float[16];
        Matrix.setIdentityM(this.transformMatrix, 0);
    }


    /**
     * Runs once per compositor. Everything is sized from the current frame, a size change
     * re-creates the compositor and output texture, and
     * EngineModule.initialize() is called again each time the compositor is re-created after
     * release.
     */
    private void initEngine(final Context context, final int width, final int height) {
        // A compositor already sized for this frame is reused. On a size change the compositor is
        // released before its output texture is deleted, so a new texture of the new size is made
        // below.
        if (null != this.compositor) {
            if (width == this.engineWidth && height == this.engineHeight) {
                return;
            }
            this.compositor.release();
            this.compositor = null;
            if (this.outputTexture > 0) {
                GLES20.glDeleteTextures(1, new int[]{this.outputTexture}, 0);
                this.outputTexture = 0;
            }
        }
        // Module initialization precedes every compositor creation, including the rebuilds after a
        // size change or release.
        EngineModule.initialize();
        this.compositor = new LiveConfiguredCompositor(context);
        this.compositor.initialize(width, height);
        this.engineWidth = width;
        this.engineHeight = height;
        final ConfiguredComposition compositor = this.compositor.a;
        // The texture layer is kept for per-frame input and sized to the frame; the beautifier
        // layer is switched on with the fixed parameters.
        final TextureLayer texture = compositor.getLayer(TextureLayer.class);
        this.textureLayer = texture;
        texture.setSize(width, height);
        final SkinBeautifierLayer beauty = compositor.getLayer(SkinBeautifierLayer.class);
        beauty.setEnabled(true);
        beauty.setBeautifierParameterSet(beautifierParams);

        // Storage is allocated empty; renderTo fills it each frame.
        if (this.outputTexture == 0) {
            this.outputTexture = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.outputTexture);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                    width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
    }

    @Override
    public void filter(EglBase eglBase, SurfaceTextureHelper.TextureInfo textureInfo) {
        if (!isWorking() || null == eglBase || null == textureInfo) {
            return;
        }
        // The base class decides whether GL work runs under the shared EGL lock.
        if (isSkipEglLock()) {
            processFrame(eglBase, textureInfo);
        } else {
            synchronized (EglBase.lock) {
                processFrame(eglBase, textureInfo);
            }
        }
    }

    private void  processFrame(final EglBase eglBase, final SurfaceTextureHelper.TextureInfo textureInfo) {
        eglBase.makeCurrent();
        try {
            initEngine(this.context, textureInfo.width, textureInfo.height);
            // Without a compositor, layer or output texture there is no result, so the frame keeps
            // its input.
            if (null == this.compositor || null == this.textureLayer || this.outputTexture <= 0) {
                return;
            }
            notifyBeforeFilter();
            // The texture target follows the frame type: external OES for OES frames, 2D for the
            // rest.
            if (textureInfo.type == VideoFrame.TextureBuffer.Type.OES) {
                this.textureLayer.setTexture(textureInfo.id, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.transformMatrix);
            } else {
                this.textureLayer.setTexture(textureInfo.id, GLES20.GL_TEXTURE_2D, this.transformMatrix);
            }
            this.compositor.renderTo(this.outputTexture, GLES20.GL_TEXTURE_2D);
            // Default bindings are restored so the next GL user is unaffected.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            // The first frame after a reset or disable keeps its original texture; later ones
            // switch to the RGB output.
            if (skipFrames > 0) {
                skipFrames -= 1;
            } else {
                textureInfo.id = this.outputTexture;
                textureInfo.type = VideoFrame.TextureBuffer.Type.RGB;
            }
            notifyAfterFilter();
        } catch (Throwable t) {
            OwtLog.e("BeautifyTextureFilterV2P1", "BeautifyTextureFilterV2P1 filter exception: " + t.getMessage());
            t.printStackTrace();
        }
    }

    /**
     * Deletes the output texture, then the compositor; errors are logged, not thrown. The next
     * frame rebuilds both through initEngine.
     */
    @Override
    public void release() {
        super.release();
        try {
            if (this.outputTexture > 0) {
                GLES20.glDeleteTextures(1, new int[]{this.outputTexture}, 0);
                this.outputTexture = 0;
            }

            if (null != this.compositor) {
                this.compositor.release();
                this.compositor = null;
            }
        } catch (Throwable t) {
            OwtLog.e("BeautifyTextureFilterV2P1", "BeautifyTextureFilterV2P1 release exception: " + t.getMessage());
            t.printStackTrace();
        }
    }

    /**
     * Arms one pass-through frame without calling the base onReset.
     */
    @Override
    public final void onReset() {
        skipFrames = 1;
    }

    /**
     * Disabling arms one pass-through frame for when the filter is enabled again.
     */
    @Override
    public final void setWorking(boolean working) {
        super.setWorking(working);
        if (!working) {
            skipFrames = 1;
        }
    }

    @Override
    public final String getFilterName() {
        return "V2P1";
    }
}

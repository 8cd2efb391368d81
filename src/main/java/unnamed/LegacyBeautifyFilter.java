/*
 * Beautifies camera textures through AlBeautify calls, with GLES20 textures in and out. filter()
 * checks its inputs and optionally takes the global EglBase lock. processFrame then makes the
 * context current, initializes the module once, renders into a reusable output texture and points
 * textureInfo at it. release tears the module down and deletes that texture, so a later frame
 * starts over.
 */
package unnamed;

import android.opengl.GLES20;

import com.taobao.xsandroidcamerademo.AlBeautify;
import com.taobao.xsandroidcamerademo.FilterConstants;
import com.taobao.xsandroidcamerademo.ImgTextureIdInfo;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.GlUtil;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;

public final class LegacyBeautifyFilter extends FilterBase {

    private boolean initialized;
    private ImgTextureIdInfo inputInfo = new ImgTextureIdInfo();
    private ImgTextureIdInfo outputInfo = new ImgTextureIdInfo();

    private void initModule() {
        // Runs the setup once between releases; release clears the flag.
        if (initialized) {
            return;
        }

        initialized = true;
        AlBeautify.InitEffectModule();
        AlBeautify.RemoveEffect(0);
        AlBeautify.AddEffect(1);
        AlBeautify.a();
    }

    @Override
    public final void filter(EglBase eglContext, SurfaceTextureHelper.TextureInfo textureInfo) {
        if (!isWorking() || eglContext == null || textureInfo == null) {
            return;
        }

        // When skipEglLock is false, frames are serialized with other holders of EglBase.lock.
        if (isSkipEglLock()) {
            processFrame(eglContext, textureInfo);

        } else {
            synchronized (EglBase.lock) {
                processFrame(eglContext, textureInfo);
            }
        }
    }

    private void processFrame(EglBase eglContext, SurfaceTextureHelper.TextureInfo textureInfo) {
        // The context must be current before the GL texture calls below.
        eglContext.makeCurrent();
        initModule();

        // Timing starts after initialization, so the one-time setup is not counted.
        this.notifyBeforeFilter();
        inputInfo.iId = textureInfo.id;
        inputInfo.iWidth = textureInfo.width;
        inputInfo.iHeight = textureInfo.height;
        inputInfo.iFormat = FilterConstants.Format_RGBA;

        // Output texture storage is allocated when iId is 0 and again whenever the frame size
        // changes. Other frames reuse it.
        if (this.outputInfo.iId == 0
                || this.outputInfo.iWidth != textureInfo.width
                || this.outputInfo.iHeight != textureInfo.height) {
            // For example, going from 640x480 to 1280x720 keeps the same texture id and only
            // reallocates its storage.
            if (this.outputInfo.iId == 0) {
                this.outputInfo.iId = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.outputInfo.iId);
            GLES20.glTexImage2D(
                    GLES20.GL_TEXTURE_2D,
                    0,
                    GLES20.GL_RGBA,
                    textureInfo.width,
                    textureInfo.height,
                    0,
                    GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE,
                    null);
        }
        outputInfo.iWidth = textureInfo.width;
        outputInfo.iHeight = textureInfo.height;
        outputInfo.iFormat = FilterConstants.Format_RGBA;

        AlBeautify.OneFrameProcess_NoFaceRelated_TexIn_TexOut(inputInfo, outputInfo, false, false,false);

        // write back frame to texture
        textureInfo.id = outputInfo.iId;
        textureInfo.type = VideoFrame.TextureBuffer.Type.RGB;

        this.notifyAfterFilter();
    }

    @Override
    public void release() {
        super.release();

        if (initialized) {
            AlBeautify.DeinitEffectModule();
            initialized = false;
        }

        // The id is reset to 0 so the next frame generates a new texture.
        if (this.outputInfo.iId > 0) {
            int[] textures = new int[1];
            textures[0] = this.outputInfo.iId;
            GLES20.glDeleteTextures(1, textures, 0);
            this.outputInfo.iId = 0;
        }
    }

    @Override
    public final String getFilterName() {
        return "Legacy";
    }
}

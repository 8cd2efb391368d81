/*
 * Wraps a MediaChainEngine beauty pipeline as a texture filter for captured video frames. On each
 * working frame, filter() lazily builds the engine and its GL helpers, redraws the incoming OES or
 * RGB texture into an RGBA frame buffer that serves as the engine's input, and renders. It then
 * points the frame's texture id, type and transform at the engine's output texture. Options given
 * to setParams are applied only when the engine is built, while setParam queues changes under a
 * lock that the render thread drains before each render. release() tears the engine down and
 * resets lastRotation, so the next frame rebuilds everything.
 */
package owt.conference.videoeffect.beautify;

import android.content.Context;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.view.Surface;
import android.view.WindowManager;

import com.taobao.android.librace.MediaChainEngine;
import com.taobao.android.librace.Texture2D;
import com.taobao.android.librace.exception.InitializationException;
import com.taobao.android.librace.platform.RaceInitParam;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.GlRectDrawer;
import org.webrtc.mozi.GlTextureFrameBuffer;
import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.SurfaceTextureHelper;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.WindowRotationContextHelper;

import owt.base.log.OwtLog;
import owt.base.utils.CastUtil;
import owt.base.utils.ConvertUtil;

import unnamed.NativeHandle;
import unnamed.FilterBase;

public class BeautifyTextureFilterRace  extends FilterBase {
    private final Context context;

    /**
     * Created on the first working frame in filter(), not in the constructor, so construction
     * needs no GL context; set back to null by release().
     */
    private MediaChainEngine engine;

    private Texture2D outputTexture;

    /**
     * Sampling transform used to draw the camera texture into frameBuffer; rebuilt from identity
     * on every frame.
     */
    private final Matrix transform = new Matrix();

    private GlRectDrawer drawer;

    private GlTextureFrameBuffer frameBuffer;

    /**
     * Count of frames still to pass through with their original texture; set to 1 after an output
     * rebuild, a reset or disabling.
     */
    private int skipFrames;

    /**
     * Map given to setParams, read only when the engine is created, so a later call takes effect
     * only after the next release().
     */
    private Map<BeautyFilterOption, Object> pendingOptions;

    /**
     * Options from setParam, which may arrive on any thread; guarded by its own monitor and
     * drained on the render thread.
     */
    private final Map<BeautyFilterOption, Object> pendingParams = new HashMap<>();

    /**
     * Rotation the frame buffer was last sized for; -1 matches no real rotation, so the first
     * frame, and the first frame after release, always size the buffer.
     */
    private int lastRotation = -1;

    /**
     * When false, rotation is taken as 0 and the display is never queried.
     */
    public boolean rotationEnabled = false;

    public BeautifyTextureFilterRace(final Context context) {
        this.context = context;
    }

    @Override
    public void filter(EglBase eglBase, SurfaceTextureHelper.TextureInfo textureInfo) {
        // A disabled filter or missing input leaves textureInfo untouched.
        if (!isWorking() || null == eglBase || null == textureInfo) {
            return;
        }
        if (this.engine == null)  {
            final RaceInitParam param = new RaceInitParam();
            param.withContext = false;
            param.toScreen = false;
            param.bizLine = "DingtalkMeeting";
            param.bizScene = "meeting";
            final MediaChainEngine engine;
            try {
                engine = new MediaChainEngine(context, param);
            } catch (InitializationException e) {
                OwtLog.i("BeautifyTextureFilterRace", "[BeautifyTextureFilterRace] init MediaChainEngine failed");
                // The engine field stays null, so creation is retried on the next frame while this
                // frame passes through.
                return;
            }
            this.engine = engine;
            // Stored options replace the built-in defaults; with none stored, a fixed set of
            // beauty types and params is used.
            if (null != this.pendingOptions) {
                applyOptions(this.pendingOptions);
            } else {
                engine.enableBeautyType(0, true);
                engine.enableBeautyType(4, true);
                engine.setBeautyParams(1, 0.5f);
                engine.setBeautyParams(3, 0.5f);
            }
            // Runs after either branch, so param 10 is 0 whatever the options hold.
            engine.setBeautyParams(10, 0.0f);
            this.drawer = new GlRectDrawer();
            this.frameBuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);
        }
        // The engine and GL calls below need this EGL context current.
        eglBase.makeCurrent();

        final int surfaceRotation = this.rotationEnabled ? getDisplayRotation(this.context) : 0;
        // Rebuilds on a rotation change or a change in pixel count. Only the product is compared,
        // so a 1280x720 frame followed by a 720x1280 one does not trigger it by itself. The first
        // frame always enters, since lastRotation starts at -1.
        if (lastRotation != surfaceRotation || 
                textureInfo.width * textureInfo.height != this.frameBuffer.getWidth() * this.frameBuffer.getHeight()) {
            OwtLog.i("BeautifyTextureFilterRace", "[BeautifyTextureFilterRace] device rotation or size changed, before rotation: "
            + lastRotation + ", now rotation: " + surfaceRotation + ". before size: " + frameBuffer.getWidth() + "x"
            + frameBuffer.getHeight() + ", now size: " + textureInfo.width + "x" + textureInfo.height);
            lastRotation = surfaceRotation;

            // A texture id of 0 means the buffer holds no GL texture yet, so there is nothing to
            // free.
            if (0 != this.frameBuffer.getTextureId()) {
                OwtLog.i("BeautifyTextureFilterRace", "[BeautifyTextureFilterRace] release pre GlTextureFrameBuffer");
                this.frameBuffer.release();
            }
            // At 90 or 270 degrees the buffer keeps the frame's width and height. At 0 or 180 they
            // are swapped, e.g. a 1280x720 frame gives a 720x1280 buffer. The engine gets the
            // buffer's texture as its input at the same size.
            if (surfaceRotation == 90 || surfaceRotation == 270) {
                this.frameBuffer.setSize(textureInfo.width, textureInfo.height);
                this.engine.setInputTexture(this.frameBuffer.getTextureId(), textureInfo.width, textureInfo.height);
            } else {
                this.frameBuffer.setSize(textureInfo.height, textureInfo.width);
                this.engine.setInputTexture(this.frameBuffer.getTextureId(), textureInfo.height, textureInfo.width);
            }

            // The old output no longer matches the new input, so it is dropped and one frame
            // passes through while the new output comes up.
            if (null != this.outputTexture) {
                this.outputTexture.a();
                this.skipFrames = 1;
            }
            // fetch the engine's auto-generated output texture
            final MediaChainEngine outputEngine = this.engine;
            outputEngine.checkInitialized();
            // A non-positive id means the engine made no output texture; outputTexture then
            // becomes null and frames keep their input.
            final int autoGenTexture = outputEngine.nAutoGenOutTexture(outputEngine.nativePtr);
            Texture2D output;
            if (autoGenTexture <= 0) {
                output = null;
            } else {
                // The engine's Texture2D wrapper is created once and reused, refreshed with the
                // new id and the size that nGetOutSize writes into outSize.
                if (outputEngine.outTexture == null) {
                    outputEngine.outTexture = new Texture2D(outputEngine.nativePtr);
                }
                final int[] outSize = new int[2];
                outputEngine.nGetOutSize(outputEngine.nativePtr, outSize);
                outputEngine.outTexture.a(autoGenTexture, outSize[0], outSize[1]);
                output = outputEngine.outTexture;
            }
            this.outputTexture = output;
        }

        // Builds a rotation or flip about the texture center: translate to (0.5, 0.5), transform,
        // translate back. At 0 degrees a front camera turns 90 and a back camera 270, and at 180
        // these swap. At 90 nothing changes, and at 270 the image flips vertically.
        this.transform.reset();
        this.transform.preTranslate(0.5f, 0.5f);
        if (surfaceRotation == 90) {
            this.transform.preScale(1.0f, 1.0f);
        } else if (surfaceRotation == 270) {
            this.transform.preScale(1.0f, -1.0f);
        } else if (surfaceRotation == 0) {
            this.transform.preRotate(isFrontFacing() ? 90.0f : 270.0f);
        } else if (surfaceRotation == 180) {
            this.transform.preRotate(isFrontFacing() ? 270.0f : 90.0f);
        }
        this.transform.preTranslate(-0.5f, -0.5f);


        // Separate matrix for the output frame: the input's own transform plus a turn chosen by
        // display angle alone, whatever the camera facing, e.g. 270 at 0 degrees.
        final Matrix matrix = RendererCommon.convertMatrixToAndroidGraphicsMatrix(textureInfo.transformMatrix);
        // apply transform
        matrix.preTranslate(0.5f, 0.5f);
        if (surfaceRotation == 90) {
            matrix.preScale(1.0f, 1.0f);
        } else if (surfaceRotation == 270) {
            matrix.preScale(1.0f, -1.0f);
        } else if (surfaceRotation == 0) {
            matrix.preRotate(270.0f);
        } else if (surfaceRotation == 180) {
            matrix.preRotate(90.0f);
        }
        matrix.preTranslate(-0.5f, -0.5f);

        // Draws the input into frameBuffer, whose texture is the engine's input, then binds the
        // default framebuffer again so later drawing does not land in it.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.getFrameBufferId());
        if (textureInfo.type == VideoFrame.TextureBuffer.Type.OES) {
            drawer.drawOes(textureInfo.id, RendererCommon.convertMatrixFromAndroidGraphicsMatrix(this.transform),
                    textureInfo.width, textureInfo.height,
                    0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        } else {
            drawer.drawRgb(textureInfo.id, RendererCommon.convertMatrixFromAndroidGraphicsMatrix(this.transform),
                    textureInfo.width, textureInfo.height,
                    0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        notifyBeforeFilter();
        // do set beauty only in this thread
        if (!this.pendingParams.isEmpty()) {
            synchronized (this.pendingParams) {
                applyOptions(this.pendingParams);
                this.pendingParams.clear();
            }
        }
        // Engine state is checked before each native call: GL state is reset, queued receiver
        // tasks run, then the frame is rendered into the output texture.
        this.engine.checkInitialized();
        this.engine.nResetAllGLState(this.engine.nativePtr);
        this.engine.checkInitialized();
        if (this.engine.receiver != null) {
            this.engine.receiver.runPendingTasks();
        }
        this.engine.nRender(this.engine.nativePtr);
        notifyAfterFilter();
        eglBase.swapBuffers();
        // While skipFrames is positive, the frame keeps its original texture and only the counter
        // drops. Otherwise, when an output exists, the frame is rewritten to the engine's RGB
        // texture and the output matrix.
        if (skipFrames > 0) {
            skipFrames -= 1;
        } else if (null != this.outputTexture) {
            textureInfo.id = this.outputTexture.id;
            textureInfo.type = VideoFrame.TextureBuffer.Type.RGB;
            textureInfo.transformMatrix = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(matrix);
        }
    }

    /**
     * Disabling arms one pass-through frame, so re-enabling starts with an unfiltered frame.
     */
    @Override
    public final void setWorking(boolean working) {
        super.setWorking(working);
        if (!working) {
            skipFrames = 1;
        }
    }

    /**
     * A reset runs the base reset, then arms one pass-through frame.
     */
    @Override
    public final void onReset() {
        super.onReset();
        skipFrames = 1;
    }

    /**
     * Observers hear of the release first. Native teardown runs only on an initialized engine, and
     * any error is logged and swallowed, so the frame buffer and drawer are still freed. Nulling
     * the engine and setting lastRotation to -1 make the next working frame rebuild everything.
     */
    @Override
    public void release() {
        super.release();
        final MediaChainEngine engine = this.engine;
        if (null != engine) {
            try {
                if (engine.isInitialized()) {
                    if (null != engine.outTexture) {
                        engine.outTexture.a();
                        engine.outTexture = null;
                    }
                    // Each chain node is released before the native engine, and the native pointer
                    // is cleared to 0 afterward.
                    for (NativeHandle node: engine.chainNodes) {
                        node.release();
                    }
                    engine.nRelease(engine.nativePtr);
                    engine.nativePtr = 0L;
                    engine.setReceiverRegistered(false);
                }
                OwtLog.i("BeautifyTextureFilterRace", "[BeautifyTextureFilterRace] release race engine");
            } catch (Throwable t) {
                OwtLog.e("BeautifyTextureFilterRace", "[BeautifyTextureFilterRace] release race engine failed: " + t.getMessage());
            }
        }
        this.engine = null;
        if (null != frameBuffer) {
            frameBuffer.release();
        }
        this.frameBuffer = null;
        if (null != drawer) {
            drawer.release();
        }
        this.drawer = null;
        this.lastRotation = -1;
    }

    @Override
    public final String getFilterName() {
        return "Race";
    }

    /**
     * Only stores the map reference; it is applied when the next engine is created, not to a
     * running engine.
     */
    @Override
    public final void setParams(Map<BeautyFilterOption, Object> params) {
        this.pendingOptions = params;
    }

    /**
     * Queued for the render thread; a repeated key keeps only the latest value.
     */
    @Override
    public final void setParam(BeautyFilterOption param, Object value) {
        synchronized (this.pendingParams) {
            this.pendingParams.put(param, value);
        }
    }

    /**
     * Does nothing without an engine or with an empty map. Feature switches come first, then each
     * BeautyFilterParam entry is sent as a numeric param, or as a filter string for FilterLut.
     */
    private void applyOptions(final Map<BeautyFilterOption, Object> options) {
        final MediaChainEngine engine = this.engine;
        if (null == engine || options.isEmpty()) {
            return;
        }
        // Skin toggles three beauty types together; turning it on also sets param 10 to 0.
        if (options.containsKey(BeautyFilterFeature.Skin)) {
            final boolean skin = ConvertUtil.parseBoolean(options.get(BeautyFilterFeature.Skin));
            engine.enableBeautyType(0, skin);
            engine.enableBeautyType(4, skin);
            engine.enableBeautyType(9, skin);
            if (skin) {
                engine.setBeautyParams(10, 0.0f);
            }
        }
        if (options.containsKey(BeautyFilterFeature.SkinFace)) {
            final boolean skinFace = ConvertUtil.parseBoolean(options.get(BeautyFilterFeature.SkinFace));
            engine.enableBeautyType(1, skinFace);
            if (skinFace) {
                engine.setBeautyParams(10, 0.0f);
            }
        }

        if (options.containsKey(BeautyFilterFeature.Filter)) {
            final boolean filter = ConvertUtil.parseBoolean(options.get(BeautyFilterFeature.Filter));
            engine.enableBeautyType(6, filter);
        }

        for (Map.Entry<BeautyFilterOption, Object> entry: options.entrySet()) {
            final BeautyFilterParam cast = CastUtil.cast(entry.getKey(), BeautyFilterParam.class);
            // FilterLut is handled before the numeric path because its defValue() is null, and
            // floatValue() on it would throw.
            if (cast == BeautyFilterParam.FilterLut) {
                engine.setFilter((String) options.get(BeautyFilterParam.FilterLut));
                continue;
            }
            // Keys whose cast yields null carry no numeric param and are skipped.
            if (null == cast) {
                continue;
            }
            // The param's defValue is the fallback given to parseFloat, e.g. 0.5 for
            // SkinWhitening, sent under param type 3.
            engine.setBeautyParams(cast.paramType(), ConvertUtil.parseFloat(entry.getValue(), cast.defValue().floatValue()));
        }
    }

    /**
     * Maps the display's Surface rotation constant to 0, 90, 180 or 270 degrees; any throwable
     * while querying falls back to 0.
     */
    private static int getDisplayRotation(Context context) {
        int orientation = 0;
        try {
            WindowManager wm = (WindowManager) WindowRotationContextHelper.wrapGetRotationContext(context).getSystemService(Context.WINDOW_SERVICE);
            switch(wm.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    orientation = 90;
                    break;
                case Surface.ROTATION_180:
                    orientation = 180;
                    break;
                case Surface.ROTATION_270:
                    orientation = 270;
                    break;
                case Surface.ROTATION_0:
                default:
                    orientation = 0;
                    break;
            }
        }
        catch (Throwable t) {
            OwtLog.i("BeautifyTextureFilterRace", "Cannot get display rotation: " + t.getMessage());
            orientation = 0;
        }
        return orientation;
    }
}

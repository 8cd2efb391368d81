/*
 * Renders remote video through an EGL context taken from a shared pool and relays frame callbacks
 * to a listener supplied at init. The constructor turns session config flags into render options.
 * Init stores the listener and starts the base renderer with this object as its own frame
 * listener, so every base callback passes through the methods here before reaching the outside
 * listener. Receive and render callbacks are forwarded only for the first frame unless the
 * multi-process flag allows every frame. Release clears the listener and both first-frame flags,
 * so a later init starts counting first frames afresh.
 */
package unnamed;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.GlRectDrawer;

import owt.base.OwtSessionConfig;
import owt.conference.api.VideoFrameType;
import owt.conference.egl.EglPool;
import owt.conference.egl.render.IVideoEglRender;
import owt.conference.ipc.interfaces.IRemoteVideoEglRender;

public final class RemoteEglRenderer extends VideoEglRenderBase implements IVideoEglRender.FrameRenderListener, IRemoteVideoEglRender {
   private final EglBase.Context eglContext;
   private IVideoEglRender.FrameRenderListener renderListener;
   private volatile boolean receivedFirstFrame;
   private volatile boolean renderedFirstFrame;
   /**
    * This flag is read once in the constructor. When true, every frame's receive and render
    * callbacks are forwarded; otherwise only the first of each is.
    */
   private final boolean multiProcessCallbackAllowed;

   public RemoteEglRenderer(String name, EglPool eglPool, EglBase.Context eglContext, OwtSessionConfig config) {
      super(name);
      this.eglContext = eglContext;
      this.multiProcessCallbackAllowed = config.getProperty(OwtSessionConfig.GrayKey.MULTI_PROCESS_ALLOW_FRAME_CALLBACK);
      this.setEglPool(eglPool);
      RenderOptions.Builder options = new RenderOptions.Builder();
      options.dropFrameWhenSurfaceInvalid = config.getProperty(OwtSessionConfig.GrayKey.DROP_FRAME_WHEN_SURFACE_INVALID);
      options.wakeMainThreadBeforeEglReleased = config.getProperty(OwtSessionConfig.GrayKey.WAKE_MAIN_THREAD_BEFORE_EGL_RELEASED);
      this.setRenderOptions(options.build());
   }

   @Override
   public final String init(IVideoEglRender.FrameRenderListener listener, int[] configAttributes) {
      this.renderListener = listener;
      // Passing this object as the frame listener routes the base class's callbacks through the
      // gating methods below. The outside listener is stored first so that callbacks arriving
      // after this call can find it.
      this.init(this.eglContext, this, configAttributes, new GlRectDrawer());
      return this.toString();
   }

   @Override
   public final void release() {
      // After the listener is cleared, later callbacks find null and are dropped. Resetting the
      // flags lets the first frame after a new init be forwarded again.
      super.release();
      this.renderListener = null;
      this.receivedFirstFrame = false;
      this.renderedFirstFrame = false;
   }

   @Override
   public final void onReceiveFrame(VideoFrameType type) {
      // For example, with the flag false, the first frame is forwarded and sets
      // receivedFirstFrame. Every later frame is then skipped until release clears the flag.
      if (this.multiProcessCallbackAllowed || !this.receivedFirstFrame) {
         // Copying the field into a local keeps the null check and the call on the same reference,
         // even if release clears the field in between.
         IVideoEglRender.FrameRenderListener listener = this.renderListener;
         if (listener != null) {
            listener.onReceiveFrame(type);
         }

         // The flag is set even when no listener was attached. A first frame that arrives without
         // a listener therefore still counts, and no later frame is forwarded in its place.
         this.receivedFirstFrame = true;
      }
   }

   @Override
   public final void onRenderFrame(VideoFrameType type) {
      if (this.multiProcessCallbackAllowed || !this.renderedFirstFrame) {
         IVideoEglRender.FrameRenderListener listener = this.renderListener;
         if (listener != null) {
            listener.onRenderFrame(type);
         }

         // The same rule as receiving applies: once set, only multiProcessCallbackAllowed lets
         // further render callbacks through.
         this.renderedFirstFrame = true;
      }
   }

   @Override
   public final void onFirstFrameRendered() {
      // First-frame and resolution-change callbacks are always forwarded whenever a listener is
      // set, whatever the multi-process flag says.
      IVideoEglRender.FrameRenderListener listener = this.renderListener;
      if (listener != null) {
         listener.onFirstFrameRendered();
      }

   }

   @Override
   public final void onFrameResolutionChanged(int width, int height, int rotation) {
      IVideoEglRender.FrameRenderListener listener = this.renderListener;
      if (listener != null) {
         listener.onFrameResolutionChanged(width, height, rotation);
      }

   }
}

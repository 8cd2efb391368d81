/*
 * Java front end of a native rendering engine. The constructor loads the native library once per
 * process, creates the native engine, registers a local broadcast receiver and reports the
 * business line and scene to Billing. The wrapper setters check that nativePtr is positive before
 * forwarding to native methods with that handle. The receiver queues debug environment variables
 * from broadcasts; they are applied only when runPendingTasks is called, on the thread that calls
 * it.
 */
package com.taobao.android.librace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.taobao.android.librace.exception.InitializationException;
import com.taobao.android.librace.platform.IVoiceListener;
import com.taobao.android.librace.platform.RaceInitParam;
import com.taobao.android.librace.platform.RaceTouchEvent;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import unnamed.NativeHandle;
import unnamed.RaceLibraryLoader;

/**
 * MediaChain引擎的java实现
 */
public class MediaChainEngine {

    /**
     * Application context, used for native setup, Billing and the LocalBroadcastManager lookup.
     */
    private Context context;

    private Texture2D oesTexture = null;
    /**
     * A value above zero means the native engine was created; zero or less means it was not.
     */
    public long nativePtr;

    public Texture2D outTexture = null;

    public ArrayList<NativeHandle> chainNodes = new ArrayList<NativeHandle>();

    public interface BizCallBackListener {
        public void onBizCallBack(int type, String msg);
    }

    /** Engine初始化 */
    public MediaChainEngine(Context ctx, RaceInitParam param)
            throws InitializationException{

        // Throws if the loader reports failure, so the block below always runs with the library
        // loaded; the second check just reads the cached flag.
        if(!ensureLibraryLoaded()) {
          throw new InitializationException((Throwable) null);
        }
        if(ensureLibraryLoaded()) {

            context = ctx.getApplicationContext();
            // If native creation returns zero or less, the receiver registered on the next line is
            // unregistered again before the exception at the end.
            nativePtr = nInitWithParam(context,  param);
            setReceiverRegistered(true);

            // 上报引擎初始化
            String bizLine = TextUtils.isEmpty(param.bizLine) ? "N/A" : param.bizLine;
            // Null or empty business line and scene are both reported as "N/A", so BillSetParam
            // never gets an empty value.
            String bizScene = TextUtils.isEmpty(param.bizScene) ? "N/A" : param.bizScene;

            Billing.BillSetParam(context, bizLine, bizScene);
        }

        if(!isInitialized()) {
          if(receiver != null) {
            setReceiverRegistered(false);
          }
          throw new InitializationException("race engine initialize failure");
        }
    }

    /**
     * Process-wide cache of the load result; a failed load leaves it false, so the next engine
     * construction tries again.
     */
    public static boolean libraryLoaded = false;

    private static boolean ensureLibraryLoaded() {
        if(libraryLoaded) {
            return true;
        }
        libraryLoaded = RaceLibraryLoader.load();
        return libraryLoaded;
    }

    private native long nInitWithParam(Context ctx, RaceInitParam param);
    public native int nAutoGenOutTexture(long nativePtr);

    private native void nSetBeautyParams(long nativePtr, int key, float value);

    private native float nGetBeautyParams(long nativePtr, int key);
    private native void nSetScreenViewport(long nativePtr, int x, int y, int width, int height);

    private native void nSetInputFlip(long nativePtr, int flip);

    private native void nSetOutputRect(long nativePtr, int x, int y, int width, int height);

    private native boolean nIsOutputNV12Data(long nativePtr);
    private native void nSetOutputNV12Data(long nativePtr);

    private native void nSetTouchEvent(long nativePtr, RaceTouchEvent touchEvent);

    public native void nResetAllGLState(long nativePtr);
    public native void nRender(long nativePtr);
    public native void nRelease(long nativePtr);
    private native void nPauseAll(long nativePtr);
    private native void nReplayAll(long nativePtr);
    private native void nResumeAll(long nativePtr);
    private native void nSetBizCallBack(long nativePtr, BizCallBackListener listener);
    private native void nSetEffect(long nativePtr, int data);
    private native void nSetFaceShapeClipEdge(long nativePtr, int edge);

    private native void nSetInputPixelBuffer(long nativePtr, ByteBuffer[] buffer_array, int[] stride_array, int width,
                                                             int height, int textute_id, int format, int rotation, int flip);
    private native void nSetRenderAndFaceFlip(long nativePtr, int renderFlop, int faceFlip) ;

    private native void nUpdateFaceShape(long nativePtr, int key, float value);

    private native float nGetFaceShape(long nativePtr, int key);

    private native boolean nAddMaterial(long nativePtr, String materialName, String materialResPath);

    private native boolean nRemoveMaterial(long nativePtr, String materialName, String materialContent);

    private native void nSetFilter(long nativePtr, String filterPath, boolean filterFilterEnable);

    private native void nSetBitmap(long nativePtr, Bitmap bitmap, String key, float width, float height, float ofx, float ofy);
    private native void nSetBitmapByFilePath(long nativePtr, String file_path, String key, float width, float height, float ofx, float ofy);

    private native void nRemoveBitmap(long nativePtr, String key);

    private native void nRemoveAllBitmap(long nativePtr);

    private native void nEnableBeautyType(long nativePtr, int id, boolean enable, boolean has_video_mode);

    private native boolean nIsBitmapExit(long nativePtr, String key);

    private native void nUpdateOutTexture(long nativePtr, int textureId, int width, int height);

    private native void nRemoveOutTexture(long nativePtr);

    private native void nSetCurrentPts(long nativePtr, long chainId);

    private native void nSetVoiceListener(long nativePtr, IVoiceListener nativeViceListener);

    private native String nGetEngineParam(long nativePtr, int key) ;
    private native void nSetEngineParam(long nativePtr, int key, String value);

    private native void nUpdateOesTextureMatrix(long nativePtr, float[] matrix);

    private native long nGetScene(long nativePtr);

    private native void nEnableFitBlur(long nativePtr, boolean onOff, int left,
                                                       int top, int blink_thickness, int blur_intensity);

    native void nSetEnvVar(long nativePtr, String key, String value);

    public native void nSetInputTexture(long nativePtr, int textureId, int width, int height, boolean needFlip, int defaultRotation);

    public native void nSetInputYuvTexture(long nativePtr, int id1, int id2, int width, int height, int format,
                                                           int id3, int id4);

    public native void nGetOutSize(long nativePtr, int[] Size);

    /**
     * Static natives take no engine handle but still need the library, which in this class only
     * the constructor loads.
     */
    public static native int nGetVersion(int index, int type );

    public static native void nUpdateBizData(int bizID, String newData);

    /**
     * Forwards with no flip and rotation 0; checkInitialized throws IllegalStateException first if
     * the engine was never created.
     */
    public final void setInputTexture(int textureId, int width, int height) {
        checkInitialized();
        nSetInputTexture(nativePtr, textureId, width, height, false, 0);
    }

    public final void setFilter(String filterPathOrContent) {
        checkInitialized();
        // Accepts a path or content string and passes false as the native boolean argument on
        // every call.
        nSetFilter(nativePtr, filterPathOrContent, false);
    }

    public final void setBeautyParams(int type, float value) {
        checkInitialized();
        nSetBeautyParams(nativePtr, type, value);
    }

    public final void enableBeautyType(int id, boolean enable) {
        checkInitialized();
        // Passes false for the video-mode argument on every call.
        nEnableBeautyType(nativePtr, id, enable,false );
    }

    /**
     * Non-null while registered; setReceiverRegistered creates or clears it.
     */
    public MyBroadcastReceiver receiver;

    /**
     * Handles local broadcasts with action PixelAI_RACE_OPEN by queueing work; nothing touches the
     * native engine until runPendingTasks.
     */
    public final class MyBroadcastReceiver extends BroadcastReceiver {

        MediaChainEngine engine;

        /**
         * Guarded by this receiver's monitor, since addTask and runPendingTasks are both
         * synchronized on it.
         */
        ArrayList<Runnable> pendingTasks = new ArrayList<>();

        MyBroadcastReceiver(MediaChainEngine engine) {
            this.engine = engine;
        }

        private synchronized void addTask(Runnable task) {
            pendingTasks.add(task);
        }

        /**
         * Runs tasks in insertion order, then clears the list; a task that throws stops the loop
         * before clear, so every queued task, including ones already run, stays queued.
         */
        public synchronized final void runPendingTasks() {
            for(Runnable task : pendingTasks) {
                task.run();
            }
            pendingTasks.clear();
        }

        @Override
        final public void onReceive(Context arg0, Intent arg1) {

            // Only the MakeupDebug and FaceShapeDebug extras are read, and missing or empty ones
            // are skipped, so one broadcast queues zero, one or two tasks.
            if("PixelAI_RACE_OPEN".equals(arg1.getAction())) {
                String[] envKeys = {
                        "MakeupDebug", "FaceShapeDebug"
                };

                for(int i = 0; i < envKeys.length; ++i) {
                    // Declared final so the anonymous Runnable can capture them.
                    final String key = envKeys[i];
                    final String value = arg1.getStringExtra(key);
                    if(TextUtils.isEmpty(value)) {
                      continue;
                    }
                    addTask(new Runnable() {
                        @Override
                        public void run() {
                            engine.checkInitialized();
                            engine.nSetEnvVar(engine.nativePtr, key, value);
                        }
                    });

                }
            }
        }
    }

    /**
     * Needs context set first, since the manager is looked up from it. Enabling builds a fresh
     * receiver, so tasks queued on an earlier one are not carried over.
     */
    public final void setReceiverRegistered(boolean enable) {
        LocalBroadcastManager manager =
                LocalBroadcastManager.getInstance(this.context);
        if(enable) {
            receiver = new MyBroadcastReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("PixelAI_RACE_OPEN");
            manager.registerReceiver(receiver, filter);
        } else {
            manager.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public final boolean isInitialized() {
        return (nativePtr > 0);
    }

    /**
     * Guard for the four wrapper setters and the queued receiver tasks; it throws rather than pass
     * a non-positive handle to native code.
     */
    public final void checkInitialized() {
        if(!isInitialized()) {
            throw new IllegalStateException("race engine is illegal state");
        }
    }

}

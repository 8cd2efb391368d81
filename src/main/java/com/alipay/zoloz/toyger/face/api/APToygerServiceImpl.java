/*
 * Wraps a ToygerFaceService behind the APToygerService interface. initService builds and
 * initialises the engine with fixed algorithm and upload JSON plus a public key. The detect
 * methods copy each YUV preview frame into one reused direct buffer and pass it to processImage.
 * The engine reports back through mToygerFaceCallback, which turns each state update into an
 * APToygerFrameFaceDetail for the delegate. The isClosed flag gates frame submission: it is true
 * until an init succeeds and is set again by closeService. Call initService before detecting;
 * setDelegate may be called at any time, because the callback reads the delegate field on every
 * update.
 */
package com.alipay.zoloz.toyger.face.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.alibaba.fastjson.JSON;
import com.alipay.zoloz.toyger.ToygerLog;
import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.toyger.face.ToygerFaceAttr;
import com.alipay.zoloz.toyger.face.ToygerFaceCallback;
import com.alipay.zoloz.toyger.face.ToygerFaceService;
import com.alipay.zoloz.toyger.face.ToygerFaceState;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class APToygerServiceImpl implements APToygerService {
    private static final String TAG = APToygerServiceImpl.class.getSimpleName();

    private ToygerFaceService mToygerFaceService;
    private Context mContext;

    /**
     * A single direct buffer shared by both detect methods; it is refilled only after the service
     * reports that it is not processing.
     */
    private ByteBuffer mByteBufferFace;

    private BlockingQueue<APToygerYUVFrame> mYUVFrames = new LinkedBlockingQueue<>(1);

    private APToygerServiceDelegate mAPFDServiceDelegate;

    /**
     * Starts true, so detect calls return early until an initService call succeeds; a failed init
     * leaves it true.
     */
    private AtomicBoolean isClosed = new AtomicBoolean(true);


    /**
     * Base algorithm config; the map-taking initService parses it and may add a needRawFrame entry
     * before passing it on.
     */
    private String toygerAlgorithmConfig = "{\"quality_min_quality\":1001}";
    /**
     * Passed unchanged as the upload config by both initService overloads.
     */
    private String toygerUploadConfigString = "{\"mode\":\"2.0\","
            + "\"desiredWidth\":480,"
            + "\"minquality\":101,"
            + "\"upload_compress_rate\":0.8,"
            + "\"collection\":[\"Pano\",\"Dark\"],"
            + "\"log_classifier\":1}";


    /**
     * Sent to the engine under the pubkey key on every init.
     */
    String pubKey = "-----BEGIN PUBLIC KEY-----\n" +
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAybK3rVKEe8tVjPhBlibKpb2w/vCI" +
            "NAzq01lBhoUJYhSgK7JfZ5E6MwtHTpQuVHHgXkVDQsYqXRJVv+Cu5DnsfTGFT4HqKlZDnxzf" +
            "w5MefZUHuMVQbm4bsnT5nWDJ2V2tARmWx7JLtNOqPazntHB4U1UQfb2Qa/G1Oodns1fWgPyn" +
            "TwS+2NBX9UBytdXgjSATxgR0sVlh2aHuULAEhggCNObBb14pw5Bwl2gSxnlS8HADF+lvfOlp" +
            "hNSKlwlAS0W4Z1ztQ2L8BPfTZy21p1sEhYz0btUh3+J86vYrBWrF2R8oUcQJ+95JDrjFAx1b" +
            "Fy3pE6cSnHJ5ytpPvMkTp7IWBQIDAQAB\n" +
            "-----END PUBLIC KEY-----";

    private boolean isPaused = false;


    /**
     * Throws on a null context. Builds a new ToygerFaceService each call, releasing any earlier
     * instance first.
     */
    @Override
    public int initService(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        this.mContext = context;
        ToygerLog.i(TAG, "init");
        isPaused = false;
        // Marked closed before the release so detect calls that arrive during re-initialisation
        // return early instead of using the service being replaced.
        isClosed.set(true);
        releaseService();

        ToygerLog.i("ToygerFaceService init");
        mToygerFaceService = new ToygerFaceService();

        Map<String, Object> serviceParams = new HashMap<>();
        serviceParams.put("pubkey", pubKey);
        serviceParams.put("meta_serializer", "1");
        serviceParams.put("is_mirror", "false");


        boolean isInitSuc = false;
        ToygerLog.i("ToygerFaceService isInitSuc start");
        // A false result sends control to the failure branch, which releases the new service and
        // keeps isClosed true, giving 103; success gives 100.
        isInitSuc = mToygerFaceService.init(mContext, mToygerFaceCallback, toygerAlgorithmConfig, toygerUploadConfigString, serviceParams);
        ToygerLog.i("ToygerFaceService isInitSuc end");
        if (!isInitSuc) {
            releaseService();
            ToygerLog.e(TAG, "ToygerFaceService init failed!");
            return 103;
        }
        ToygerLog.e(TAG, "ToygerFaceService init succ!");


        isClosed.set(false);
        return 100;
    }

    /**
     * Follows the same flow as the other overload, but lets the caller extend the engine params
     * and choose needRawFrame; serviceParams1 must be non-null because its toString runs before
     * the try block.
     */
    @Override
    public int initService(Context context, Map<String, String> serviceParams1) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        this.mContext = context;
        ToygerLog.i(TAG, "init");
        isPaused = false;
        isClosed.set(true);
        releaseService();

        ToygerLog.i(TAG, "initService config" + serviceParams1.toString());
        boolean isInitSuc = false;

        try {
            HashMap<String,Object> map = JSON.parseObject(toygerAlgorithmConfig, HashMap.class);
            // Only the strings true or false, in any letter case, are copied: TRUE is passed on as
            // TRUE, while yes or a null value is dropped and the base config goes through as
            // re-serialised JSON.
            if (serviceParams1.containsKey("needRawFrame")) {
                String value = serviceParams1.get("needRawFrame");
                if (value!=null && (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))) {
                    map.put("needRawFrame", (String) serviceParams1.get("needRawFrame"));
                }
            }
            String algorithmConfigStr = JSON.toJSONString(map);
            ToygerLog.i(TAG, "initService algorithmConfigStr:  " +algorithmConfigStr);

            mToygerFaceService = new ToygerFaceService();
            Map<String, Object> serviceParams = new HashMap<>();
            serviceParams.put("pubkey", pubKey);
            serviceParams.put("meta_serializer", "1");
            serviceParams.put("is_mirror", "false");
            // putAll runs last, so a caller entry named pubkey, meta_serializer or is_mirror
            // replaces the default set just above.
            serviceParams.putAll(serviceParams1);

            ToygerLog.i("ToygerFaceService isInitSuc start");
            isInitSuc = mToygerFaceService.init(mContext, mToygerFaceCallback, algorithmConfigStr, toygerUploadConfigString, serviceParams);
            ToygerLog.i("ToygerFaceService isInitSuc end");
        } catch (Exception e) {
            ToygerLog.e(TAG, "ToygerFaceService init failed" + e);
        }


        if (!isInitSuc) {
            releaseService();
            ToygerLog.e(TAG, "ToygerFaceService init failed!");
            return 103;
        }
        ToygerLog.e(TAG, "ToygerFaceService init succ!");


        isClosed.set(false);
        return 100;
    }




    @Override
    public void setDelegate(APToygerServiceDelegate delegate) {
        mAPFDServiceDelegate = delegate;
    }

    @Override
    public void detectFace(byte[] yuv, int previewWidth, int previewHeight, int angle) {
        if (isClosed.get()) {
            return;
        }
        if (mToygerFaceService == null) {
            return;
        }
        if (yuv == null) {
            return;
        }
        // Checked before the shared buffer is refilled, so nothing is written into it while the
        // service reports work in progress.
        if (mToygerFaceService.isProcessing()) {
            return;
        }

        try {
            // The direct buffer is sized by the first frame and reused while later frames fit.
            if (mByteBufferFace == null || mByteBufferFace.capacity() < yuv.length) {
                // For example, a first frame of 460800 bytes allocates 460800; a later 307200-byte
                // frame reuses that buffer, while a 921600-byte frame replaces it.
                mByteBufferFace = ByteBuffer.allocateDirect(yuv.length);
            } else {
                mByteBufferFace.clear();
            }
            mByteBufferFace.put(yuv);
            // flip sets position 0 and limit yuv.length, so a reused larger buffer exposes only
            // this frame's bytes and not leftovers from a bigger earlier frame.
            mByteBufferFace.flip();

        } catch (BufferUnderflowException e) {
            ToygerLog.w(TAG, "mByteBufferFace copy bytebuffer error " + e);
            return;
        }
        TGFrame tgFrame = new TGFrame(mByteBufferFace, previewWidth, previewHeight, angle, 0, 0);
        List<TGFrame> frames = new ArrayList<>();
        frames.add(tgFrame);
        boolean suc = mToygerFaceService.processImage(frames, null);
        ToygerLog.d(TAG, "frame.suc:" + suc + " a " + angle + " w " + previewWidth + " h " + previewHeight + " l " + yuv.length);

        return;
    }

    @Override
    public boolean detectFacewithoutFrameBack(byte[] yuv, int previewWidth, int previewHeight, int angle) {
        boolean suc = false;
        if (isClosed.get()) {
            return suc;
        }
        if (mToygerFaceService == null) {
            return suc;
        }
        if (yuv == null) {
            return suc;
        }
        if (mToygerFaceService.isProcessing()) {
            return suc;
        }

        try {
            if (mByteBufferFace == null || mByteBufferFace.capacity() < yuv.length) {
                mByteBufferFace = ByteBuffer.allocateDirect(yuv.length);
            } else {
                mByteBufferFace.clear();
            }
            mByteBufferFace.put(yuv);
            mByteBufferFace.flip();

        } catch (BufferUnderflowException e) {
            ToygerLog.w(TAG, "mByteBufferFace copy bytebuffer error " + e);
            return suc;
        }
        TGFrame tgFrame = new TGFrame(mByteBufferFace, previewWidth, previewHeight, angle, 0, 0);
        List<TGFrame> frames = new ArrayList<>();
        frames.add(tgFrame);
        suc = mToygerFaceService.processImage(frames, null);
        ToygerLog.d(TAG, "frame.suc:" + suc + " a " + angle + " w " + previewWidth + " h " + previewHeight + " l " + yuv.length);

        return suc;
    }


    @Override
    public void pause() {
        if (mToygerFaceService != null) {
            mToygerFaceService.pause();

        }
    }

    @Override
    public void resume() {

        if (mToygerFaceService != null) {
            mToygerFaceService.resume();
        }

    }


    @Override
    public int closeService() {
        ToygerLog.i(TAG, "closeService");
        if (!isClosed.get()) {
            isClosed.set(true);

            if (mToygerFaceService != null) {
                mToygerFaceService.release();
                mToygerFaceService = null;
            }
        }

        return 100;
    }

    /**
     * Unlike closeService, this leaves isClosed untouched, so each caller sets the flag itself.
     */
    private void releaseService() {
        if (mToygerFaceService != null) {
            mToygerFaceService.release();
            mToygerFaceService = null;
        }
    }

    /**
     * Engine callback shared by both init paths; only state updates reach the delegate, and every
     * other hook returns false, does nothing, or echoes its input.
     */
    private ToygerFaceCallback mToygerFaceCallback = new ToygerFaceCallback() {

        @Override
        public boolean onStateUpdated(ToygerFaceState faceState, ToygerFaceAttr faceAttr, Map<String, Object> extras) {
            ToygerLog.i(TAG, "onStateUpdated start");
            // Locks on the outer instance so updates arriving on different threads build and
            // deliver their details one at a time.
            synchronized (APToygerServiceImpl.this) {
                APToygerFrameFaceDetail detail = new APToygerFrameFaceDetail();
                detail.addToygerInfo(faceState, faceAttr, extras);
                if (mAPFDServiceDelegate != null) {
                    mAPFDServiceDelegate.onFrameDetected(detail);
                }
                return false;
            }
        }

        @Override
        public boolean onComplete(int retCode, byte[] encryptImage, byte[] extra, boolean otp) {
            ToygerLog.i(TAG, "onComplete start");
            return false;
        }

        @Override
        public void onAsyncUpload(int i, byte[] bytes, byte[] bytes1, boolean b) {

        }

        @Override
        public boolean onHighQualityFrame(Bitmap bitmap, ToygerFaceAttr toygerFaceAttr) {
            return false;
        }

        @Override
        public boolean onEvent(int i, Map<String, Object> map) {
            return false;
        }

        @Override
        public PointF onAlignDepthPoint(PointF pointF) {
            // Returns a new PointF with the same coordinates rather than the argument itself; a
            // null point throws NullPointerException.
            return new PointF(pointF.x, pointF.y);
        }

    };


}

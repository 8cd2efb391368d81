/*
 * Captures one preview frame of a card, crops it to the on-screen card frame, saves it as a JPEG
 * and, for name cards, uploads it for recognition before handing the result back to the launching
 * screen. A shutter press sets captureRequested, either at once or after an autofocus success or a
 * 5 s timeout, and the next onPreviewFrame consumes it. That frame is saved on a worker thread
 * while the main thread freezes the preview and animates a scan line. The recognition callback
 * stores recognizeResult and mediaId, and a 500 ms delayed task delivers them; a 10 s fallback
 * delivers as well, with resultDelivered letting only the first delivery finish the activity. The
 * surfaceAvailable and callbackRegistered flags tie camera start and stop to both the surface
 * callbacks and the fragment lifecycle.
 */
package com.taobao.ma.ui.recognition;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.android.dingtalk.permission.annotation.NeedsPermission;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.extras.EnumExtras;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDUpgradeDialog;
import com.alibaba.android.scan.camera.AutoFocusManager;
import com.alibaba.android.scan.camera.CameraManager;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.settings.CloudSetting;
import com.alipay.camera.base.AntCamera;
import com.taobao.ma.model.CardInfoObject;
import com.taobao.ma.model.RecognizeResponseObject;
import com.taobao.ma.ui.ScanBaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.CameraPermissionDispatcher;
import unnamed.CardRecognizeService;
import unnamed.FastJsonUtils;
import unnamed.FileCopyUtils;
import unnamed.MainHandler6;
import unnamed.R;
import unnamed.ScanLog;
import unnamed.ScanPerfTracker;
import unnamed.ScanStorage;
import unnamed.StringUtils2;
import unnamed.TrackerManager;

/**
 * Implements the preview and surface callbacks itself, so frames arrive in onPreviewFrame directly
 * and the camera is opened only once a surface exists.
 */
public class RecognizeCardFragmentV2 extends ScanBaseFragment implements Camera.PreviewCallback, SurfaceHolder.Callback {
    /**
     * Computed once when the class loads, from the application context; every saved card image
     * goes under this directory, optionally in a "scan" subdirectory.
     */
    private static final String cacheDir = FileCopyUtils.getStorageDir(Doraemon.getContext()).getAbsolutePath();
    private EnumExtras.RecognizeCardType recognizeType;
    private CameraSurfaceView surfaceView;
    private CameraFrontView cameraFrontView;
    private SurfaceHolder surfaceHolder;
    CameraManager cameraManager;
    private Camera.Size previewSize;
    /**
     * Pixel format read from the camera parameters in startCamera and passed to YuvImage, which
     * only accepts NV21 or YUY2 data.
     */
    private int previewFormat;
    boolean hasAutoFocus;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to decide between
     * starting the camera now and waiting for the surface.
     */
    private boolean surfaceAvailable = false;
    /**
     * Ensures the holder callback is added once and removed only if it was added.
     */
    private boolean callbackRegistered = false;
    /**
     * Set when the shutter is pressed on an autofocus device; cleared by whichever of focus
     * success or the 5 s timeout turns it into a capture request.
     */
    boolean autoFocusPending = false;
    /**
     * Consumed by the next non-null preview frame, which then resets it.
     */
    boolean captureRequested = false;
    /**
     * Becomes true after the first capture and stays true, so onResume no longer restarts the
     * camera and the frozen frame stays on screen.
     */
    private boolean captured = false;
    private MediaPlayer shutterSound;
    /**
     * Vertical offset of the scan line within the card frame; each animation frame eases it toward
     * scanLineTarget.
     */
    float scanLinePosition;
    float scanLineTarget;
    ImageView viewfinderImage;
    private ImageButton shutterButton;
    /**
     * Crop rectangle in preview-frame coordinates, written on each save.
     */
    private Rect savedCardRect;
    /**
     * Shared by the three delivery paths so that only the first one sends the result and finishes
     * the activity.
     */
    boolean resultDelivered = false;
    String recognizeResult;
    String mediaId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final int getLayoutId() {
        // The base class uses this layout; onCreateView reads rootView right after the super call,
        // so that call must come first.
        return R.layout.activity_scan_bizcard_camera;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        surfaceView = (CameraSurfaceView) rootView.findViewById(R.id.camera_surfaceview);
        cameraFrontView = (CameraFrontView) rootView.findViewById(R.id.camera_front);
        viewfinderImage = (ImageView)rootView.findViewById(R.id.viewfinder_rayq);
        // Dims the scan-line image to 20% opacity.
        viewfinderImage.setAlpha(0.2f);
        surfaceHolder = surfaceView.getSurfaceHolder();
        surfaceView.setDrawingCacheEnabled(true);
        surfaceView.setDrawingCacheBackgroundColor(Color.RED);
        shutterButton = (ImageButton) rootView.findViewById(R.id.btn_shutter);
        shutterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recognition needs an upload, so without a network the press only shows a toast
                // and no capture is requested.
                if (!ActivityUtils2.isNetworkConnected((Context) getActivity())) {
                    ActivityUtils2.showToast(R.string.network_no_connection);
                    return;
                }
                // With autofocus, capture waits for focus: the listener set up in
                // initCameraManager or this 5 s timeout sets captureRequested, and each clears the
                // token's messages so the other does nothing.
                if (hasAutoFocus) {
                    autoFocusPending = true;
                    // Posted under a token so that focus success, stopCamera and onPause can all
                    // cancel it with removeCallbacksAndMessages.
                    MainHandler6.getInstance().postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            MainHandler6.getInstance().removeCallbacksAndMessages(AUTO_FOCUS_DELAY_MSG_TOKEN);
                            // autoFocusPending is already false if focus success handled the
                            // press, and the liveness checks skip it after the fragment is
                            // detached.
                            if (cameraManager != null && autoFocusPending
                                    && ActivityUtils2.isActivityAlive(getActivity())
                                    && isAdded()) {
                                if (cameraManager.camera != null) {
                                    // Stops any focus cycle before the frame is taken.
                                    cameraManager.camera.cancelAutoFocus();
                                }
                                captureRequested = true;
                                autoFocusPending = false;
                            }
                        }
                    }, AUTO_FOCUS_DELAY_MSG_TOKEN, SystemClock.uptimeMillis() + 5000);
                } else {
                    // Without autofocus, the very next preview frame is captured.
                    autoFocusPending = false;
                    captureRequested = true;
                }
            }
        });

        // The card type comes from the fragment extras; only NameCard leads to a recognition
        // upload in onPreviewFrame.
        recognizeType = (EnumExtras.RecognizeCardType)
                extras.getSerializable(EnumExtras.RecognizeCardType.class.getName());
        // A missing type finishes the host activity, but this method still goes on to build and
        // return the view.
        if (recognizeType == null) {
            getActivity().finish();
        }
        // If the feature query throws, hasAutoFocus stays false and the shutter falls back to
        // immediate capture.
        try {
            PackageManager pm = getActivity().getPackageManager();
            hasAutoFocus = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        } catch (Exception e) {
            e.printStackTrace();
            ScanLog.log("RecognizeCardActivity", "checkAutoFocus: %s", e.getMessage());
        }
        if (!hasAutoFocus) {
            ActivityUtils2.showToast(R.string.loss_auto_focus);
        }

        // Only on API 19 with CAMERA already granted is the manager created here; every other case
        // goes through the permission dispatcher, which calls initCameraManager once the
        // permission is granted.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT
                && PermissionChecker.checkSelfPermission(
                getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initCameraManager();
        } else {
            CameraPermissionDispatcher.initCameraManagerWithPermissionCheck(this);
        }
        return rootView;
    }

    /**
     * Token shared by the delayed focus timeout and every call that cancels it.
     */
    private static final String AUTO_FOCUS_DELAY_MSG_TOKEN = "token_msg_auto_focus_delay";

    /**
     * Creates the CameraManager and wires autofocus success to a pending shutter press. A
     * construction failure is caught, which leaves the field null; it is then reported as a failed
     * scan and onCameraError is called. On a later call the field still holds the previous
     * manager, so a failed construction is not detected.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public final void initCameraManager() {
        try {
            cameraManager = new CameraManager(getActivity());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (cameraManager == null) {
            TrackerManager.getInstance().commitRateFail("scan", "scan_rate", "", "camera manager is null");
            onCameraError();
            return;
        }
        cameraManager.autoFocusInterval = 1000;
        EventButler eb = (EventButler)Doraemon.getArtifact("EVENTBUTLER");
        // Registered through the event butler's newCallback with the activity rather than set
        // directly.
        cameraManager.autoFocusListener = eb.newCallback(new AutoFocusManager.OnAutoFocusListener() {
            @Override
            public void onFocus(boolean success) {
                // Only a successful focus completes a pending press; after a failed focus, the 5 s
                // timeout still turns the press into a capture.
                if (success) {
                    MainHandler6.getInstance().removeCallbacksAndMessages(AUTO_FOCUS_DELAY_MSG_TOKEN);
                    if (cameraManager != null && autoFocusPending
                            && ActivityUtils2.isActivityAlive(getActivity())
                            && isAdded()) {
                        if (cameraManager.camera != null) {
                            cameraManager.camera.cancelAutoFocus();
                        }
                        captureRequested = true;
                        autoFocusPending = false;
                    }
                }
            }
        }, AutoFocusManager.OnAutoFocusListener.class, getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the generated dispatcher run initCameraManager or toggleFlash once the requested
        // permission is granted.
        CameraPermissionDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shows a consent dialog only while this cloud setting is empty; agree stores "1", and
        // reject or cancel stores "0", so once answered it is not shown again.
        String value = CloudSettingMemCache.getInstance().getValue("dt_org", "share_biz_card");
        if (TextUtils.isEmpty(value)) {
            final DDUpgradeDialog dialog = new DDUpgradeDialog(getActivity());
            Bundle bundle01 = new Bundle();
            bundle01.putInt("resource", R.drawable.card2_data_collection_tip_img);
            bundle01.putString("title", getString(R.string.dt_scan_card_privacy_auth_title));
            bundle01.putString("content", getString(R.string.dt_scan_card_privacy_auth_tip));
            ArrayList<Bundle> bundles = new ArrayList<Bundle>();
            bundles.add(bundle01);
            dialog.setPages(bundles);
            dialog.negativeText = getString(R.string.dt_scan_card_privacy_auth_reject);
            dialog.positiveText = getString(R.string.action_agree);
            // An outside tap cannot dismiss it, but back still cancels, and the cancel listener
            // records that as a rejection.
            dialog.setCanceledOnTouchOutside(false);
            dialog.positiveClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScanLog.commitEvent("contact_exter_list_add_namecard_agree");
                    CloudSettingMemCache.getInstance().setValue("dt_org", "share_biz_card", "1", CloudSetting.EffectScopeType.ALL);
                    dialog.dismiss();
                }
            };
            dialog.negativeClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScanLog.commitEvent("contact_exter_list_add_namecard_noagree");
                    CloudSettingMemCache.getInstance().setValue("dt_org", "share_biz_card", "0", CloudSetting.EffectScopeType.ALL);
                    dialog.dismiss();
                }
            };
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog1) {
                    ScanLog.commitEvent("contact_exter_list_add_namecard_cancel");
                    CloudSettingMemCache.getInstance().setValue("dt_org", "share_biz_card", "0", CloudSetting.EffectScopeType.ALL);
                    // Dismisses the outer dialog, not the interface passed in.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // After a capture the camera stays off, so returning to the page keeps the frozen frame
        // and the animation.
        if (captured) return;
        // If the surface already exists the camera opens now; otherwise surfaceCreated starts it
        // later through the callback registered below.
        if (surfaceAvailable) {
            startCamera();
        } else {
            // 首次显示时，SurfaceView还没有创建好，需要等Surface创建完成才能启动相机。
            if (!callbackRegistered) {
                callbackRegistered = true;
                surfaceHolder.addCallback(this);
            }
            // Here preview restarts only if the manager reports the camera already open.
            try {
                if (cameraManager != null && cameraManager.isOpen()) {
                    cameraManager.startPreview();
                    cameraManager.setPreviewCallback(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ScanLog.log("RecognizeCardActivity", "doRestartCamera: %s", e.getMessage());
            }
        }
        // Reset so that showOptionMenu offers the "turn on" menu after resuming.
        torchOn = false;
    }

    @Override
    public void onPause() {
        // Cancels a pending focus timeout so it cannot set captureRequested while the fragment is
        // paused.
        MainHandler6.getInstance().removeCallbacksAndMessages(AUTO_FOCUS_DELAY_MSG_TOKEN);
        stopCamera();
        // The callback is removed only if the surface never appeared; if it exists, the callback
        // stays registered so surfaceDestroyed can still stop the camera.
        if (!surfaceAvailable && callbackRegistered) {
            callbackRegistered = false;
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clearing surfaceAvailable first makes a later surfaceDestroyed skip a second stopCamera.
        if (cameraManager != null && cameraManager.isOpen()) {
            surfaceAvailable = false;
            stopCamera();
        }
        if (callbackRegistered && surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
            surfaceHolder = null;
        }
        // Later callbacks, such as focus or delivery, check this field for null and then skip
        // their camera calls.
        cameraManager = null;
        // Releases the shutter player, which is created lazily in onPreviewFrame.
        if (shutterSound != null) {
            shutterSound.release();
            shutterSound = null;
        }
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard makes startCamera run once per surface creation even if the callback repeats.
        if (!surfaceAvailable) {
            surfaceAvailable = true;
            startCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stops only if this surface had started it, or onDestroy has not already
        // stopped it.
        if (surfaceAvailable) {
            surfaceAvailable = false;
            stopCamera();
        }
    }

    /**
     * Opens the driver on the holder and records the preview size and format that saveCardPicture
     * needs to decode and crop frames. It then starts preview and registers this object for
     * frames. Exceptions are logged, and the finally block reports a camera error whenever a
     * manager exists but is not open, whether or not an exception occurred.
     */
    private void startCamera() {
        try {
            if (cameraManager != null) {
                cameraManager.openDriver(surfaceHolder);
                AntCamera antCamera = cameraManager.camera;
                // 获取预览源
                if (antCamera != null) {
                    // 预览图片大小
                    Camera.Parameters parameters = antCamera.getParameters();
                    Camera.Size psize = parameters.getPreviewSize();
                    // saveCardPicture divides by and clamps to this size, so it must be set before
                    // any capture.
                    previewSize = psize;
                    int previewFormat2 = parameters.getPreviewFormat();
                    previewFormat = previewFormat2;
                    ScanLog.log("RecognizeCardActivity", "PreviewSize: %dx%d format:%d", psize.width, psize.height, previewFormat2);
                }
                // Start camera preview
                cameraManager.startPreview();
                cameraManager.setPreviewCallback(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ScanLog.log("RecognizeCardActivity", "doStartCamera: %s", e.getMessage());
        } finally {
            if (cameraManager != null && !cameraManager.isOpen()) {
                TrackerManager.getInstance().commitRateFail("scan", "scan_rate", "", "camera is open");
                onCameraError();
            }
        }
    }

    private void stopCamera() {
        // Detaches the frame callback before stopping preview so that no frame arrives during
        // shutdown; errors are only logged.
        MainHandler6.getInstance().removeCallbacksAndMessages(AUTO_FOCUS_DELAY_MSG_TOKEN);
        if (cameraManager != null) {
            try {
                cameraManager.setPreviewCallback((Camera.PreviewCallback) null);
                cameraManager.stopPreview();
                cameraManager.closeDriver();
            } catch (Exception e) {
                ScanLog.log("RecognizeCardActivity", StringUtils2.concat("doStopCamera error, ", e.getMessage()));
            }
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Recorded on every frame, not only on capture frames.
        ScanPerfTracker.Holder.INSTANCE.recordPoint("qr_to_card"); // 统计扫码后第一次有数据到来的点
        // Only one frame per request is used, because both flags are changed at the end of this
        // block and later frames skip it.
        if (captureRequested && data != null) {
            // Started here and ended by whichever delivery task runs, for each of the three paths.
            ScanPerfTracker.Holder.INSTANCE.begin("scan_card"); // 统计从扫码->拍照->上传->页面展示 结果用时

            AudioManager audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
            // The shutter sound plays only when notification volume is non-zero.
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                try {
                    // Created lazily and reused for later captures; MediaPlayer.create returns
                    // null when it fails, hence the second check.
                    if (shutterSound == null) {
                        shutterSound = MediaPlayer.create(getActivity(),
                                Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
                    }
                    if (shutterSound != null) {
                        shutterSound.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Saving and uploading run off the main thread; the frame array is kept by this
            // closure until saving finishes.
            ActivityUtils2.newThread("RecognizeCardActivity").start(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null path is turned into an IOException and caught below, so nothing
                        // is uploaded, though the 10 s fallback still delivers a null result.
                        final String path = saveCardPicture(data);
                        if (path == null) {
                            throw new IOException("card picture not saved");
                        }
                        // On the main thread, this hides the shutter, draws the overlay and stops
                        // preview to freeze the frame, then starts the scan-line animation.
                        MainHandler6.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (ActivityUtils2.isActivityAlive(getActivity()) && isAdded()) {
                                    shutterButton.setVisibility(View.GONE);
                                    cameraFrontView.drawOverlay();
                                    if (cameraManager != null) {
                                        cameraManager.stopPreview();
                                    }

                                    final RecognizeCardFragmentV2 fragment = RecognizeCardFragmentV2.this;
                                    // The animated value itself is unused; the animator only
                                    // drives per-frame updates for 10 s.
                                    ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, 1.0f);
                                    mValueAnimator.setDuration(10*1000);
                                    final int bottom = fragment.cameraFrontView.getCardRect().bottom;
                                    mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            // Moves 1.5% of the remaining distance each frame;
                                            // from 0 toward 700, the first step is 10.5, then
                                            // about 10.34. Once the target rises by 2000, steps
                                            // grow and the position is clamped to bottom.
                                            scanLinePosition += (scanLineTarget - scanLinePosition) * 0.015;
                                            if (scanLinePosition > bottom) {
                                                scanLinePosition = bottom;
                                            }
                                            // Lays out the scan image from the card's left edge to
                                            // its right edge, widened by the gap, with its top
                                            // pushed down by scanLinePosition.
                                            viewfinderImage.layout(cameraFrontView.getCardRect().left - cameraFrontView.getGap(),
                                                    (int) scanLinePosition + cameraFrontView.getCardRect().top - cameraFrontView.getGap(),
                                                    cameraFrontView.getCardRect().right + cameraFrontView.getGap(),
                                                    cameraFrontView.getCardRect().bottom + cameraFrontView.getGap());
                                        }
                                    });
                                    mValueAnimator.setInterpolator(new LinearInterpolator());
                                    // Integer division: with bottom 800 the target is 800 - 100 =
                                    // 700, so while waiting the line eases toward seven eighths of
                                    // the way.
                                    scanLineTarget = bottom - (bottom/8);
                                    mValueAnimator.start();
                                }
                            }
                        });
                        // Other card types are saved but not uploaded, so only the 10 s fallback
                        // delivers for them.
                        if (EnumExtras.RecognizeCardType.NameCard == recognizeType) {
                            EventButler eb = (EventButler)Doraemon.getArtifact("EVENTBUTLER");
                            CardRecognizeService.getInstance().recognizeNameCard(path,
                                    eb.newCallback(new ApiEventListener<RecognizeResponseObject>() {
                                @Override
                                public void onProgress(RecognizeResponseObject recognizeResponseObject, int i) {
                                }

                                @Override
                                public void onException(String errorCode, String errorInfo) {
                                    // Failure also raises the target so the line sweeps down, then
                                    // delivers after 500 ms with whatever recognizeResult and
                                    // mediaId hold, which are null unless set earlier.
                                    scanLineTarget = scanLineTarget + 2000;
                                    MainHandler6.getInstance().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Builds the reply: the action from the launching
                                            // intent or a default, the caller identifier, and
                                            // result and media id when non-null. It forwards to
                                            // the mini app when that is the caller, broadcasts
                                            // locally, sets the activity result if requested,
                                            // finishes the activity and marks the result
                                            // delivered.
                                            if (!resultDelivered && !isPageClosed()) {
                                                TrackerManager.getInstance().commitRateSuccess("scan", "scan_rate");
                                                Intent intent = getActivity().getIntent();
                                                Intent action = new Intent();
                                                String outAction = intent.getStringExtra("completed_back_to_target_action");
                                                if (TextUtils.isEmpty(outAction)) {
                                                    outAction = "com.workapp.recognize.card.from.camera";
                                                }
                                                action.setAction(outAction);

                                                String intentValueFromWhere = intent
                                                        .getStringExtra("activity_identify");
                                                action.putExtra("activity_identify",
                                                        intentValueFromWhere);

                                                String outResult = recognizeResult;
                                                if (outResult != null)
                                                    action.putExtra("recognize_card_result",
                                                            outResult);
                                                String outData = mediaId;
                                                if (outData != null)
                                                    action.putExtra("media_id", outData);

                                                if ("intent_value_from_mini_app".equals(intentValueFromWhere)) {
                                                    ContactInterface.getInterfaceImpl().sendCardResultToMiniApp(getActivity(),
                                                            recognizeResult);
                                                }
                                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(action);
                                                boolean isStartForResult = intent.getBooleanExtra("is_start_for_result", false);
                                                if (isStartForResult) {
                                                    getActivity().setResult(Activity.RESULT_OK, action);
                                                }
                                                getActivity().finish();

                                                resultDelivered = true;
                                            }
                                            // Runs whether or not this path delivered, so the
                                            // timer's end is recorded by each path.
                                            ScanPerfTracker.Holder.INSTANCE.end("scan_card", EnumExtras.RecognizeCardType.NameCard.name());
                                        }
                                    }, 500);
                                    ScanLog.log("RecognizeCardActivity", "recognizeNameCard fail: %s %s", errorCode, errorInfo);
                                }

                                @Override
                                public void onDataReceived(RecognizeResponseObject data) {
                                    RecognizeResponseObject result = data;
                                    JSONObject jsons = new JSONObject();
                                    Map<String, Object> dict = new HashMap<String, Object>();
                                    // Flattens the results into a JSON object with a marker key
                                    // plus each key and value; entries with empty keys are
                                    // skipped, and a repeated key keeps its last value. With no
                                    // results the object stays empty.
                                    if (result != null && result.results != null && !result.results.isEmpty()) {
                                        dict.put("dt_tranfer", "BusinessCard");

                                        for (CardInfoObject info : result.results) {
                                            if (info != null && !TextUtils.isEmpty(info.key)) {
                                                dict.put(info.key, info.value);
                                            }
                                        }
                                        jsons.putAll(dict);

                                    }
                                    // Safe to clear, because putAll has already copied the entries
                                    // into the JSON object.
                                    dict.clear();

                                    recognizeResult = FastJsonUtils.toJsonString(jsons);
                                    mediaId = result != null ? result.mediaId : null;
                                    // Signals completion to the animation so the line sweeps to
                                    // the bottom before the 500 ms delivery.
                                    scanLineTarget = scanLineTarget + 2000;
                                    MainHandler6.getInstance().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!resultDelivered && !isPageClosed()) {
                                                TrackerManager.getInstance().commitRateSuccess("scan", "scan_rate");
                                                Intent intent = getActivity().getIntent();
                                                Intent action = new Intent();
                                                String outAction = intent.getStringExtra("completed_back_to_target_action");
                                                if (TextUtils.isEmpty(outAction)) {
                                                    outAction = "com.workapp.recognize.card.from.camera";
                                                }
                                                action.setAction(outAction);

                                                String intentValueFromWhere = intent
                                                        .getStringExtra("activity_identify");
                                                action.putExtra("activity_identify",
                                                        intentValueFromWhere);

                                                String outResult = recognizeResult;
                                                if (outResult != null)
                                                    action.putExtra("recognize_card_result",
                                                            outResult);
                                                String outData = mediaId;
                                                if (outData != null)
                                                    action.putExtra("media_id", outData);

                                                if ("intent_value_from_mini_app".equals(intentValueFromWhere)) {
                                                    ContactInterface.getInterfaceImpl().sendCardResultToMiniApp(getActivity(),
                                                            recognizeResult);
                                                }
                                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(action);
                                                boolean isStartForResult = intent.getBooleanExtra("is_start_for_result", false);
                                                if (isStartForResult) {
                                                    getActivity().setResult(Activity.RESULT_OK, action);
                                                }
                                                getActivity().finish();

                                                resultDelivered = true;
                                            }
                                            ScanPerfTracker.Holder.INSTANCE.end("scan_card", EnumExtras.RecognizeCardType.NameCard.name());
                                        }
                                    }, 500);
                                }
                            }, ApiEventListener.class, getActivity()));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ScanLog.log("RecognizeCardActivity", "savePicture fail: %s", e.getMessage());
                    }
                }
            });

            // Fallback: 10 s after capture, it sweeps the line and, 500 ms later, delivers if
            // neither recognition callback has; the result may then be null.
            MainHandler6.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecognizeCardFragmentV2.this.scanLineTarget = RecognizeCardFragmentV2.this.scanLineTarget + 2000;
                    MainHandler6.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!resultDelivered && !isPageClosed()) {
                                TrackerManager.getInstance().commitRateSuccess("scan", "scan_rate");
                                Intent intent = getActivity().getIntent();
                                Intent action = new Intent();
                                String outAction = intent.getStringExtra("completed_back_to_target_action");
                                if (TextUtils.isEmpty(outAction)) {
                                    outAction = "com.workapp.recognize.card.from.camera";
                                }
                                action.setAction(outAction);

                                String intentValueFromWhere = intent
                                        .getStringExtra("activity_identify");
                                action.putExtra("activity_identify",
                                        intentValueFromWhere);

                                String outResult = recognizeResult;
                                if (outResult != null)
                                    action.putExtra("recognize_card_result",
                                            outResult);
                                String outData = mediaId;
                                if (outData != null)
                                    action.putExtra("media_id", outData);

                                if ("intent_value_from_mini_app".equals(intentValueFromWhere)) {
                                    ContactInterface.getInterfaceImpl().sendCardResultToMiniApp(getActivity(),
                                            recognizeResult);
                                }
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(action);
                                boolean isStartForResult = intent.getBooleanExtra("is_start_for_result", false);
                                if (isStartForResult) {
                                    getActivity().setResult(Activity.RESULT_OK, action);
                                }
                                getActivity().finish();

                                resultDelivered = true;
                            }
                            ScanPerfTracker.Holder.INSTANCE.end("scan_card", EnumExtras.RecognizeCardType.NameCard.name());
                        }
                    }, 500);
                }
            }, 10000);

            // Runs on the preview thread right after scheduling, so only this frame is captured.
            captureRequested = false;
            captured = true;
        }
    }

    /**
     * Maps the on-screen card frame into preview-frame coordinates and writes that region as a
     * JPEG at quality 98, in a file named by the current time in milliseconds. It returns the
     * absolute path, or null if encoding fails. Exceptions from flush or close in the finally
     * block propagate as IOException.
     */
    private String saveCardPicture(byte[] data) throws IOException {
        // 获取截取图片的位置
        Rect cardRect = cameraFrontView.getCardRect();
        final Rect rect = new Rect();

        int viewWidth = (int) cameraFrontView.getPreviewRect().width();
        int viewHeight = (int) cameraFrontView.getPreviewRect().height();
        // Makes viewWidth the longer side, matching the landscape preview frame whose width is its
        // long edge.
        if (viewWidth < viewHeight) {
            viewWidth = (int) cameraFrontView.getPreviewRect().height();
            viewHeight = (int) cameraFrontView.getPreviewRect().width();
        }
        if (viewWidth != 0 && viewHeight != 0) {
            // 预览帧为横向，视图坐标的横纵轴需要交换
            float widthRatio = (float) previewSize.width / viewWidth;
            float heightRatio = (float) previewSize.height / viewHeight;
            // Floor for the start edges and ceil for the end edges keep the whole card inside the
            // crop.
            rect.left = (int) Math.floor((float) cardRect.top * widthRatio);
            rect.top = (int) Math.floor((float) cardRect.left * heightRatio);

            rect.right = (int) Math.ceil((float) cardRect.bottom * widthRatio);
            rect.bottom = (int) Math.ceil((float) cardRect.right * heightRatio);

            // Clamps to the frame so compressToJpeg gets a rectangle inside the image.
            if (rect.left < 0) {
                rect.left = 0;
            }
            if (rect.top < 0) {
                rect.top = 0;
            }
            if (rect.right > previewSize.width) {
                rect.right = previewSize.width;
            }
            if (rect.bottom > previewSize.height) {
                rect.bottom = previewSize.height;
            }
        } else {
            // With a zero-sized preview rect the card rect is used unscaled and unclamped.
            rect.set(cardRect);
        }

        savedCardRect = rect;

        // Two saves in the same millisecond would share one file name.
        final String fileName = String.valueOf(System.currentTimeMillis());
        final String savePath;
        if (ScanStorage.useScanSubDir()) {
            File rootFile = new File(cacheDir, "scan");
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            savePath = StringUtils2.concat(rootFile.getAbsolutePath(), File.separator,
                            fileName, ".", "jpg");
        } else {
            savePath = StringUtils2.concat(cacheDir, File.separator, fileName, ".", "jpg");
        }

        FileOutputStream outputStream = null;
        try {
            File outputFile = new File(savePath);
            outputStream = new FileOutputStream(outputFile);
            // Null strides let YuvImage compute the default strides for the format and width.
            YuvImage yuvImage = new YuvImage(data, previewFormat, previewSize.width, previewSize.height, null);
            // compressToJpeg encodes only the rect region of the frame.
            yuvImage.compressToJpeg(rect, 98, outputStream);
            // Shifting right by 10 reports the size in kilobytes.
            ScanLog.log("RecognizeCardActivity", "File size:%d, path: %s " ,
                    outputFile.length() >> 10,
                    outputFile.getAbsolutePath());
            return outputFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            ScanLog.log("RecognizeCardActivity", "onSavePicture fail: %s", e.getMessage());

        } finally {
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
        }
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public final void showOptionMenu() {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
        String[] menuItems;
        if (torchOn) {
            menuItems = getResources().getStringArray(R.array.scan_card_option_menu_off);
        } else {
            menuItems = getResources().getStringArray(R.array.scan_card_option_menu_on);
        }

        if (!ActivityUtils2.isGuideAlwaysShown()
                && ContactInterface.getInterfaceImpl().isGuideRestricted(getContext(), true)) {
            // Keeps only the flash item, dropping the guide entry.
            menuItems = new String[] { menuItems[0] };
        }
        if (flashSupported) {
            builder.setItems(menuItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        // Goes through the dispatcher so that toggleFlash runs only with CAMERA
                        // granted.
                        CameraPermissionDispatcher.toggleFlashWithPermissionCheck(RecognizeCardFragmentV2.this);
                    } else if (which == 1) {
                        WebViewInterface.getInterfaceImpl().openUrl(getActivity(),
                                "https://cardhelp.example/markets/app/cardguide", null);
                    }
                }
            });
        } else {
            // The flash item is dropped, so index 0 here is the guide entry.
            builder.setItems(Arrays.copyOfRange(menuItems, 1, menuItems.length),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                WebViewInterface.getInterfaceImpl().openUrl(getActivity(),
                                        "https://cardhelp.example/markets/app/cardguide", null);
                            }
                        }
                    });
        }
        builder.useListStyle();
        builder.show().setCanceledOnTouchOutside(true);
    }

    /**
     * Flips the torch and the torchOn flag together; it does nothing without a camera manager, and
     * an exception from setTorch leaves torchOn unchanged.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public final void toggleFlash() {
        if (cameraManager == null) return;
        cameraManager.setTorch(!torchOn);
        torchOn = !torchOn;
    }
}

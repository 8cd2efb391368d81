/*
 * Runs screen sharing for a conference client. startScreenCast checks its params and, when both
 * the app's target SDK and the device are at Android Q or later, binds a foreground cast service.
 * It then starts the ScreenCapture component and publishes the "screen-cast" stream.
 * stopScreenCast undoes these steps, choosing multi-process or in-process components by a flag
 * read once in setClient. The screenCastRequested flag is shared by start, stop and the async bind
 * callback, so a stop issued while a start is pending fails that start; when audio and video hold
 * the same media projection, a nested class stops it only after both sides report they are done.
 */
package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.IBinder;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.capture.ScreenCapture;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

import org.webrtc.mozi.ScreenCapturerAndroid;

import owt.base.ActionCallback;
import owt.base.OwtClientConfig;
import owt.base.OwtError;
import owt.base.api.IAudioRecordThread;
import owt.conference.api.IScreenVideoCapture;

import unnamed.AudioModeSetter;
import unnamed.CallbackUtils3;
import unnamed.ConfModule;
import unnamed.ErrorInfo;
import unnamed.ForegroundServiceHelper;
import unnamed.Preconditions2;
import unnamed.StringUtils3;

/**
 * 默认屏幕分享实现
 */
public class McsScreenCaster extends ConfModule implements ScreenCaster {

    /**
     * Used for binding and stopping the cast service and for reading the app's target SDK.
     */
    private Context context;
    /**
     * Saved when capture starts so enableAudioShare can build an audio projection later; cleared
     * by stopScreenCast.
     */
    private Intent projectionIntent;
    /**
     * Set true by startScreenCast and false by stopScreenCast; async callbacks check it to abandon
     * a start that was cancelled meanwhile.
     */
    private boolean screenCastRequested;
    /**
     * Every cast method dereferences this, so setClient must run before any of them.
     */
    private McsClientInterface client;
    private ServiceConnection castServiceConnection;
    /**
     * Read once in setClient; it picks which component classes and which stop logic every later
     * call uses.
     */
    private boolean multiProcessEnabled;

    public McsScreenCaster(Context context) {
        this.context = context;
    }

    @Override
    public final void setClient(McsClientInterface client) {
        // The client is also kept locally because this class reaches the component manager and
        // publisher through it.
        super.setClient(client);
        this.client = client;
        multiProcessEnabled = OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE);
    }

    @Override
    public void startScreenCast(final ScreenCastParams params, final DDCallback callback) {
        // The three guard checks each fail the callback and return before screenCastRequested is
        // touched, so a rejected request leaves the state as it was.
        if (params == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.of("invalid screen cast param"));
            return;
        }
        if (params.intent == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.of("screen cast need an permission intent or host activity to grant permission"));
            return;
        }
        // MediaProjection is only available from Android L (API 21), so older devices fail here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.of("screen cast requires android L at least"));
            return;
        }
        // Set before any async step so a stopScreenCast arriving during the bind flips it back and
        // the bind callback can see the cancel.
        screenCastRequested = true;
        if (params.intent != null) {
            startWithNotification(params.notificationFactory, params.intent, callback);
            return;
        }
        DDCallback requestCallback = new DDCallback() {
            @Override
            public void onSuccess(Object data) {
                Intent intent = (Intent) data;
                if (!screenCastRequested) {
                    CallbackUtils3.notifyFail(callback, ErrorInfo.of("screen cast request canceled"));
                } else {
                    startWithNotification(params.notificationFactory, intent, callback);
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                CallbackUtils3.notifyFail(callback, error);
            }
        };
        CallbackUtils3.notifyFail(requestCallback, ErrorInfo.of("need activity to request screen cast permission"));
    }

    /**
     * Either starts capture directly or first brings up the foreground cast service, which needs a
     * notification.
     */
    private void startWithNotification(NotificationFactory factory,
                                       final Intent intent,
                                       final DDCallback callback) {
        // Below Android Q on the device, or with a target SDK under Q, no foreground service is
        // used and capture starts at once.
        if (!isForegroundServiceRequired()) {
            startCapture(intent, callback);
            return;
        }
        // A missing factory is treated the same as a factory that returns null, and both fail the
        // request.
        Notification notification = factory == null ? null : factory.createScreenCastNotification();
        if (notification == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.of("notification is necessary for screen cast foreground service with target sdk >= 29"));
            return;
        }
        startCastService(notification, new DDCallback() {
            @Override
            public void onSuccess(Object data) {
                // The bind can finish after stopScreenCast has run; in that case the service just
                // bound is torn down and the caller gets a cancel error.
                if (!screenCastRequested) {
                    stopCastService();
                    CallbackUtils3.notifyFail(callback, ErrorInfo.of("screen cast request canceled"));
                    return;
                }
                startCapture(intent, callback);
            }

            @Override
            public void onFail(ErrorInfo error) {
                CallbackUtils3.notifyFail(callback, error);
            }
        });
    }

    /**
     * The intent is stored before the component check, so it stays saved even when the capture
     * component is missing.
     */
    private void startCapture(final Intent intent, final DDCallback callback) {
        projectionIntent = intent;
        ScreenCapture capture = client.getComponentManager().getComponent(ScreenCapture.class);
        if (capture == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.of("no screen capture component"));
            return;
        }
        // The projection intent is handed to ScreenCapture before startVideoCapture is called, so
        // the capture starts with this intent.
        ScreenCapture.setProjectionIntent(intent);
        capture.startVideoCapture();
        // The caller is told of success or failure only from the publish result, not from starting
        // capture.
        client.getPublisher().startPublish("screen-cast", true, false, new DDCallback() {
            @Override
            public void onFail(ErrorInfo error) {
                DDLog.d("McsScreenCaster", "start screen cast failed, " + ErrorInfo.describe(error));
                CallbackUtils3.notifyFail(callback, error);
            }

            @Override
            public void onSuccess(Object data) {
                DDLog.d("McsScreenCaster", "start screen cast success");
                CallbackUtils3.notifySuccess(callback, (Object) null);
            }
        });
    }

    /**
     * Both conditions must hold. For example, an app targeting SDK 28 on an Android 10 device gets
     * false, and so does an app targeting 29 on Android 9.
     */
    private boolean isForegroundServiceRequired() {
        return ForegroundServiceHelper.getTargetSdkVersion(context) >= Build.VERSION_CODES.Q
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Passes the notification to ScreenCastAppService as the "mcs_notification" extra and reports
     * success through the callback once the service connects.
     */
    private void startCastService(Notification notification, final DDCallback callback) {
        Intent app = new Intent(context, ScreenCastAppService.class);
        app.putExtra("mcs_notification", notification);
        ForegroundServiceHelper.markForeground(context, app);
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Kept only once bound, so a stop while binding leaves the cancel to this callback.
                castServiceConnection = this;
                CallbackUtils3.notifySuccess(callback, (Object) null);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // With flags 0 (no BIND_AUTO_CREATE), bindService does not create the service itself, so
        // onServiceConnected arrives only once the service is running.
        context.bindService(app, conn, 0);
    }

    /**
     * Unbinds only a connection that was actually established, then stops the service only when
     * the foreground path applies. Repeated calls do nothing more.
     */
    private void stopCastService() {
        if (castServiceConnection != null) {
            context.unbindService(castServiceConnection);
            castServiceConnection = null;
        }
        if (isForegroundServiceRequired()) {
            Intent intent = new Intent(context, ScreenCastAppService.class);
            context.stopService(intent);
        }
    }

    @Override
    public void stopScreenCast() {
        // Both branches follow the same order: clear the request flag, find a shared projection,
        // install interceptors, stop audio, stop video, unpublish, drop the service and clear the
        // saved intent.
        if (multiProcessEnabled) {
            screenCastRequested = false;
            String audioMediaProjection = null;
            ScreenCastAudioRecordMultiProcess screenCastAudioRecordMultiProcess = null;
            if (isSupportScreenCastAudio()) {
                screenCastAudioRecordMultiProcess = client.getComponentManager().getComponent(ScreenCastAudioRecordMultiProcess.class);
                if (screenCastAudioRecordMultiProcess != null) {
                    // A component without a running record thread yields "" rather than null. That
                    // "" still counts as an id in the equality check below.
                    audioMediaProjection = screenCastAudioRecordMultiProcess.audioRecordThread != null ? screenCastAudioRecordMultiProcess.audioRecordThread.getMediaProjectionId() : "";
                }
            }

            ScreenCapture screenCapture = client.getComponentManager().getComponent(ScreenCapture.class);
            String videoMediaProjection = screenCapture != null ? screenCapture.getMediaProjectionId() : null;

            IAudioRecordThread.MediaProjectionStopInterceptor audioRecordMediaProjectionStopInterceptor = null;
            IScreenVideoCapture.MediaProjectionStopInterceptor screenVideoCaptureMediaProjectionStopInterceptor = null;
            // Coordination is set up only when audio and video report equal projection ids, for
            // example both "p1". A null audio id, from unsupported audio or a missing component,
            // skips it.
            if (audioMediaProjection != null && audioMediaProjection.equals(videoMediaProjection)) {
                DDLog.d("McsScreenCaster", "audioMediaProjection and videoMediaProjection same");
                // One helper is shared by both interceptors, so it sees both finishes and the
                // second one stops the projection.
                final MediaProjectionStopHelper helper = new MediaProjectionStopHelper(audioMediaProjection, screenCastAudioRecordMultiProcess, screenCapture);
                audioRecordMediaProjectionStopInterceptor = new IAudioRecordThread.MediaProjectionStopInterceptor() {
                    @Override
                    public boolean onMediaProjectionNeedStop(String projectionId) {
                        helper.onAudioFinish();
                        return true;
                    }
                };
                screenVideoCaptureMediaProjectionStopInterceptor = new IScreenVideoCapture.MediaProjectionStopInterceptor() {
                    @Override
                    public boolean onMediaProjectionNeedStop(String projectionId) {
                        helper.onVideoFinish();
                        return true;
                    }
                };
            }

            // Each interceptor is installed before its side's stop call, so it is already in place
            // when that stop runs.
            if (screenCastAudioRecordMultiProcess != null) {
                if (audioRecordMediaProjectionStopInterceptor != null && screenCastAudioRecordMultiProcess.audioRecordThread != null) {
                    screenCastAudioRecordMultiProcess.audioRecordThread.setMediaProjectionStopInterceptor(audioRecordMediaProjectionStopInterceptor);
                }
                stopAudioRecording();
            }
            if (screenCapture != null) {
                if (screenVideoCaptureMediaProjectionStopInterceptor != null) {
                    // Checks that the capture component runs in multi-process mode before the
                    // id-based interceptor is attached.
                    Preconditions2.checkState(screenCapture.multiProcess, "setMediaProjectionIdStopInterceptor must used in MultiProcess");
                    if (screenCapture.screenVideoCapture != null) {
                        screenCapture.screenVideoCapture.setMediaProjectionIdStopInterceptor(screenVideoCaptureMediaProjectionStopInterceptor);
                    }
                }
                screenCapture.stopVideoCapture();
            }
            // The stream is unpublished only after capture is stopped, and the cast service is
            // released last.
            client.getPublisher().stopPublish("screen-cast");
            stopCastService();
            // Clearing the intent makes a later enableAudioShare depend on a live capture
            // projection instead of a stale grant.
            projectionIntent = null;
        } else {
            screenCastRequested = false;
            MediaProjection audioMediaProjection = null;
            ScreenCastAudioRecord screenCastAudioRecord = null;
            if (isSupportScreenCastAudio()) {
                screenCastAudioRecord = client.getComponentManager().getComponent(ScreenCastAudioRecord.class);
                if (screenCastAudioRecord != null && screenCastAudioRecord.recordThread != null) {
                    audioMediaProjection = screenCastAudioRecord.recordThread.mediaProjection;
                }
            }

            ScreenCapture screenCapture = client.getComponentManager().getComponent(ScreenCapture.class);
            MediaProjection mediaProjection = screenCapture != null ? screenCapture.getMediaProjection() : null;

            ScreenCapturerAndroid.MediaProjectionStopInterceptor audioRecordMediaProjectionStopInterceptor = null;
            ScreenCapturerAndroid.MediaProjectionStopInterceptor screenVideoCaptureMediaProjectionStopInterceptor = null;
            // In-process components share projection objects, so identity (==) rather than an id
            // comparison decides whether audio and video use the same projection.
            if (audioMediaProjection != null && audioMediaProjection == mediaProjection) {
                DDLog.d("McsScreenCaster", "audioMediaProjection and videoMediaProjection same");
                // The tracker holds the shared projection and calls stop() on it once both
                // interceptors have reported.
                final MediaProjectionStopTracker tracker = new MediaProjectionStopTracker(audioMediaProjection);
                audioRecordMediaProjectionStopInterceptor = new ScreenCapturerAndroid.MediaProjectionStopInterceptor() {
                    @Override
                    public boolean onMediaProjectionNeedStop(MediaProjection projection) {
                        tracker.onAudioFinish();
                        return true;
                    }
                };
                screenVideoCaptureMediaProjectionStopInterceptor = new ScreenCapturerAndroid.MediaProjectionStopInterceptor() {
                    @Override
                    public boolean onMediaProjectionNeedStop(MediaProjection projection) {
                        tracker.onVideoFinish();
                        return true;
                    }
                };
            }

            if (screenCastAudioRecord != null) {
                if (audioRecordMediaProjectionStopInterceptor != null && screenCastAudioRecord.recordThread != null) {
                    // The interceptor is assigned before stopAudioRecording runs, so the record
                    // thread already holds it when it stops.
                    screenCastAudioRecord.recordThread.stopInterceptor = audioRecordMediaProjectionStopInterceptor;
                }
                stopAudioRecording();
            }
            if (screenCapture != null) {
                if (screenVideoCaptureMediaProjectionStopInterceptor != null && screenCapture.screenVideoCapture != null) {
                    // Attached only when the capture still has a video capture object; otherwise
                    // the video side never reports to the tracker.
                    screenCapture.screenVideoCapture.setMediaProjectionStopInterceptor(screenVideoCaptureMediaProjectionStopInterceptor);
                }
                screenCapture.stopVideoCapture();
            }
            client.getPublisher().stopPublish("screen-cast");
            stopCastService();
            projectionIntent = null;
        }
    }

    @Override
    public boolean isSupportScreenCastAudio() {
        return isAudioCaptureSupported();
    }

    /**
     * Audio sharing is reported as unsupported below Android Q.
     */
    public static boolean isAudioCaptureSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Looks up whichever audio component type matches the process mode; if that component is
     * missing, nothing happens.
     */
    private void stopAudioRecording() {
        if (multiProcessEnabled) {
            ScreenCastAudioRecordMultiProcess screenCastAudioRecord = client.getComponentManager().getComponent(ScreenCastAudioRecordMultiProcess.class);
            if (screenCastAudioRecord != null) {
                screenCastAudioRecord.stopRecording();
            }
        } else {
            ScreenCastAudioRecord screenCastAudioRecord = client.getComponentManager().getComponent(ScreenCastAudioRecord.class);
            if (screenCastAudioRecord != null) {
                screenCastAudioRecord.stopRecording();
            }
        }
    }

    @Override
    public void enableAudioShare(final DDCallback callback) {
        // Takes a local copy so the whole call works with one intent value even if the field
        // changes meanwhile.
        Intent projectionIntent = this.projectionIntent;
        if (multiProcessEnabled) {
            if (!isSupportScreenCastAudio()) {
                DDLog.d("McsScreenCaster", "startScreenCastAudio not support");
                CallbackUtils3.notifyFail(callback, ErrorInfo.of("startScreenCastAudio not support"));
                return;
            }

            ScreenCapture screenCapture = client.getComponentManager().getComponent(ScreenCapture.class);
            // Stays "" when there is no capture component, which makes the id count as empty in
            // the check below.
            String mediaProjectionId = "";
            if (screenCapture == null) {
                DDLog.warn("McsScreenCaster", "startScreenCastAudio ScreenCapture null");
            } else {
                mediaProjectionId = screenCapture.getMediaProjectionId();
            }
            // Audio needs either the capture's projection id or the saved intent. With both
            // missing, no projection can be obtained.
            if (StringUtils3.isEmpty(mediaProjectionId) && projectionIntent == null) {
                CallbackUtils3.notifyFail(callback, ErrorInfo.of("startScreenCastAudio mediaProjection intent both null"));
                return;
            }
            ScreenCastAudioRecordMultiProcess screenCastAudioRecord = client.getComponentManager().getComponent(ScreenCastAudioRecordMultiProcess.class);
            if (screenCastAudioRecord != null) {
                DDCallback voidCallback = new DDCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        CallbackUtils3.notifySuccess(callback, data);
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        CallbackUtils3.notifyFail(callback, error);
                    }
                };

                DDLog.info("ScreenCastAudioRecordMultiProcess", "ScreencastAudioRecord startRecording");
                // An existing record thread means recording is already running, so the call
                // succeeds without creating a second thread.
                if (screenCastAudioRecord.audioRecordThread != null) {
                    DDLog.info("ScreenCastAudioRecordMultiProcess", "ScreencastAudioRecord startRecording twice");
                    CallbackUtils3.notifySuccess(voidCallback, (Object) null);
                } else {
                    // The current audio mode is saved on the component before the mode is switched
                    // to MODE_NORMAL for capture.
                    screenCastAudioRecord.savedAudioMode = AudioModeSetter.getMode(screenCastAudioRecord.audioManager);
                    DDLog.d("ScreenCastAudioRecordMultiProcess", "ScreencastAudioRecord startRecording getMode:" + screenCastAudioRecord.savedAudioMode);
                    AudioModeSetter.setMode(screenCastAudioRecord.audioManager, AudioManager.MODE_NORMAL, false);
                    screenCastAudioRecord.audioRecordThread = screenCastAudioRecord.getClient2().getClient().getVideoCaptureFactory().getScreenAudioRecordThread(
                            screenCastAudioRecord.context, projectionIntent, mediaProjectionId, 44100, 1, new ActionCallback<Object>() {
                                @Override
                                public void onSuccess(Object result) {
                                    CallbackUtils3.notifySuccess(voidCallback, (Object) null);
                                }

                                @Override
                                public void onFailure(OwtError error) {
                                    CallbackUtils3.notifyFail(voidCallback, ErrorInfo.create(error.errorCode, error.errorMessage));
                                }
                            });
                    // The thread is started only after it has been assigned to the component and
                    // configured.
                    screenCastAudioRecord.audioRecordThread.enableSetMode(false);
                    screenCastAudioRecord.audioRecordThread.start();
                }
                // Runs for both a new and an already running thread, so a repeat call also
                // re-enables sharing after disableAudioShare.
                screenCastAudioRecord.setEnabled(true);
            } else {
                CallbackUtils3.notifyFail(callback, ErrorInfo.of("startScreenCastAudio ScreenCastAudioRecord null"));
            }
        } else {
            if (!isSupportScreenCastAudio()) {
                DDLog.d("McsScreenCaster", "startScreenCastAudio not support");
                CallbackUtils3.notifyFail(callback, ErrorInfo.of("startScreenCastAudio not support"));
                return;
            }
            ScreenCapture screenCapture = client.getComponentManager().getComponent(ScreenCapture.class);
            MediaProjection mediaProjection = null;
            if (screenCapture == null) {
                DDLog.warn("McsScreenCaster", "startScreenCastAudio ScreenCapture null");
            } else {
                // In-process audio can reuse the live projection object from video capture; the
                // saved intent is the fallback input.
                mediaProjection = screenCapture.getMediaProjection();
            }
            if (mediaProjection == null && projectionIntent == null) {
                CallbackUtils3.notifyFail(callback, ErrorInfo.of("startScreenCastAudio mediaProjection intent both null"));
                return;
            }
            ScreenCastAudioRecord screenCastAudioRecord = client.getComponentManager().getComponent(ScreenCastAudioRecord.class);
            if (screenCastAudioRecord != null) {
                // Unlike the multi-process branch, the component is enabled before its thread is
                // checked or created.
                screenCastAudioRecord.setEnabled(true);
                final DDCallback voidCallback = new DDCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        CallbackUtils3.notifySuccess(callback, data);
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        CallbackUtils3.notifyFail(callback, error);
                    }
                };

                DDLog.info("ScreencastAudioRecord", "ScreencastAudioRecord startRecording");
                if (screenCastAudioRecord.recordThread != null) {
                    DDLog.info("ScreencastAudioRecord", "ScreencastAudioRecord startRecording twice");
                    CallbackUtils3.notifySuccess(voidCallback, (Object) null);
                } else {
                    // Receives both the intent and the projection (either may be null, but not
                    // both) and reports its result through voidCallback.
                    screenCastAudioRecord.recordThread = screenCastAudioRecord.new AudioRecordThread2("AudioRecordJavaThread", projectionIntent, mediaProjection, voidCallback);
                    screenCastAudioRecord.recordThread.start();
                }
            } else {
                CallbackUtils3.notifyFail(callback, ErrorInfo.of("startScreenCastAudio ScreenCastAudioRecord null"));
            }
        }
    }

    @Override
    public void disableAudioShare() {
        if (multiProcessEnabled) {
            ScreenCastAudioRecordMultiProcess screenCastAudioRecord = client.getComponentManager().getComponent(ScreenCastAudioRecordMultiProcess.class);
            if (screenCastAudioRecord != null) {
                screenCastAudioRecord.setEnabled(false);
            }
        } else {
            ScreenCastAudioRecord screenCastAudioRecord = client.getComponentManager().getComponent(ScreenCastAudioRecord.class);
            if (screenCastAudioRecord != null) {
                screenCastAudioRecord.setEnabled(false);
            }
        }
    }

    /**
     * On module start, any service connection or foreground service still held from an earlier
     * session is released.
     */
    @Override
    public final void start() {
        super.start();
        stopCastService();
    }

    /**
     * Stops one MediaProjection shared by in-process audio and video only after both sides have
     * reported finishing, whichever comes first.
     */
    public static final class MediaProjectionStopTracker {
        private MediaProjection projection;
        /**
         * Volatile and also written under the object lock, since the two finish calls can come
         * from different threads.
         */
        private volatile boolean audioFinished = false;
        private volatile boolean videoFinished = false;

        public MediaProjectionStopTracker(MediaProjection projection) {
            this.projection = projection;
        }

        public synchronized void onAudioFinish() {
            audioFinished = true;
            DDLog.d("McsScreenCaster", "MediaProjectionStopHelper onAudioFinish");
            stopProjectionIfDone();
        }

        public synchronized void onVideoFinish() {
            videoFinished = true;
            DDLog.d("McsScreenCaster", "MediaProjectionStopHelper onVideoFinish");
            stopProjectionIfDone();
        }

        /**
         * Runs with the lock held by its synchronized callers. After the first stop, projection is
         * set to null, so later or repeated calls do nothing.
         */
        private void stopProjectionIfDone() {
            if (projection == null) {
                return;
            }
            if (audioFinished && videoFinished) {
                // MediaProjection.stop() exists only from Android L onward; on older devices the
                // reference is just dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    projection.stop();
                }
                DDLog.d("McsScreenCaster", "MediaProjectionStopHelper mediaProjection stop");
                projection = null;
            }
        }
    }

    /**
     * The multi-process version of the tracker: the projection is known only by id, and whichever
     * side finishes second asks its own component to stop the projection.
     */
    public static final class MediaProjectionStopHelper {
        private String mediaProjectionId;
        private ScreenCastAudioRecordMultiProcess audioProcess;
        private ScreenCapture capture;
        private volatile boolean audioFinished = false;
        private volatile boolean videoFinished = false;

        public MediaProjectionStopHelper(String mediaProjectionId, ScreenCastAudioRecordMultiProcess audioProcess, ScreenCapture capture) {
            this.mediaProjectionId = mediaProjectionId;
            this.audioProcess = audioProcess;
            this.capture = capture;
        }

        public synchronized void onAudioFinish() {
            audioFinished = true;
            DDLog.d("McsScreenCaster", "MediaProjectionStopHelper onAudioFinish");
            // An empty id means the projection was already stopped, or was never known, so only
            // the flag is recorded.
            if (StringUtils3.isEmpty(mediaProjectionId)) {
                return;
            }
            if (audioFinished && videoFinished) {
                // Audio finished second here, so the stop goes through the audio record thread; a
                // thread already cleared leaves the stop undone.
                if (audioProcess != null && audioProcess.audioRecordThread != null) {
                    audioProcess.audioRecordThread.stopMediaProjection();
                }
                DDLog.d("McsScreenCaster", "MediaProjectionStopHelper mediaProjection stop");
                // Emptying the id makes any later call return early, so the projection is stopped
                // at most once.
                mediaProjectionId = "";
            }
        }

        public synchronized void onVideoFinish() {
            videoFinished = true;
            DDLog.d("McsScreenCaster", "MediaProjectionStopHelper onVideoFinish");
            if (StringUtils3.isEmpty(mediaProjectionId)) {
                return;
            }
            if (audioFinished && videoFinished) {
                // Video finished second here, so the stop goes through the screen video capture
                // instead of the audio thread.
                if (capture != null && capture.screenVideoCapture != null) {
                    capture.screenVideoCapture.stopMediaProjection();
                }
                DDLog.d("McsScreenCaster", "MediaProjectionStopHelper mediaProjection stop");
                mediaProjectionId = "";
            }
        }
    }
}

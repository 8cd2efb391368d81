/*
 * Provides virtual background through a VirtualBgEffect attached to the camera capture, with the
 * same optional security review as MoziVirtualBgService. Initialisation has two stages:
 * VBEnvInitialization produces a config JSON, then effect.initialise runs. Either outcome is
 * posted as a Notify task that informs initListeners and stores initResult. Selecting a background
 * stores the name, restarts environment initialisation, starts a review through
 * EffectImageUploadListener when needed, and gives the loaded bitmap to the effect. A system push
 * matching the current sequenceId and a known mediaId resets the selection to empty, deletes the
 * file and notifies the review listeners.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.virtualbg.IVBInitListener;
import com.alibaba.android.mozisdk.conf.virtualbg.IVBReviewListener;
import com.alibaba.android.mozisdk.conf.virtualbg.VBEnvInitialization;
import com.alibaba.android.mozisdk.conf.virtualbg.VirtualBackgroundService;
import com.alibaba.android.mozisdk.mozi.client.capture.AbstractCameraCapture;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEventDispatcher;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import owt.conference.api.VirtualBgEffect;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class VirtualBgEffectService extends BaseService implements VirtualBackgroundService, ConfPushEventDispatcher.ConfPushEventHandler {
    private static final String LTAG = "MoziVBService";

    private IConfSession                       confSession;
    private VBEnvInitialization                envInitialization;
    /**
     * Built in onStop; ensureEffectCreated passes whatever is here, which is null if the effect is
     * created before onStop runs.
     */
    private VirtualBgEffect.VirtualBgOptions                effectConfig;
    private VirtualBgEffect                    effect;
    /**
     * The current selection: null until first set, and "" after an invalidation.
     */
    private String                             selectedBgName;

    static final class InitResult {
        boolean success;
        String  message;

        InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    /**
     * The last initialisation outcome, null until one finishes; it is replayed to each listener
     * added afterwards.
     */
    InitResult initResult;
    final List<IVBInitListener> initListeners;

    private final List<IVBReviewListener> reviewListeners;
    private String sequenceId;    //审核流程的id
    Map<String, String> uploadedMediaPaths;
    Context context;

    public VirtualBgEffectService(IConfSession confSession, Context context) {
        this.confSession = confSession;
        this.context = context;

        // 初始化环境，设置监听器
        envInitialization = new VBEnvInitialization(context, this.confSession.getSessionConfig());
        envInitialization.initListener = new VBEnvInitialization.InitListener() {
            @Override
            public void onInitSuccess(String configJson) {
                // Skipped after destroy. Every caller of envInitialization.start runs
                // ensureEffectCreated first, so effect is already set when this runs.
                if (!isDestroyed()) {
                    effect.initialise(configJson, new VirtualBgEffect.InitialCallback() {
                        @Override
                        public void onInitSuccess() {
                            MainHandler5.post(new NotifyInitSuccessTask(VirtualBgEffectService.this));
                        }

                        @Override
                        public void onInitFail(String errorMsg) {
                            MainHandler5.post(new NotifyInitFailTask(VirtualBgEffectService.this, errorMsg));
                        }
                    });
                    // The background is set right after initialise is requested, using
                    // selectedBgName as it is when this callback runs.
                    effect.setBackground(VirtualBgStorage.loadBackground(VirtualBgEffectService.this.context, selectedBgName));
                }
            }

            @Override
            public void onInitFail(String errStr) {
                MainHandler5.post(new NotifyInitFailTask(VirtualBgEffectService.this, errStr));
            }
        };

        reviewListeners = new LinkedList<IVBReviewListener>();
        initListeners = new LinkedList<IVBInitListener>();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (isSecurityReviewEnabled()) {
            ConfPushEventDispatcher.getInstance().addPushEventHandler(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        effectConfig = new VirtualBgEffect.VirtualBgOptions();
        effectConfig.useNv12 = session.getSessionConfig().getProperty(SessionConfig.GrayKey.VB_USE_NV12);
        effectConfig.optJni = session.getSessionConfig().getProperty(SessionConfig.GrayKey.VB_OPT_JNI_ANDROID);
        effectConfig.printRunLog = session.getSessionConfig().getProperty(SessionConfig.GrayKey.VB_PRINT_RUN_LOG_ANDROID);

        // The effect is created here only when a name is stored; otherwise creation waits for
        // setSelectedVirtualBg or preInitSegment.
        if (!TextUtils.isEmpty(VirtualBgStorage.getSelectedBgName(context))) {
            ensureEffectCreated();
            applySelectedBg(VirtualBgStorage.getSelectedBgName(context), false);
        }
    }

    @Override
    public final void setSelectedVirtualBg(String selectedVirtualBgName) {
        ensureEffectCreated();
        applySelectedBg(selectedVirtualBgName, true);
    }

    @Override
    public final void onPushEvent(ConfPushEvent pushEvent) {
        if (pushEvent instanceof ConfPushEvent.ConfSystemMsgPushEvent && pushEvent.eventType == 5) {
            final ConfPushEvent.ConfSystemMsgPushEvent pushSystemEvent = ActivityHelper3.safeCast(pushEvent, ConfPushEvent.ConfSystemMsgPushEvent.class);
            if (pushSystemEvent == null) return;
            SystemMessage message = pushSystemEvent.message;
            if (message == null || message.type != 4) {
                return;
            }

            try {
                JSONObject o = new JSONObject(message.content);
                final String mediaId = o.has("mediaId") ? o.getString("mediaId") : "";
                final String sequenceId = o.has("sequenceId") ? o.getString("sequenceId") : "";
                invalidateVirtualBackground(sequenceId, mediaId);
            } catch (JSONException e) {
                DDLog.error(LTAG, "onSystemMessage: " + e.getMessage());
            }
        }
    }

    private void applySelectedBg(String selectedVirtualBgName, boolean write2File) {
        DDLog.d(LTAG, "setSelectedVirtualBg : " + selectedVirtualBgName);
        if (isDestroyed()) {
            DDLog.error(LTAG, "setSelectedVirtualBg after destroyed: " + selectedVirtualBgName);
            return;
        }

        // Cleared so that a push for a review of the previous image no longer matches.
        sequenceId = null;

        selectedBgName = selectedVirtualBgName;
        if (write2File) {
            // Only user selections are saved; the restore from onStop passes false, because the
            // name came from storage.
            VirtualBgStorage.saveSelectedBgName(context, selectedVirtualBgName);
        }

        // Started on every selection, even an empty one.
        envInitialization.start();

        if (!TextUtils.isEmpty(selectedVirtualBgName)) {
            if (shouldReview(selectedVirtualBgName)) {
                // For example, elapsedRealtime 120500 gives sequenceId "120500", which the review
                // push must echo.
                sequenceId = String.valueOf(SystemClock.elapsedRealtime());
                validateImage(confSession.getConfId(), selectedVirtualBgName, sequenceId);
            }
        }

        if (effect != null) {
            Bitmap bundle = VirtualBgStorage.loadBackground(context, selectedVirtualBgName);
            // If loadBackground returns null the effect stops working; otherwise it is switched on
            // with the new bitmap.
            effect.setWorking(bundle != null);
            effect.setBackground(bundle);
        }
    }

    // 判断是否需要走安全审核
    private boolean shouldReview(String filePath) {
        return isSecurityReviewEnabled() && !isInnerImageFile(filePath);
    }

    private boolean isSecurityReviewEnabled() {
        return confSession != null && confSession.getSessionConfig().getProperty(SessionConfig.GrayKey.VIRTUAL_BACKGROUND_SECURITY_REVIEW_ENABLED);
    }

    // 判断是否是内置背景图
    private static boolean isInnerImageFile(String filePath) {
        return filePath != null && new File(filePath).exists() && filePath.contains("vb_inner_image");
    }

    @Override
    public final void addVBInitListener(IVBInitListener listener) {
        // Must run on the main thread. A new listener gets the stored initResult straight away, if
        // there is one, and duplicates are ignored so the result is not replayed twice.
        Preconditions2.checkMainThread("addVBInitListener");

        if (listener != null && !initListeners.contains(listener)) {
            initListeners.add(listener);

            if (initResult != null)
                listener.onInitFinish(initResult.success, initResult.message);
        }
    }

    @Override
    public final void removeVBInitListener(IVBInitListener listener) {
        Preconditions2.checkMainThread("removeVBInitListener");

        if (listener != null) {
            initListeners.remove(listener);
        }
    }

    @Override
    public final void addVBSecurityReviewListener(IVBReviewListener listener) {
        // The list is final and never null; a listener already present is not added again.
        if (!reviewListeners.contains(listener)) {
            reviewListeners.add(listener);
        }
    }

    @Override
    public final void removeVBSecurityReviewListener(IVBReviewListener listener) {
        if (listener != null) {
            reviewListeners.remove(listener);
        }
    }


    /**
     * 获取当前选中的虚拟背景名字
     */
    @Override
    public final String getSelectedVirtualBgName() {
        // Returns the field directly, with no destroyed check, so it is null before any selection.
        return selectedBgName;
    }

    /**
     * 预初始化虚拟背景
     */
    @Override
    public final void preInitSegment() {
        DDLog.d(LTAG, "preInitSegment");
        ensureEffectCreated();
        envInitialization.start();
    }


    @Override
    public final void setVirtualBgEnable(boolean enable) {
        if (effect != null) {
            effect.setWorking(enable);
        }
    }

    private void ensureEffectCreated() {
        // The effect is created once and attached to the camera capture as its video effect; later
        // calls reuse it.
        if (effect == null) {
            effect = confSession.getMcsClient().getClient().createVirtualBgEffect(effectConfig);
            AbstractCameraCapture capture = (AbstractCameraCapture) confSession.getMcsClient().getComponentManager().getComponent(AbstractCameraCapture.class);
            capture.setVideoEffect(effect);
        }
    }


    private void validateImage(final String conferenceId, String imageFilepath, String sequenceId) {
        if (TextUtils.isEmpty(imageFilepath) || TextUtils.isEmpty(sequenceId)) {
            //不合法的字段
            DDLog.d(LTAG, "validateImage: params invalid");
            return;
        }

        DDLog.d(LTAG, "validateImage: path=" + imageFilepath + "; sequenceId=" + sequenceId);

        // 先上传到云端，得到mediaId，再去调用业务审核
        // 通过制定路径的方式来上传文件
        VirtualBgUploader.upload(imageFilepath, new EffectImageUploadListener(this, imageFilepath, sequenceId, conferenceId));
    }


    // 使虚拟背景置无效，恢复成空白背景
    private void invalidateVirtualBackground(String sequenceId, String mediaId) {
        // All checks must pass: a non-empty sequenceId equal to the current one, and a non-empty
        // mediaId that is present in the map; otherwise the push is ignored.
        if (TextUtils.isEmpty(sequenceId) || !sequenceId.equals(this.sequenceId) || TextUtils.isEmpty(mediaId) || uploadedMediaPaths == null || !uploadedMediaPaths.containsKey(mediaId)) {
            DDLog.d(LTAG, "invalidateVirtualBackground: params invalid");
            return;
        }

        this.sequenceId = null;
        // The selection is cleared both in storage and in memory, so onStop will not reapply the
        // rejected image.
        VirtualBgStorage.saveSelectedBgName(context, "");
        selectedBgName = "";
        if (effect != null) {
            // An empty background is set, but setWorking is not changed here.
            effect.setBackground(VirtualBgStorage.createEmptyBackground());
        }

        String filePath = uploadedMediaPaths.get(mediaId);
        if (TextUtils.isEmpty(filePath))
            return;

        File img = new File(filePath);
        DDLog.d(LTAG, "invalidateVirtualBackground filePath = " + filePath);
        if (img.exists() && img.delete()) {
            DDLog.d(LTAG, "invalidateVirtualBackground: file deleted");
            // Runs only when the file existed and was deleted; the list is never null, so it needs
            // no check.
            for (IVBReviewListener listener : reviewListeners) {
                listener.onInvalidImageFileDeleted();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters from pushes only; listeners, the effect and the map are kept.
        if (isSecurityReviewEnabled()) {
            ConfPushEventDispatcher.getInstance().removePushEventHandler(this);
        }
    }
}

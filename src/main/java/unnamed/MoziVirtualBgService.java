/*
 * Provides virtual background through a SegmentTextureFilter attached to the camera capturer, plus
 * an optional security review of user-chosen images. Selecting a background passes the name to the
 * filter. When review is on and the image is not built in, it also stamps a new sequenceId and
 * uploads the file through ImageUploadListener, which fills uploadedMediaPaths. A system push
 * carrying that same sequenceId and a known mediaId switches the filter to an empty background,
 * deletes the local file and notifies the review listeners. onStart registers for pushes, onStop
 * builds the filter and reapplies the stored selection, and onDestroy unregisters and drops the
 * filter.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.virtualbg.IVBInitListener;
import com.alibaba.android.mozisdk.conf.virtualbg.IVBReviewListener;
import com.alibaba.android.mozisdk.conf.virtualbg.VirtualBackgroundService;
import com.alibaba.android.mozisdk.mozi.client.capture.AbstractCameraCapture;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEventDispatcher;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class MoziVirtualBgService extends BaseService implements VirtualBackgroundService, ConfPushEventDispatcher.ConfPushEventHandler {
    private static final String LTAG = "MoziVBService";
    
    /**
     * Package-visible so ImageUploadListener can compute the image MD5 with it.
     */
    Context               context;
    private IConfSession  confSession;
    /**
     * Null until onStop creates it and again after onDestroy; every method that uses it checks for
     * null, so calls made outside that window do nothing.
     */
    private SegmentTextureFilter segmentFilter;

    private List<IVBReviewListener> reviewListeners;
    /**
     * Holds the elapsedRealtime string of the latest reviewed selection, or null; only a push
     * echoing this exact value can clear the background.
     */
    private String sequenceId;    //审核流程的id
    /**
     * Maps the mediaId returned by an upload to the local file path; written by
     * ImageUploadListener and read when a review push arrives.
     */
    Map<String, String> uploadedMediaPaths;

    public MoziVirtualBgService(IConfSession confSession, Context context) {
        this.confSession = confSession;
        this.context = context;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Review pushes are only listened for when the security review switch is on at start.
        if (isSecurityReviewEnabled()) {
            ConfPushEventDispatcher.getInstance().addPushEventHandler(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // A new filter is built on each call and installed on the "camera" capturer as texture
        // filter, preview frame listener and front-facing change listener; if there is no such
        // capturer, the filter is kept but not attached.
        segmentFilter = new SegmentTextureFilter(context, confSession);
        segmentFilter.setStatsObserver(new FilterStatsObserver());
        AbstractCameraCapture capture = (AbstractCameraCapture) confSession.getCaptureService().getCapturer("camera");
        if (capture != null) {
            capture.setTextureFilter(segmentFilter);
            capture.setPreviewFrameListener(segmentFilter);
            capture.setFrontFacingChangeListener(segmentFilter);
        }
        // Reapplies the stored selection with write2file false, since the name already came from
        // storage.
        applySelectedBg(getSelectedVirtualBgName(), false);
    }

    @Override
    public final void setSelectedVirtualBg(String selectedVirtualBgName) {
        applySelectedBg(selectedVirtualBgName, true);
    }

    @Override
    public final void onPushEvent(ConfPushEvent pushEvent) {
        // Only system-message pushes with event type 5 whose message type is 4 are handled; all
        // others are ignored.
        if (pushEvent instanceof ConfPushEvent.ConfSystemMsgPushEvent && pushEvent.eventType == 5) {
            final ConfPushEvent.ConfSystemMsgPushEvent pushSystemEvent = ActivityHelper3.safeCast(pushEvent, ConfPushEvent.ConfSystemMsgPushEvent.class);
            if (pushSystemEvent == null) return;
            SystemMessage message = pushSystemEvent.message;
            if (message == null || message.type != 4) {
                return;
            }

            try {
                JSONObject o = new JSONObject(message.content);
                // A missing key becomes an empty string, which invalidateVirtualBackground
                // rejects; malformed JSON is logged and dropped.
                String mediaId = o.has("mediaId") ? o.getString("mediaId") : "";
                final String sequenceId = o.has("sequenceId") ? o.getString("sequenceId") : "";
                invalidateVirtualBackground(sequenceId, mediaId);
            } catch (JSONException e) {
                DDLog.error(LTAG, "onSystemMessage: " + e.getMessage());
            }
        }
    }

    /**
     * write2file is true for a user choice and false when restoring; it is passed through to the
     * filter's setSelectedVB.
     */
    private void applySelectedBg(String selectedVirtualBgName, boolean write2file) {
        DDLog.d(LTAG, "setSelectedVirtualBg : " + selectedVirtualBgName);
        if (isDestroyed()) {
            DDLog.error(LTAG, "setSelectedVirtualBg after destroyed: " + selectedVirtualBgName);
            return;
        }

        // Cleared first so that a review still pending for the previous background no longer
        // matches, and its push is ignored.
        sequenceId = null;
        if (segmentFilter != null) {
            if (!TextUtils.isEmpty(selectedVirtualBgName)) {
                segmentFilter.setSelectedVB(selectedVirtualBgName, write2file);
                if (shouldReview(selectedVirtualBgName)) {
                    // For example, elapsedRealtime 987654 gives sequenceId "987654", and only a
                    // push with sequenceId "987654" can then invalidate this choice.
                    sequenceId = String.valueOf(SystemClock.elapsedRealtime());
                    validateImage(confSession.getConfId(), selectedVirtualBgName, sequenceId);
                }
            } else {
                // A null or empty name is sent to the filter as "" and never reviewed.
                segmentFilter.setSelectedVB("", write2file);
            }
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
        // Built-in means the path contains "vb_inner_image" and the file exists; a path that does
        // not exist counts as not built-in, so it is reviewed.
        return filePath != null && new File(filePath).exists() && filePath.contains("vb_inner_image");
    }

    @Override
    public final void addVBInitListener(IVBInitListener listener) {
        if (isDestroyed()) return;

        if (segmentFilter != null && listener != null) {
            // Registration is handed to MainHandler5 as a task bound to the current filter; a null
            // listener or missing filter is ignored.
            MainHandler5.post(new AddInitListenerTask(segmentFilter, listener));
        }
    }

    @Override
    public final void removeVBInitListener(IVBInitListener listener) {
        if (isDestroyed()) return;

        if (segmentFilter != null && listener != null) {
            MainHandler5.post(new RemoveInitListenerTask(segmentFilter, listener));
        }
    }

    @Override
    public final void addVBSecurityReviewListener(IVBReviewListener listener) {
        if (isDestroyed()) return;

        // The list is created on first use; a listener already present, by equals, is not added
        // twice.
        if (reviewListeners == null) {
            reviewListeners = new ArrayList<>();
        }
        if (!reviewListeners.contains(listener)) {
            reviewListeners.add(listener);
        }
    }

    @Override
    public final void removeVBSecurityReviewListener(IVBReviewListener listener) {
        if (isDestroyed()) return;

        if (reviewListeners != null) {
            reviewListeners.remove(listener);
        }
    }


    /**
     * 获取当前选中的虚拟背景名字
     */
    @Override
    public final String getSelectedVirtualBgName() {
        if (isDestroyed()) return "";

        String selectedVBName = "";
        // The stored name is read only when the filter exists, has a session, and the virtual
        // background switch is on; otherwise, and after destroy, "" is returned.
        if (segmentFilter != null && segmentFilter.confSession != null
                && segmentFilter.confSession.getSessionConfig().getProperty(SessionConfig.GrayKey.IS_VIRTUAL_BACKGROUND_ENABLED)) {
            selectedVBName = VirtualBgStorage.getSelectedBgName(segmentFilter.context);
            DDLog.d("SegmentTextureFilter", "getSelectedVBName = " + selectedVBName);
        }
        DDLog.d(LTAG, "getSelectedVirtualBgName : " + selectedVBName);
        return selectedVBName;
    }

    /**
     * 预初始化虚拟背景
     */
    @Override
    public final void preInitSegment() {
        DDLog.d(LTAG, "preInitSegment");
        if (isDestroyed()) return;

        if (segmentFilter != null) {
            segmentFilter.preInit();
        }
    }


    @Override
    public final void setVirtualBgEnable(boolean enable) {
        if (segmentFilter != null) {
            // This is the one setter without an isDestroyed check; after onDestroy the filter is
            // null, so it does nothing.
            segmentFilter.virtualBgEnabled = enable;
        }
    }


    private void validateImage(final String conferenceId, String imageFilepath, String sequenceId) {
        // The review is asynchronous: the file is uploaded first, and ImageUploadListener then
        // requests validation using the mediaId it gets back.
        if (TextUtils.isEmpty(imageFilepath) || TextUtils.isEmpty(sequenceId)) {
            //不合法的字段
            DDLog.d(LTAG, "validateImage: params invalid");
            return;
        }

        DDLog.d(LTAG, "validateImage: path=" + imageFilepath + "; sequenceId=" + sequenceId);

        // 先上传到云端，得到mediaId，再去调用业务审核
        // 通过制定路径的方式来上传文件
        VirtualBgUploader.upload(imageFilepath, new ImageUploadListener(this, imageFilepath, sequenceId, conferenceId));
    }


    // 使虚拟背景置无效，恢复成空白背景
    private void invalidateVirtualBackground(String sequenceId, String mediaId) {
        // All checks must pass. For example, current sequenceId "987654", push sequenceId
        // "987654", and mediaId "m1" present in the map go on. If the user has picked another
        // image since, the sequenceId differs and the push is dropped.
        if (TextUtils.isEmpty(sequenceId) || !sequenceId.equals(this.sequenceId) || TextUtils.isEmpty(mediaId) || uploadedMediaPaths == null || !uploadedMediaPaths.containsKey(mediaId)) {
            DDLog.d(LTAG, "invalidateVirtualBackground: params invalid");
            return;
        }

        // Reset so that a repeated push for the same review does nothing.
        this.sequenceId = null;
        if (segmentFilter != null) {
            DDLog.d("SegmentTextureFilter", "clearSelectedVB");
            // The filter's path is cleared and "empty_background" is selected without saving.
            segmentFilter.setBackgroundPath("");
            segmentFilter.setSelectedVB("empty_background", false);
        }
        String filePath = uploadedMediaPaths.get(mediaId);
        if (TextUtils.isEmpty(filePath))
            return;

        File img = new File(filePath);
        DDLog.d(LTAG, "invalidateVirtualBackground filePath = " + filePath);
        // Listeners hear of the deletion only when the file existed and delete succeeded; any
        // other case is silent apart from the log.
        if (img.exists() && img.delete()) {
            DDLog.d(LTAG, "invalidateVirtualBackground: file deleted");

            if (reviewListeners != null) {
                for (IVBReviewListener listener : reviewListeners) {
                    listener.onInvalidImageFileDeleted();
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Review listeners are dropped only when the switch is on; the filter is always cleared,
        // which turns later calls into no-ops.
        if (isSecurityReviewEnabled()) {
            ConfPushEventDispatcher.getInstance().removePushEventHandler(this);
            reviewListeners = null;
        }
        segmentFilter = null;
    }
}

/*
 * Abstract base for client link-mic strategies. The constructor checks the config and fixes the
 * live id, uuid and session id for the object's lifetime. The class also keeps a callback list
 * with no duplicates and holds at most one mute view at a time. Every other interface method does
 * nothing here, or returns false or 0, so a subclass overrides only the operations it supports.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy;
import com.alibaba.android.avbase.linkmic.IMuteView;
import com.alibaba.android.dingtalkbase.utils.IActionListener;
import com.alibaba.doraemon.utils.Preconditions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseLinkMicStrategy implements IClientLinkMicStrategy {
    protected IMuteView muteView;
    protected final String liveId;
    protected final String uuid;
    protected final long sessionId;
    /**
     * A copy-on-write list lets callbacks be added or removed while another thread walks the list;
     * each walk sees a snapshot.
     */
    protected final List<IClientLinkMicStrategy.OnLinkMicCallback> linkMicCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Package-private constructor. The checks reject a null config or an empty uuid before any
     * field is set; liveId and sessionId are copied without any check.
     */
    BaseLinkMicStrategy(IClientLinkMicStrategy.Config significantConfig) {
        Preconditions.checkNotNull(significantConfig);
        Preconditions.checkArgument(!TextUtils.isEmpty(significantConfig.uuid), "uuid is empty");
        this.liveId = significantConfig.liveId;
        this.uuid = significantConfig.uuid;
        this.sessionId = significantConfig.sessionId;
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public void addLinkMicCallback(IClientLinkMicStrategy.OnLinkMicCallback onLinkMicCallback) {
        // Null and already-registered callbacks are ignored, so each callback appears at most
        // once. If the same instance is added twice and removed once, no copy of it is left.
        if (onLinkMicCallback == null || this.linkMicCallbacks.contains(onLinkMicCallback)) {
            return;
        }
        this.linkMicCallbacks.add(onLinkMicCallback);
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public void removeLinkMicCallback(IClientLinkMicStrategy.OnLinkMicCallback onLinkMicCallback) {
        // A null argument is skipped, so the list is never searched for null.
        if (onLinkMicCallback != null) {
            this.linkMicCallbacks.remove(onLinkMicCallback);
        }
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public void setMuteView(IMuteView iMuteView) {
        // Replaces any earlier mute view without notifying it; only the latest view is held.
        this.muteView = iMuteView;
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public void removeMuteView(IMuteView iMuteView) {
        // The test compares identity, so removing a stale view does not clear a newer one. For
        // example, setMuteView(A), then setMuteView(B), then removeMuteView(A) leaves B in place.
        if (this.muteView == iMuteView) {
            this.muteView = null;
        }
    }

    /**
     * The default does nothing and never calls the listener back; subclasses needing setup
     * override it.
     */
    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public void initClient(IActionListener iActionListener) {
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public void registerListener(IClientLinkMicStrategy.OnLiveMemebrRenderViewChangedListener onLiveMemebrRenderViewChangedListener) {
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public void unregisterListener(IClientLinkMicStrategy.OnLiveMemebrRenderViewChangedListener onLiveMemebrRenderViewChangedListener) {
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public void stopPreview(RelativeLayout relativeLayout) {
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public void stopPreview() {
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public void mutePassive(boolean z) {
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public void switchCamera() {
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public boolean isCameraFront() {
        // The defaults report: no front camera, beauty off, not applying, not linking, and anchor
        // id 0, until a subclass overrides them.
        return false;
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public void setBeautyEnable(boolean z) {
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public boolean isBeautyOn() {
        return false;
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public boolean isApplying() {
        return false;
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public boolean isLinkingMic() {
        return false;
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public long getAnchorId() {
        return 0L;
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public void prepareLiveSession(IActionListener iActionListener) {
    }

    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public void getLinkMicListData() {
    }

    /**
     * The arguments are ignored here, and the final uuid set by the constructor cannot change
     * through this call.
     */
    @Override // com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy
    public void setLiveInfo(String cid, String uuid, String confId, boolean supportLinkMic) {
    }
}

/*
 * Shows a document sticker in header slot SLOT_LOWER_O of the session list. When the ImGrayUtil
 * doc sticker switch is on, attach subscribes to sticker changes and onResume queries the sticker
 * for the current header stage and the "DocTips" slot. Both routes end in onStickerUpdate or
 * onStickerDelete, which add or remove the header view and keep the latest accepted sticker.
 * onExposure reports that sticker for tracking, and onDestroy unsubscribes.
 */
package unnamed;

import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.android.dingtalkim.sticker.IStickChangeListener;
import com.alibaba.android.dingtalkim.sticker.objects.StickerObject;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@RegisterPlugin(cacheType = PluginCacheType.NO_CACHE, value = "chat_sessionDocSticker_header")
public class StickerHeaderPlugin
        extends SessionHeaderPlugin
        implements IStickChangeListener {
    /**
     * The last sticker added to the header, or null. It is used to reject older versions and for
     * exposure tracking.
     */
    private StickerObject sticker;

    public StickerHeaderPlugin() {
    }

    @Override
    public final void attach(SessionHeaderHost sessionHeaderHost) {
        // Calling super first sets host before the listener is added, which matters because the
        // sticker callbacks dereference host.
        super.attach(sessionHeaderHost);

        if (!ImGrayUtil.isHeaderDocStickerEnabled()) {
            return;
        }

        StickerChangeNotifier.INSTANCE.addListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!ImGrayUtil.isHeaderDocStickerEnabled()) {
            return;
        }
        // The callback ignores a null result, so finding no matching sticker leaves the header as
        // it is.
        StickerManager.INSTANCE.queryStickerByStageSlot(IMHeaderHolder.getHeaderName(), "DocTips", new Function1<StickerObject, Unit>() {
            public Unit invoke(StickerObject stickerObject) {
                if (stickerObject != null) {
                    Logger4.logParts("DocStickerHeaderPlugin", new String[]{"fetch visible sticker success, id=", stickerObject.getStickerId()});
                    onStickerUpdate(stickerObject);
                }
                return Unit.INSTANCE;
            }
        });
    }


    @Override
    public void onStickerUpdate(StickerObject object) {
        // Only a strictly newer version replaces the header view; an equal version is ignored.
        if (isHeaderDocSticker(object) && object.compareVersion(this.sticker) > 0) {
            this.host.getSessionHeaderManager().addHeaderView(HeaderSlot.SLOT_LOWER_O, object);
            this.sticker = object;
        }
    }

    @Override
    public void onStickerDelete(StickerObject object) {
        // A delete of the shown version or a newer one removes the view and clears sticker.
        if (isHeaderDocSticker(object) && object.compareVersion(this.sticker) >= 0) {
            this.host.getSessionHeaderManager().removeHeaderView(HeaderSlot.SLOT_LOWER_O);
            this.sticker = null;
        }
    }


    private boolean isHeaderDocSticker(StickerObject object) {
        String stage = IMHeaderHolder.getHeaderName();
        // A null stage never matches. Calling equals on stage and on the literal means a null key
        // on the sticker does not throw.
        return stage != null && stage.equals(object.getStickerStageKey())
                && "DocTips".equals(object.getStickerSlotKey());
    }

    @Override
    public final HeaderSlot getHeaderSlot() {
        return HeaderSlot.SLOT_LOWER_O;
    }

    @Override
    public final SessionHeaderHolder createHolder() {
        // Returns a holder every time, without the home-session check of the parent.
        return new DocStickerHeadHolder();
    }

    @Override
    public final void onExposure() {
        super.onExposure();
        if (this.sticker != null) {
            // The key reads Sticker_Exposure_<stage>_<slot>. The parameters hold stickerId plus
            // any ack extension entries, and those entries are put last, so they may overwrite
            // stickerId.
            String key = StringUtils2.concat(new String[]{"Sticker_Exposure_", this.sticker.getStickerStageKey(), "_", this.sticker.getStickerSlotKey()});
            HashMap paramMap = new HashMap();
            paramMap.put("stickerId", this.sticker.getStickerId());
            if (sticker.getStickerAckExt() != null) {
                paramMap.putAll(this.sticker.getStickerAckExt());
            }
            TrackerManager.getInstance().exposureManual("Chat_List", key, paramMap);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal runs even when attach skipped adding the listener because the switch was off.
        StickerChangeNotifier.INSTANCE.removeListener(this);
    }
}

package unnamed;

import com.alibaba.android.avbase.barrage.IBarrageData;
import com.alibaba.android.avbase.idl.model.ListCommentReqModel;
import com.alibaba.android.avbase.idl.model.ListCommentRspModel;
import com.alibaba.android.dingtalk.live.barrage.live.BarrageDataConverter;
import com.alibaba.android.dingtalk.live.im.model.BarrageMessage;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The anchor's barrage state (whether comments are on) for the live going now, and the barrage
 * items of that live: it keeps what it was given or fetched and hands it to every barrage list.
 */
public class BarrageDefaultPlugin implements com.alibaba.android.avbase.barrage.plugin.IBarragePlugin {
    public boolean barrageOpen = true;
    public boolean anchorMode;

    private String cid;
    private String liveUuid;
    private boolean waitForStartSysMsg;
    private List<String> linkCids;
    private final List<ScrollTipHelper> views = new ArrayList<ScrollTipHelper>();
    private final List<IBarrageData> barrages = new ArrayList<IBarrageData>();
    private final Set<Long> barrageIds = new HashSet<Long>();

    @Override
    public void release() {
        barrageOpen = true;
        views.clear();
        barrages.clear();
        barrageIds.clear();
        waitForStartSysMsg = false;
    }

    /** The live's chat and uuid; its comments are listed under the uuid. */
    @Override
    public void init(String cid, String liveUuid) {
        this.cid = cid;
        this.liveUuid = liveUuid;
    }

    @Override
    public void addBarrageView(ScrollTipHelper view) {
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }

    @Override
    public void removeBarrageView(ScrollTipHelper view) {
        views.remove(view);
    }

    @Override
    public void setWaitForStartSysMsg(boolean wait) {
        waitForStartSysMsg = wait;
    }

    @Override
    public void setLinkCids(List<String> linkCids) {
        this.linkCids = linkCids;
    }

    @Override
    public List<String> getLinkCids() {
        return linkCids;
    }

    @Override
    public void getCommentList(ScrollTipHelper view, boolean keptOnly) {
        if (view == null) {
            return;
        }
        view.addBarrage(new ArrayList<IBarrageData>(barrages), true);
        if (keptOnly || waitForStartSysMsg || liveUuid == null || !barrageOpen) {
            return;
        }
        ListCommentReqModel req = new ListCommentReqModel();
        req.roomId = liveUuid;
        req.count = 20;
        req.loadMoreId = String.valueOf(ActivityUtils2.getCurrentTime());
        req.sortType = 3;
        CommentRpcClient.listComments(req, new Callback<ListCommentRspModel>() {
            @Override
            public void onSuccess(ListCommentRspModel rsp) {
                if (rsp != null) {
                    add(InteractionManager.toBarrageData(rsp.commentList), false);
                }
            }

            @Override
            public void onException(String code, String reason) {
                LogHelper.logLive("BarrageDefaultPlugin-getCommentList: ", code, "; ", reason);
            }

            @Override
            public void onProgress(ListCommentRspModel rsp, int progress) {
            }
        });
    }

    /** Messages of the live (a text the anchor is told, a live message) shown in every list. */
    public void addBarrages(List<BarrageMessage> messages, boolean isClearBefore) {
        if (messages == null) {
            return;
        }
        // A sender's nick that comes later updates the item in every list.
        BarrageDataConverter converter = new BarrageDataConverter(cid, new BarrageDataConverter.IUpdateItemListener() {
            @Override
            public void onUpdateItem(IBarrageData data) {
                for (ScrollTipHelper view : new ArrayList<ScrollTipHelper>(views)) {
                    view.updateItem(data);
                }
            }
        });
        add(converter.convert(messages), isClearBefore);
    }

    private void add(List<IBarrageData> items, boolean isClearBefore) {
        if (isClearBefore) {
            barrages.clear();
            barrageIds.clear();
        }
        List<IBarrageData> added = new ArrayList<IBarrageData>();
        for (IBarrageData item : items) {
            if (barrageIds.add(item.getId())) {
                added.add(item);
            }
        }
        barrages.addAll(added);
        for (ScrollTipHelper view : new ArrayList<ScrollTipHelper>(views)) {
            view.addBarrage(added, isClearBefore);
        }
    }

    /** The live's interaction setting as the anchor set it; without one, the defaults stay. */
    public void setInteractionSetting(com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject setting) {
        if (setting != null) {
            updateBarrageSetting(setting.disableComment, setting);
        }
    }

    /** A degraded barrage (the room or the gray switch says so) hides every barrage list it feeds. */
    public void handleBarrageDegrade(boolean degrade) {
        for (ScrollTipHelper view : new ArrayList<ScrollTipHelper>(views)) {
            if (view instanceof BarrageFrame) {
                ((BarrageFrame) view).degradeBarrage(degrade);
            }
        }
    }

    /** Disabled comments close the barrage: nothing more is fetched until they are on again. */
    @Override
    public void updateBarrageSetting(boolean commentDisabled, com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject setting) {
        barrageOpen = !commentDisabled;
    }

    /** The tip that the chat's messages show in the barrage. */
    public static Barrage createSyncGroupTips(com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject setting) {
        return new Barrage(ResourceUtils4.getString(LiveResources.AppString.dt_live_sync_group_msg_tips));
    }

    /** The live's detail (its room): the barrage takes the live's chat and uuid from it where it has none yet. */
    public void setRoomData(com.alibaba.android.avbase.data.LiveDetailObject roomData) {
        if (roomData == null || roomData.liveInfo == null) {
            return;
        }
        if (cid == null) {
            cid = roomData.liveInfo.cid;
        }
        if (liveUuid == null) {
            liveUuid = roomData.liveInfo.liveUuid;
        }
    }

    /**
     * The comment goes into the live through the live's comment service; once kept, the lists fetch the comments again.
     * The answer comes on the long connection's thread and is handed to the lists and the toast on the main thread.
     */
    @Override
    public void sendComment(String content) {
        com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgReqModel req = new com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgReqModel();
        req.uuid = liveUuid;
        req.content = content;
        LiveRpcClient.getInstance().sendLiveTextMsg(req, new Callback<com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgRspModel>() {
            @Override
            public void onSuccess(com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgRspModel result) {
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (ScrollTipHelper view : new ArrayList<ScrollTipHelper>(views)) {
                            getCommentList(view, false);
                        }
                    }
                });
            }

            @Override
            public void onException(String code, final String reason) {
                LogHelper.logLive("BarrageDefaultPlugin-sendComment: ", code, "; ", reason);
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(reason);
                    }
                });
            }

            @Override
            public void onProgress(com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgRspModel result, int progress) {
            }
        });
    }
}

/*
 * Supplies views and data for the public live type. getSceneViewByType builds a fresh scene view
 * for the requested type and hands each view this provider, while getContentParentView finds where
 * the shared player is attached. requestLiveDetail reads the room uuid from the PlayerManager
 * singleton's data and passes it to fetchLiveDetail, which picks one of two RPCs by the open-live
 * flag. Both RPCs share one response callback, so the response model is converted into a
 * LiveDetailObject the same way whichever request was sent.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.scene.ILiveSceneView;
import com.alibaba.android.avbase.scene.ILiveSceneViewController;
import com.alibaba.android.avbase.scene.LiveSceneViewType;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveDetailReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveDetailRspModel;
import com.alibaba.android.dingtalk.live.idl.models.OpenLiveDetailModel;
import com.alibaba.android.dingtalk.live.idl.models.open.LiveRoomAnchorViewExtensionModel;
import com.alibaba.android.dingtalk.live.idl.models.open.LiveRoomBottomToolsExtensionModel;
import com.alibaba.android.dingtalk.live.idl.models.open.LiveRoomCustomExtensionModel;
import com.alibaba.android.dingtalk.live.player.ILivePlayer;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomAnchorViewExtensionObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomBottomToolsExtensionObject;
import com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class PublicLiveSceneProvider extends LiveSceneProviderBase {
    public PublicLiveSceneProvider() {
    }

    /**
     * Only the three listed types get a view; any other type yields null, so callers must handle a
     * missing view. Each call creates a new instance, and only the interaction view receives the
     * options map.
     */
    public ILiveSceneView getSceneViewByType(LiveSceneViewType type, Activity activity, View batchView, ViewGroup container, ILiveSceneViewController controller, HashMap<String, Object> options) {
        switch(type) {
            case TYPE_FULL:
                return new FullScreenLiveSceneView(activity, batchView, container, controller, this);
            case TYPE_PORTRAIT:
                return new PortraitView(activity, batchView, container, controller, this);
            case PORTRAIT:
                return new InteractionSceneView(activity, batchView, container, controller, options, this);
            default:
                return null;
        }
    }

    /**
     * The scene argument is not consulted: the answer depends only on where the singleton's player
     * currently sits.
     */
    public View getContentParentView(LiveSceneViewType scene) {
        ILivePlayer livePlayer = PlayerManager.SingletonHolder.getInstance().getLivePlayer();
        // Null when no player exists or its parent is missing or not a View.
        return livePlayer != null && livePlayer.getParent() instanceof View?(View)livePlayer.getParent():null;
    }

    public LiveType getType() {
        return LiveType.PUBLIC_LIVE;
    }

    public void requestLiveDetail(Callback<LiveDetailObject> callback) {
        // The base class handles the request first; the fetch below comes in addition to whatever
        // it does.
        super.requestLiveDetail(callback);
        String uuid = PlayerManager.SingletonHolder.getInstance().getData().getUuid();
        // With an empty or null uuid only a log line is written; no fetch starts and this method
        // makes no further use of the callback.
        if(TextUtils.isEmpty(uuid)) {
            LogHelper.logLive("public getLiveDetail uuid is empty");
        } else {
            fetchLiveDetail(PlayerManager.SingletonHolder.getInstance().getData().isOpenLive, uuid, callback);
        }

    }

    public static void fetchLiveDetail(final boolean isOpenLive, String uuid, final Callback<LiveDetailObject> callback) {
        // One callback serves both RPCs, since both deliver the same response model.
        Callback cb = new Callback<GetLiveDetailRspModel>() {
            public void onSuccess(GetLiveDetailRspModel data) {
                LogHelper.logLive("public getLiveDetail-onSuccess");
                LiveDetailObject object = null;
                if(data != null) {
                    OpenLiveDetailModel pbObject = data.openLiveDetailModel;
                    if(pbObject != null) {
                        object = new LiveDetailObject();
                        // Status drives three states: 0, or missing since it defaults to 0, marks
                        // a notice, 2 or more a replay, and 1 neither. For example, status 2 gives
                        // isNotice false and isReplayLive true.
                        object.isNotice = NumberUtils.getIntOrDefault(pbObject.status, 0) == 0;
                        object.hls = pbObject.liveUrlHls;
                        object.isReplayLive = NumberUtils.getIntOrDefault(pbObject.status, 0) >= 2;
                        object.liveInfo = new LiveInfoObject();
                        object.statistics = new LiveStatisticsObject();
                        // Totals arrive as longs and are narrowed to int, so values past
                        // Integer.MAX_VALUE wrap around; missing totals become 0. uv starts as the
                        // join count and may be replaced below.
                        object.statistics.uv = (int)NumberUtils.getLongOrDefault(pbObject.totalJoinCount, 0L);
                        object.statistics.pv = (int)NumberUtils.getLongOrDefault(pbObject.totalViewCount, 0L);
                        object.statistics.praiseCount = NumberUtils.getIntOrDefault(pbObject.praiseCount, 0);
                        // A missing user id becomes -1 rather than 0.
                        object.liveInfo.anchorId = NumberUtils.getLongOrDefault(pbObject.userId, -1L);
                        object.liveInfo.liveUuid = pbObject.uuid;
                        object.liveInfo.title = pbObject.title;
                        object.liveInfo.coverUrl = pbObject.coverUrl;
                        // Replays use the playback URL and everything else the live URL; status 2
                        // therefore picks playbackUrl.
                        object.liveInfo.playUrl = object.isReplayLive?pbObject.playbackUrl:pbObject.liveUrl;
                        object.liveInfo.datetime = NumberUtils.getLongOrDefault(pbObject.apptBeginTime, 0L);
                        // Duration is end time minus start time, with missing times read as 0. For
                        // example, start 1000 and end 4000 give 3000; a missing end gives a
                        // negative value, which the next line clamps to 0.
                        object.liveInfo.duration = NumberUtils.getLongOrDefault(pbObject.endTime, 0L) - NumberUtils.getLongOrDefault(pbObject.startTime, 0L);
                        object.liveInfo.duration = object.liveInfo.duration > 0L?object.liveInfo.duration:0L;
                        object.liveInfo.inputStreamUrl = pbObject.inputStreamUrl;
                        object.liveInfo.status = NumberUtils.getIntOrDefault(pbObject.status, 0);
                        // The boolean landscape flag is stored as 1 or 0, with missing meaning 0.
                        object.liveInfo.isLandscape = NumberUtils.getBooleanOrDefault(pbObject.landScape, false)?1:0;
                        object.liveInfo.recordSize = 0L;
                        object.liveInfo.codeLevel = NumberUtils.getIntOrDefault(pbObject.codeLevel, 0);
                        object.liveInfo.shareToCids = null;
                        object.liveInfo.cid = LiveTrackingUtils.getCid();
                        object.liveInfo.hasWatched = true;
                        object.liveInfo.enableLinkMic = NumberUtils.getBooleanOrDefault(pbObject.enableLinkMic, false);
                        object.liveInfo.linkMicType = NumberUtils.getIntOrDefault(pbObject.linkMicType, 0);
                        object.liveInfo.liveType = 0;
                        object.liveInfo.isLiveAbord = NumberUtils.getIntOrDefault(pbObject.isLiveAbord, 0);
                        // publicType defaults to 1 when missing, unlike most numeric fields here,
                        // which default to 0.
                        object.liveInfo.publicType = NumberUtils.getIntOrDefault(pbObject.publicType, 1);
                        // shareToCids stays null unless the model supplies a share list, which is
                        // then copied into a new list.
                        if(pbObject.shareCidList != null) {
                            object.liveInfo.shareToCids = new ArrayList();
                            object.liveInfo.shareToCids.addAll(pbObject.shareCidList);
                        }

                        // A non-empty roomUrl takes priority; otherwise publicLandingUrl is used
                        // even if it is empty or null.
                        object.liveInfo.publicLandingUrl = !TextUtils.isEmpty(pbObject.roomUrl)?pbObject.roomUrl:pbObject.publicLandingUrl;
                        object.liveInfo.pv = (int)NumberUtils.getLongOrDefault(pbObject.totalViewCount, 0L);
                        object.liveInfo.praiseCount = NumberUtils.getIntOrDefault(pbObject.praiseCount, 0);
                        object.liveInfo.largeCoverUrl = pbObject.coverUrl;
                        object.liveInfo.anchorNickname = pbObject.userNick;
                        object.liveInfo.nick = pbObject.userNick;
                        // Fixed values for this provider: viewer share type 1 and unify live type
                        // 2, the same 2 sent in the non-open request.
                        object.liveInfo.viewerShareType = 1;
                        object.liveInfo.coverBlurUrl = pbObject.adUrl;
                        object.liveInfo.unifyLiveType = 2;
                        // orgIdList is always a fresh list filled from the converted org id list.
                        object.liveInfo.orgIdList = new ArrayList();
                        object.liveInfo.orgIdList.addAll(OrgIdConverter.convert(pbObject.orgidList));
                        object.liveInfo.liveUrlList = null;
                        object.liveInfo.isSuperShare = NumberUtils.getBooleanOrDefault(pbObject.shared, false);
                        object.liveInfo.downloadType = NumberUtils.getIntOrDefault(pbObject.fromType, 0);
                        object.liveInfo.anchorReportStatusList = null;
                        object.liveInfo.watchProgressMs = NumberUtils.getLongOrDefault(pbObject.watchProgressMs, 0L);
                        // The extension map is copied only when present; otherwise
                        // bizSceneExtension is not set here.
                        if(pbObject.liveRtsUrlExt != null) {
                            object.liveInfo.bizSceneExtension = new HashMap(1);
                            object.liveInfo.bizSceneExtension.putAll(pbObject.liveRtsUrlExt);
                        }

                        object.liveInfo.liveInteractionSetting = InteractionSettingConverter.convert(pbObject.liveInteractionSetting);
                        object.liveInfo.resolutionUrlObject = InteractionSettingConverter.convertResolutionUrl(pbObject.resolutionUrlModel);
                        object.liveInfo.enableMultiLinkMic = NumberUtils.getBooleanOrDefault(pbObject.isMultiLinkMic, false);
                        // The room custom extension stays null when the model has none. Inside it,
                        // the anchor-view and bottom-tools parts are each null when their model
                        // parts are missing, while the card part is always run through the
                        // converter.
                        LiveRoomCustomExtensionModel roomCustomExtHandler = pbObject.roomCustomExtension;
                        LiveRoomCustomExtensionObject roomCustomExtension = null;
                        if(roomCustomExtHandler != null) {
                            roomCustomExtension = new LiveRoomCustomExtensionObject();
                            LiveRoomAnchorViewExtensionModel anchorHandler = roomCustomExtHandler.anchorViewExtension;
                            LiveRoomAnchorViewExtensionObject anchorObject = null;
                            if(anchorHandler != null) {
                                anchorObject = new LiveRoomAnchorViewExtensionObject();
                                anchorObject.extension = InteractionSettingConverter.convertExtension(anchorHandler.extension);
                                anchorObject.enableAnchorRelation = NumberUtils.getBooleanOrDefault(anchorHandler.enableAnchorRelation, false);
                            }

                            roomCustomExtension.anchorViewExtension = anchorObject;
                            LiveRoomBottomToolsExtensionObject bottomToolsObject = null;
                            LiveRoomBottomToolsExtensionModel bottomToolsHandler = roomCustomExtHandler.bottomToolsExtension;
                            if(bottomToolsHandler != null) {
                                bottomToolsObject = new LiveRoomBottomToolsExtensionObject();
                                bottomToolsObject.extensions = InteractionSettingConverter.convertBottomToolsExtensions(bottomToolsHandler.extensions);
                            }

                            roomCustomExtension.bottomToolsExtension = bottomToolsObject;
                            roomCustomExtension.cardExtension = InteractionSettingConverter.toCardExtensionObject(roomCustomExtHandler.cardExtension);
                        }
                        object.liveInfo.roomCustomExtension = roomCustomExtension;
                    }
                }

                // For non-open lives, statistics.uv is overwritten with the view count, so both
                // statistics counts show totalViewCount.
                if(!isOpenLive && object != null && object.statistics != null) {
                    object.statistics.uv = object.statistics.pv;
                }

                // liveInfo.uv always takes the join count, even on the non-open path where
                // statistics.uv was just set to the view count. A non-null object means data was
                // non-null, so data cannot be null here.
                if(object != null && object.liveInfo != null && data.openLiveDetailModel != null) {
                    object.liveInfo.uv = (int)NumberUtils.getLongOrDefault(data.openLiveDetailModel.totalJoinCount, 0L);
                }

                // Also reached when the response or its model was null, in which case success is
                // reported with a null object.
                CallbackUtils.onSuccess(callback, object);
            }

            // Progress updates are ignored; only the final result or an error is passed on.
            public void onProgress(GetLiveDetailRspModel data, int index) {
            }

            public void onException(String code, String reason) {
                LogHelper.logLive("public getLiveDetail error: ", code, ", reason = ", reason);
                // Errors are logged with their code and reason, then forwarded only when a
                // callback was given.
                if(callback != null) {
                    CallbackUtils.onException(callback, code, reason);
                }

            }
        };
        // Open lives are fetched by uuid alone; the others send a request model carrying the uuid
        // and unify live type 2.
        if(isOpenLive) {
            LiveRpcUtils.getOpenLiveDetail(uuid, cb);
        } else {
            GetLiveDetailReqModel req = new GetLiveDetailReqModel();
            req.liveUuid = uuid;
            req.unifyLiveType = 2;
            LiveRpcUtils.getLiveDetail(req, cb);
        }

    }
}

/*
 * Implements LvService as one shared client that sends each live-streaming request to a remote
 * service and reports the outcome through a callback. Each request method builds an anonymous
 * RpcTask from the caller's callback and the client's executor, then starts it. The task's invoke
 * may check or convert the request, wraps the callback in a handler class for that reply type, and
 * calls the matching service. Most methods get that service from ServiceLocator3 at call time;
 * startLive goes through RpcInvoker and queryLiveDetail through LiveRpcUtils. No method returns a
 * value, and rejected input is reported through LiveRpcUtils.notifyRpcError rather than an
 * exception.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.avbase.idl.object.LivePunchVOObject;
import com.alibaba.android.dingtalk.live.idl.client.FeedsManagementService;
import com.alibaba.android.dingtalk.live.idl.client.LiveAnchorService;
import com.alibaba.android.dingtalk.live.idl.client.LiveCommentService;
import com.alibaba.android.dingtalk.live.idl.client.LiveEntryService;
import com.alibaba.android.dingtalk.live.idl.client.LiveEvenWheatService;
import com.alibaba.android.dingtalk.live.idl.client.LiveOpenService;
import com.alibaba.android.dingtalk.live.idl.client.LivePunchIService;
import com.alibaba.android.dingtalk.live.idl.client.LiveRecordService;
import com.alibaba.android.dingtalk.live.idl.client.LiveRoomService;
import com.alibaba.android.dingtalk.live.idl.client.LiveStatisticsService;
import com.alibaba.android.dingtalk.live.idl.client.TunnelIService;
import com.alibaba.android.dingtalk.live.idl.models.AnchorModel;
import com.alibaba.android.dingtalk.live.idl.models.ApplyForWheatReqModel;
import com.alibaba.android.dingtalk.live.idl.models.CallAnswerReqModel;
import com.alibaba.android.dingtalk.live.idl.models.CallReqModel;
import com.alibaba.android.dingtalk.live.idl.models.CancelApplyWheatReqModel;
import com.alibaba.android.dingtalk.live.idl.models.CancelCallReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ContinueTimingReq;
import com.alibaba.android.dingtalk.live.idl.models.CreateLivePunchParam;
import com.alibaba.android.dingtalk.live.idl.models.EndTimingV2Req;
import com.alibaba.android.dingtalk.live.idl.models.EnterArtRoomReqModel;
import com.alibaba.android.dingtalk.live.idl.models.EnterArtRoomRspModel;
import com.alibaba.android.dingtalk.live.idl.models.EnterRoomReqModel;
import com.alibaba.android.dingtalk.live.idl.models.EnterRoomRspModel;
import com.alibaba.android.dingtalk.live.idl.models.GetIsOpenParam;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveDetailReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveDetailRspModel;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveInfoReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveInfoRspModel;
import com.alibaba.android.dingtalk.live.idl.models.GetLivePunchParam;
import com.alibaba.android.dingtalk.live.idl.models.GetOfflineListReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetOfflineListRspModel;
import com.alibaba.android.dingtalk.live.idl.models.GetOnlineListReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetOnlineListRspModel;
import com.alibaba.android.dingtalk.live.idl.models.JoinChannelReqModel;
import com.alibaba.android.dingtalk.live.idl.models.KickReqModel;
import com.alibaba.android.dingtalk.live.idl.models.LeaveArtRoomReqModel;
import com.alibaba.android.dingtalk.live.idl.models.LeaveArtRoomRspModel;
import com.alibaba.android.dingtalk.live.idl.models.LeaveChannelReqModel;
import com.alibaba.android.dingtalk.live.idl.models.LeaveRoomReqModel;
import com.alibaba.android.dingtalk.live.idl.models.LeaveRoomRspModel;
import com.alibaba.android.dingtalk.live.idl.models.ListAnchorReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ListApplyWheatUserReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ListLiveRecordsReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ListLiveViewersReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ListSharedCidsReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ListSharedCidsRspModel;
import com.alibaba.android.dingtalk.live.idl.models.PMSubscribeReqModel;
import com.alibaba.android.dingtalk.live.idl.models.PMUnSubscribeReqModel;
import com.alibaba.android.dingtalk.live.idl.models.PMUnSubscribeRspModel;
import com.alibaba.android.dingtalk.live.idl.models.PMUpdateLikesReqModel;
import com.alibaba.android.dingtalk.live.idl.models.PMUpdateLikesRspModel;
import com.alibaba.android.dingtalk.live.idl.models.PlanetTerminalFeedInfoReqModel;
import com.alibaba.android.dingtalk.live.idl.models.PlanetTerminalFeedInfoRspModel;
import com.alibaba.android.dingtalk.live.idl.models.QueryOnlineUserReqModel;
import com.alibaba.android.dingtalk.live.idl.models.QueryOnlineUserRspModel;
import com.alibaba.android.dingtalk.live.idl.models.RecommendRecordReq;
import com.alibaba.android.dingtalk.live.idl.models.ReportReqModel;
import com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgReqModel;
import com.alibaba.android.dingtalk.live.idl.models.SendLiveTextMsgRspModel;
import com.alibaba.android.dingtalk.live.idl.models.ShareLiveRecordReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ShareLiveRecordRspModel;
import com.alibaba.android.dingtalk.live.idl.models.ShareToReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ShareToRspModel;
import com.alibaba.android.dingtalk.live.idl.models.StartTimingV2Req;
import com.alibaba.android.dingtalk.live.idl.models.StopLiveReqModel;
import com.alibaba.android.dingtalk.live.idl.models.UnwatchDingReqModel;
import com.alibaba.android.dingtalk.live.pm.LivePmSdkService;
import com.alibaba.android.dingtalk.live.rpc.LvService;
import com.alibaba.android.dingtalk.live.rpc.infs.LiveStreamService;
import com.alibaba.android.dingtalk.live.rpc.model.AnchorObject;
import com.alibaba.android.dingtalk.live.rpc.model.ApplyForWheatRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.CallAnswerReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.CallAnswerRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.CallReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.CallRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.CancelApplyWheatRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.CancelCallReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.CancelCallRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.GetAnchorRelationStatusRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.JoinChannelReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.JoinChannelRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.JoinGroupReqModel;
import com.alibaba.android.dingtalk.live.rpc.model.JoinGroupRspModel;
import com.alibaba.android.dingtalk.live.rpc.model.KickReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.KickRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.LeaveChannelReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.LeaveChannelRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.ListAnchorReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.ListAnchorRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.MTopReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.ReportReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.ReportRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveRspObject;
import com.alibaba.android.dingtalk.live.rpc.models.PublishLiveReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.PublishLiveRspModel;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersRspObject;
import com.alibaba.android.dingtalk.livebase.model.LiveDynamicMsgObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.android.dingtalk.show.idl.ArtRoomMsgReqModel;
import com.alibaba.android.dingtalk.show.idl.ArtRoomMsgRspModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * The only instance state is the executor, so concurrent requests through this client share
 * nothing else here. Each request carries its own data in its anonymous task.
 */
public class LiveRpcClient implements LvService {
    /**
     * Set once in the constructor and passed to every RpcTask below, whether written as executor
     * or this.executor, so every request made through this client uses the same executor.
     */
    private Executor executor;
    /**
     * Declared volatile because getInstance reads it outside the lock. Without volatile, a thread
     * could see a non-null reference to a client whose constructor has not finished, and so an
     * executor field that is not yet set.
     */
    private static volatile LiveRpcClient instance;

    /**
     * Uses double-checked locking. The outer null check skips the lock once the client exists. The
     * inner check, made while holding the class lock, stops two threads that both saw null from
     * each creating a client with its own executor. The return type is LvService, so callers
     * depend only on the interface.
     */
    public static LvService getInstance() {
        if (instance == null) {
            synchronized (LiveRpcClient.class) {
                if (instance == null) {
                    instance = new LiveRpcClient();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get a client. The executor is built once here and
     * lasts as long as the client.
     */
    private LiveRpcClient() {
        executor = new RpcExecutor(2);
    }

    /**
     * The request is sent as the JSON text produced by MTopReqObject.toJson, and the result comes
     * back as a String through StringCallback.
     */
    @Override
    public void mtop(final MTopReqObject mTopReqObject, Callback<String> callback) {
        // In this and every other method whose invoke parameter is named callback, that parameter
        // shadows the method's own callback. The handler below therefore wraps whatever callback
        // the task passes into invoke. Renaming the invoke parameter would silently switch these
        // methods to the caller's callback.
        new RpcTask<Void, String>(callback, executor) {
            @Override
            public void invoke(Callback callback) {
                // The handler is created per request and is not shared between calls.
                StringCallback callbackHandler = new StringCallback(callback);
                // MTopReqObject.toJson is static and takes the request as its argument. A null
                // request is not rejected here; it goes straight to the serializer. The service is
                // looked up on every call rather than kept in a field.
                ServiceLocator3.getService(TunnelIService.class).mtop(MTopReqObject.toJson(mTopReqObject), callbackHandler);
            }
        }.start();
    }

    @Override
    public void startLive(final StartLiveReqObject startLiveObject, Callback<StartLiveRspObject> callback) {
        new RpcTask<Void, StartLiveRspObject>(callback, executor) {
            @Override
            public void invoke(Callback callback) {
                // Unlike the other methods, this one does not wrap the callback in a handler or
                // look up a service here. It converts the request with StartLiveReqObject.toIdl
                // and passes the task's callback straight to RpcInvoker.startLive2.
                RpcInvoker.startLive2(StartLiveReqObject.toIdl(startLiveObject), callback);
            }
        }.start();
    }

    @Override
    public void publishLive(PublishLiveReqModel liveObject, Callback<PublishLiveRspModel> callback) {
        // liveObject and callback come from the enclosing method and are not declared final. Java
        // still allows the anonymous class to capture them because neither is reassigned.
        new RpcTask<Void, PublishLiveRspModel>(callback, executor) {
            @Override
            public void invoke(Callback taskCallback) {
                // hands the caller's callback to the service, not the task's one
                if (!RpcInvoker.isInvalidParam(liveObject, callback)) {
                    // Reached only when RpcInvoker.isInvalidParam returns false for this request
                    // and callback. When it returns true, invoke ends without calling the service.
                    PublishLiveCallback callbackHandler = new PublishLiveCallback(callback);
                    // This is the rpc.infs LiveStreamService named in the imports. It is a
                    // different interface from the idl.client LiveStreamService that stopLive,
                    // getLiveDetail, shareTo and others write out in full.
                    ServiceLocator3.getService(LiveStreamService.class).publishLive(liveObject, callbackHandler);
                }
            }
        }.start();
    }

    @Override
    public void stopLive(final StopLiveReqObject stopLiveObject, Callback<StopLiveRspObject> callback) {
        new RpcTask<Void, StopLiveRspObject>(callback, executor) {
            @Override
            public void invoke(Callback callback) {
                // The request object becomes its IDL model through a static toIdl before the call.
                // Most methods here that accept a ...ReqObject type follow this pattern.
                StopLiveReqModel model = StopLiveReqObject.toIdl(stopLiveObject);
                StopLiveResultCallback callbackHandler = new StopLiveResultCallback(callback);
                // Written fully qualified because the simple name LiveStreamService already refers
                // to the imported rpc.infs interface. Java can import only one type under a given
                // simple name.
                ServiceLocator3.getService(com.alibaba.android.dingtalk.live.idl.client.LiveStreamService.class).stopLive(model, callbackHandler);
            }
        }.start();
    }

    @Override
    public void getLiveDetail(final String cid, final String liveUuid, Callback<LiveDetailObject> callback) {
        new RpcTask<Void, LiveDetailObject>(callback, executor) {
            @Override
            public void invoke(Callback callback) {
                LiveDetailCallback callbackHandler = new LiveDetailCallback(callback);
                // cid and liveUuid are passed on without checks. By contrast, getLiveAuthInfo and
                // setViewerShareType refuse empty values before calling their service.
                ServiceLocator3.getService(com.alibaba.android.dingtalk.live.idl.client.LiveStreamService.class).getLiveDetail(cid, liveUuid, callbackHandler);
            }
        }.start();
    }

    @Override
    public void addAnchors(final String cid, final List<AnchorObject> anchors, Callback<List<AnchorObject>> callback) {
        new RpcTask<Void, List<AnchorObject>>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // The whole anchor list is converted to AnchorModel entries before the call. The
                // caller's result type is again a List<AnchorObject>, which AnchorListCallback
                // delivers.
                List<AnchorModel> list = AnchorObject.toIdl(anchors);
                AnchorListCallback callbackHandler = new AnchorListCallback(callback);
                ServiceLocator3.getService(LiveAnchorService.class).addAnchors(cid, list, callbackHandler);
            }
        }.start();
    }

    @Override
    public void delAnchors(final String cid, final List<Long> anchorIds, Callback<Void> callback) {
        new RpcTask<Void, Void>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // The caller's result type is Void, so this handler carries only completion or an
                // error, not data.
                NullResultCallback callbackHandler = new NullResultCallback(callback);
                // anchorIds is forwarded as given, so one call can name several anchors of the
                // same cid.
                ServiceLocator3.getService(LiveAnchorService.class).delAnchors(cid, anchorIds, callbackHandler);
            }
        }.start();
    }

    @Override
    public void listAnchors(final ListAnchorReqObject reqObject, Callback<ListAnchorRspObject> callback) {
        new RpcTask<Void, ListAnchorRspObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // The model is always created, so it is never null when it reaches the service.
                ListAnchorReqModel model = new ListAnchorReqModel();
                // When reqObject is null, the model is still sent with cid, index and count left
                // at their field defaults. When reqObject is present, exactly these three fields
                // are copied over.
                if (reqObject != null) {
                    model.cid = reqObject.cid;
                    model.index = reqObject.index;
                    model.count = reqObject.count;
                }
                ListAnchorCallback callbackHandler = new ListAnchorCallback(callback);
                ServiceLocator3.getService(LiveAnchorService.class).listAnchors(model, callbackHandler);
            }
        }.start();
    }

    @Override
    public void listLiveRecords(final ListLiveRecordsReqObject reqObject, Callback<ListLiveRecordsRspObject> callback) {
        new RpcTask<Void, ListLiveRecordsRspObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                ListLiveRecordsReqModel model;
                // Unlike listAnchors, a null request here sends a null model to the service rather
                // than an empty one.
                if (reqObject == null) {
                    model = null;
                } else {
                    // Copies cid, openId, index and count one field at a time. Other fields of the
                    // request object do not reach the service.
                    model = new ListLiveRecordsReqModel();
                    model.cid = reqObject.cid;
                    model.openId = reqObject.openId;
                    model.index = reqObject.index;
                    model.count = reqObject.count;
                }
                // The same handler class also serves getLiveRecordsStartByMe and
                // getLiveRecordsAroundMe, since all three reply with a ListLiveRecordsRspObject.
                LiveRecordsReportCallback callbackHandler = new LiveRecordsReportCallback(callback);
                ServiceLocator3.getService(LiveRecordService.class).listLiveRecords(model, callbackHandler);
            }
        }.start();
    }

    @Override
    public void getLiveStatistics(final String cid, final String liveUuid, Callback<LiveStatisticsObject> callback) {
        new RpcTask<Void, LiveStatisticsObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                LiveStatisticsCallback callbackHandler = new LiveStatisticsCallback(callback);
                // Takes the same inputs and result type as getRealTimeLiveStatistics further down,
                // but calls a different service method with a different handler class.
                ServiceLocator3.getService(LiveStatisticsService.class).getLiveStatistics(cid, liveUuid, callbackHandler);
            }
        }.start();
    }

    @Override
    public void delLiveRecord(final String cid, final List<String> liveUuids, Callback<Void> callback) {
        new RpcTask<Void, Void>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // Several liveUuids can be removed in one call. The Void result means the handler
                // reports only completion or an error.
                ReportOnlyCallback callbackHandler = new ReportOnlyCallback(callback);
                ServiceLocator3.getService(LiveRecordService.class).delLiveRecord(cid, liveUuids, callbackHandler);
            }
        }.start();
    }

    @Override
    public void getLiveRecord(final String cid, final String liveUuid, Callback<LiveInfoObject> callback) {
        new RpcTask<Void, LiveInfoObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // LiveInfoReportCallback is shared with updatePublicType, getPublicTypeInfo,
                // getLiveAuthInfo and setViewerShareType, which all reply with a LiveInfoObject.
                LiveInfoReportCallback callbackHandler = new LiveInfoReportCallback(callback);
                ServiceLocator3.getService(LiveRecordService.class).getLiveRecord(cid, liveUuid, callbackHandler);
            }
        }.start();

    }

    @Override
    public void listLiveViewers(final ListLiveViewersReqObject object, Callback<ListLiveViewersRspObject> callback) {
        new RpcTask<Void, ListLiveViewersRspObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // InteractionSettingConverter.convert builds the request model. anchorId is then
                // read straight from object, so object must not be null by this point.
                ListLiveViewersReqModel model = InteractionSettingConverter.convert(object);
                long anchorId = object.anchorId;
                // Besides the callback, the handler is given the anchorId taken from the request.
                ListLiveViewersCallback callbackHandler = new ListLiveViewersCallback(callback, anchorId);
                ServiceLocator3.getService(LiveStatisticsService.class).listLiveViewers(model, callbackHandler);
            }
        }.start();
    }

    @Override
    public void listLiveViewersV2(final ListLiveViewersReqObject object, Callback<ListLiveViewersRspObject> callback) {
        new RpcTask<Void, ListLiveViewersRspObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // Converts the request the same way as listLiveViewers and passes the same
                // anchorId to its handler. It then calls listLiveViewersV2 with
                // ListLiveViewersCallback2 instead.
                ListLiveViewersReqModel model = InteractionSettingConverter.convert(object);
                long anchorId = object.anchorId;
                ListLiveViewersCallback2 callbackHandler = new ListLiveViewersCallback2(callback, anchorId);
                ServiceLocator3.getService(LiveStatisticsService.class).listLiveViewersV2(model, callbackHandler);
            }
        }.start();
    }

    @Override
    public void startTimingV2(final StartTimingV2Req startTimingV2Req, Callback<LiveCountObject> callback) {
        new RpcTask<Void, LiveCountObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // The IDL request is forwarded unchanged. The reply reaches the caller as a
                // LiveCountObject.
                StartTimingCallback callbackHandler = new StartTimingCallback(callback);
                ServiceLocator3.getService(LiveStatisticsService.class).startTimingV2(startTimingV2Req, callbackHandler);
            }
        }.start();
    }

    @Override
    public void continueTiming(final ContinueTimingReq continueTimingReq, Callback<LiveEmptyObject> callback) {
        new RpcTask<Void, LiveEmptyObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // The reply type is LiveEmptyObject. endTimingV2 below uses LiveEmptyHolder
                // instead, so the two handler classes cannot be swapped.
                ContinueTimingCallback callbackHandler = new ContinueTimingCallback(callback);
                ServiceLocator3.getService(LiveStatisticsService.class).continueTiming(continueTimingReq, callbackHandler);
            }
        }.start();
    }

    @Override
    public void endTimingV2(final EndTimingV2Req endTimingV2Req, Callback<LiveEmptyHolder> callback) {
        new RpcTask<Void, LiveEmptyHolder>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // Reports through EmptyObjectCallback into a Callback<LiveEmptyHolder>.
                EmptyObjectCallback callbackHandler = new EmptyObjectCallback(callback);
                ServiceLocator3.getService(LiveStatisticsService.class).endTimingV2(endTimingV2Req, callbackHandler);
            }
        }.start();
    }

    @Override
    public void joinChannel(final JoinChannelReqObject joinChannelReqObject, Callback<JoinChannelRspObject> callback) {
        new RpcTask<Void, JoinChannelRspObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // joinChannel, leaveChannel, call, cancelCall, callAnswer, kick and report all
                // send their ...ReqObject through a static toIdl first. They all then call
                // LiveEvenWheatService with a handler for their own reply type.
                JoinChannelReqModel model = JoinChannelReqObject.toIdl(joinChannelReqObject);
                JoinChannelCallback callbackHandler = new JoinChannelCallback(callback);
                ServiceLocator3.getService(LiveEvenWheatService.class).joinChannel(model, callbackHandler);
            }
        }.start();
    }

    @Override
    public void leaveChannel(final LeaveChannelReqObject leaveChannelReqObject, Callback<LeaveChannelRspObject> callback) {
        new RpcTask<Void, LeaveChannelRspObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // Converted the same way as joinChannel. Only the model type, the handler and the
                // service method differ.
                LeaveChannelReqModel model = LeaveChannelReqObject.toIdl(leaveChannelReqObject);
                LeaveChannelCallback callbackHandler = new LeaveChannelCallback(callback);
                ServiceLocator3.getService(LiveEvenWheatService.class).leaveChannel(model, callbackHandler);
            }
        }.start();
    }

    @Override
    public void call(final CallReqObject callReqObject, Callback<CallRspObject> callback) {
        new RpcTask<Void, CallRspObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // CallReqObject.toIdl produces the model that LiveEvenWheatService.call receives.
                CallReqModel model = CallReqObject.toIdl(callReqObject);
                CallCallback callbackHandler = new CallCallback(callback);
                ServiceLocator3.getService(LiveEvenWheatService.class).call(model, callbackHandler);
            }
        }.start();
    }

    @Override
    public void cancelCall(final CancelCallReqObject cancelCallReqObject, Callback<CancelCallRspObject> callback) {
        new RpcTask<Void, CancelCallRspObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // Converts the cancel request before wrapping the callback in CancelCallCallback.
                CancelCallReqModel model = CancelCallReqObject.toIdl(cancelCallReqObject);
                CancelCallCallback callbackHandler = new CancelCallCallback(callback);
                ServiceLocator3.getService(LiveEvenWheatService.class).cancelCall(model, callbackHandler);
            }
        }.start();
    }

    @Override
    public void callAnswer(final CallAnswerReqObject callAnswerReqObject, Callback<CallAnswerRspObject> callback) {
        new RpcTask<Void, CallAnswerRspObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // The answer request is converted to CallAnswerReqModel before it goes out.
                CallAnswerReqModel model = CallAnswerReqObject.toIdl(callAnswerReqObject);
                CallAnswerCallback callbackHandler = new CallAnswerCallback(callback);
                ServiceLocator3.getService(LiveEvenWheatService.class).callAnswer(model, callbackHandler);
            }
        }.start();
    }

    @Override
    public void kick(final KickReqObject kickReqObject, Callback<KickRspObject> callback) {
        new RpcTask<Void, KickRspObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // Converted with KickReqObject.toIdl before the service call.
                KickReqModel model = KickReqObject.toIdl(kickReqObject);
                KickCallback callbackHandler = new KickCallback(callback);
                ServiceLocator3.getService(LiveEvenWheatService.class).kick(model, callbackHandler);
            }
        }.start();
    }

    @Override
    public void report(final ReportReqObject reqObject, Callback<ReportRspObject> callback) {
        new RpcTask<Void, ReportRspObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // ReportReqObject.toIdl produces the model that LiveEvenWheatService.report
                // receives.
                ReportReqModel model = ReportReqObject.toIdl(reqObject);
                ReportCallback callbackHandler = new ReportCallback(callback);
                ServiceLocator3.getService(LiveEvenWheatService.class).report(model, callbackHandler);
            }
        }.start();
    }

    @Override
    public void applyForWheat(final ApplyForWheatReqModel reqModel, Callback<ApplyForWheatRspObject> callback) {
        new RpcTask<Void, ApplyForWheatRspObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // From here, the wheat requests arrive already as IDL models and are forwarded
                // without conversion or null checks.
                ApplyForWheatCallback callbackHandler = new ApplyForWheatCallback(callback);
                ServiceLocator3.getService(LiveEvenWheatService.class).applyForWheat(reqModel, callbackHandler);
            }
        }.start();
    }

    @Override
    public void cancelApplyForWheat(final CancelApplyWheatReqModel cancelReqObject, Callback<CancelApplyWheatRspObject> callback) {
        new RpcTask<Void, CancelApplyWheatRspObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // The cancel model is passed through as received. The reply comes back as a
                // CancelApplyWheatRspObject.
                CancelApplyWheatCallback callbackHandler = new CancelApplyWheatCallback(callback);
                ServiceLocator3.getService(LiveEvenWheatService.class).cancelApplyForWheat(cancelReqObject, callbackHandler);
            }
        }.start();
    }

    @Override
    public void listApplyWheatUser(final ListApplyWheatUserReqModel reqObject, Callback<LiveUidListObject> callback) {
        new RpcTask<Void, LiveUidListObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // The reply reaches the caller as a LiveUidListObject.
                ListApplyWheatUserCallback callbackHandler = new ListApplyWheatUserCallback(callback);
                ServiceLocator3.getService(LiveEvenWheatService.class).listApplyWheatUser(reqObject, callbackHandler);
            }
        }.start();
    }

    @Override
    public void enterRoom(final EnterRoomReqModel reqObject, Callback<EnterRoomRspModel> callback) {
        new RpcTask<Void, EnterRoomRspModel>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // The room requests (enter, leave, the online and offline lists, queryOnlineUser)
                // all pass their IDL model straight to LiveRoomService.
                EnterRoomCallback callbackHandler = new EnterRoomCallback(callback);
                ServiceLocator3.getService(LiveRoomService.class).enterRoom(reqObject, callbackHandler);
            }
        }.start();
    }

    @Override
    public void leaveRoom(final LeaveRoomReqModel reqObject, Callback<LeaveRoomRspModel> callback) {
        new RpcTask<Void, LeaveRoomRspModel>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // Same pattern as enterRoom, with LeaveRoomCallback for the reply.
                LeaveRoomCallback callbackHandler = new LeaveRoomCallback(callback);
                ServiceLocator3.getService(LiveRoomService.class).leaveRoom(reqObject, callbackHandler);
            }
        }.start();
    }

    @Override
    public void shareTo(final ShareToReqModel reqModel, Callback<ShareToRspModel> callback) {
        new RpcTask<Void, ShareToRspModel>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                ShareToCallback callbackHandler = new ShareToCallback(callback);
                // This overload takes a ShareToReqModel and goes to the stream service. The
                // ShareLiveRecordReqModel overload below goes to the record service instead. Java
                // chooses between them by the argument's static type.
                ServiceLocator3.getService(com.alibaba.android.dingtalk.live.idl.client.LiveStreamService.class).shareTo(reqModel, callbackHandler);
            }
        }.start();
    }

    @Override
    public void getOnlineList(final GetOnlineListReqModel reqModel, Callback<GetOnlineListRspModel> callback) {
        new RpcTask<Void, GetOnlineListRspModel>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                GetOnlineListCallback callbackHandler = new GetOnlineListCallback(callback);
                // Forwards the model unchanged; GetOnlineListCallback handles the reply.
                ServiceLocator3.getService(LiveRoomService.class).getOnlineList(reqModel, callbackHandler);
            }
        }.start();
    }

    @Override
    public void getOfflineList(final GetOfflineListReqModel reqModel, Callback<GetOfflineListRspModel> callback) {
        new RpcTask<Void, GetOfflineListRspModel>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                GetOfflineListCallback callbackHandler = new GetOfflineListCallback(callback);
                // Forwards the model unchanged; GetOfflineListCallback handles the reply.
                ServiceLocator3.getService(LiveRoomService.class).getOfflineList(reqModel, callbackHandler);
            }
        }.start();
    }

    @Override
    public void queryOnlineUser(final QueryOnlineUserReqModel reqModel, Callback<QueryOnlineUserRspModel> callback) {
        new RpcTask<Void, QueryOnlineUserRspModel>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                QueryOnlineUserCallback callbackHandler = new QueryOnlineUserCallback(callback);
                // Forwards the model unchanged; QueryOnlineUserCallback handles the reply.
                ServiceLocator3.getService(LiveRoomService.class).queryOnlineUser(reqModel, callbackHandler);
            }
        }.start();
    }

    @Override
    public void listSharedCids(final ListSharedCidsReqModel reqModel, Callback<ListSharedCidsRspModel> callback) {
        new RpcTask<Void, ListSharedCidsRspModel>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                ListSharedCidsCallback callbackHandler = new ListSharedCidsCallback(callback);
                // Uses the fully qualified idl.client stream service, like stopLive and
                // getLiveDetail.
                ServiceLocator3.getService(com.alibaba.android.dingtalk.live.idl.client.LiveStreamService.class).listSharedCids(reqModel, callbackHandler);
            }
        }.start();
    }

    @Override
    public void shareTo(final ShareLiveRecordReqModel reqModel, Callback<ShareLiveRecordRspModel> callback) {
        new RpcTask<Void, ShareLiveRecordRspModel>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                ShareLiveRecordCallback callbackHandler = new ShareLiveRecordCallback(callback);
                // Same method name as the shareTo above, but it goes to LiveRecordService with a
                // ShareLiveRecordCallback.
                ServiceLocator3.getService(LiveRecordService.class).shareTo(reqModel, callbackHandler);
            }
        }.start();
    }

    @Override
    public void setGroupLiveSwitch(final String cid, final String liveUuid, Callback<Void> callback) {
        new RpcTask<Void, Void>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // The Void result means the handler carries only completion or an error.
                NullResultCallback2 callbackHandler = new NullResultCallback2(callback);
                ServiceLocator3.getService(com.alibaba.android.dingtalk.live.idl.client.LiveStreamService.class).setGroupLiveSwitch(cid, liveUuid, callbackHandler);
            }
        }.start();
    }

    @Override
    public void updatePublicType(final String cid, final String liveUuid, final int publicType,
                                 Callback<LiveInfoObject> callback) {
        new RpcTask<Void, LiveInfoObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                LiveInfoReportCallback callbackHandler = new LiveInfoReportCallback(callback);
                // publicType is forwarded as an int with no range check here. The reply is a
                // LiveInfoObject delivered through the shared LiveInfoReportCallback.
                ServiceLocator3.getService(LiveRecordService.class).updatePublicType(cid, liveUuid, publicType, callbackHandler);
            }
        }.start();
    }

    @Override
    public void getPublicTypeInfo(final String cid, final String liveUuid, Callback<LiveInfoObject> callback) {
        new RpcTask<Void, LiveInfoObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                LiveInfoReportCallback callbackHandler = new LiveInfoReportCallback(callback);
                // Reads the same kind of LiveInfoObject that updatePublicType returns, for the
                // given cid and liveUuid.
                ServiceLocator3.getService(LiveRecordService.class).getPublicTypeInfo(cid, liveUuid, callbackHandler);
            }
        }.start();
    }

    @Override
    public void renameLiveRecord(final String cid, final String liveUuid, final String name, Callback<Void> callback) {
        new RpcTask<Void, Void>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                ReportOnlyCallback2 callbackHandler = new ReportOnlyCallback2(callback);
                // name is forwarded without checks, so an empty or null name reaches the service
                // unchanged.
                ServiceLocator3.getService(LiveRecordService.class).renameLiveRecord(cid, liveUuid, name, callbackHandler);
            }
        }.start();
    }

    @Override
    public void getLiveRecordsStartByMe(final int index, final int count, Callback<ListLiveRecordsRspObject> callback) {
        new RpcTask<Void, ListLiveRecordsRspObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                LiveRecordsReportCallback callbackHandler = new LiveRecordsReportCallback(callback);
                // index and count are passed through as given, with no range checks here.
                ServiceLocator3.getService(LiveRecordService.class).getLiveRecordsStartByMe(index, count, callbackHandler);
            }
        }.start();
    }

    @Override
    public void getLiveRecordsAroundMe(final int index, final int count, final int range,
                                       Callback<ListLiveRecordsRspObject> callback) {
        new RpcTask<Void, ListLiveRecordsRspObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                LiveRecordsReportCallback callbackHandler = new LiveRecordsReportCallback(callback);
                // range is forwarded as a third int with no checks here, alongside index and
                // count.
                ServiceLocator3.getService(LiveRecordService.class).getLiveRecordsAroundMe(index, count, range, callbackHandler);
            }
        }.start();
    }

    @Override
    public void getRealTimeLiveStatistics(final String cid, final String liveUuid, Callback<LiveStatisticsObject> callback) {
        new RpcTask<Void, LiveStatisticsObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                LiveStatisticsReportCallback callbackHandler = new LiveStatisticsReportCallback(callback);
                // Uses LiveStatisticsReportCallback, not the LiveStatisticsCallback used by
                // getLiveStatistics.
                ServiceLocator3.getService(LiveStatisticsService.class).getRealTimeLiveStatistics(cid, liveUuid, callbackHandler);
            }
        }.start();
    }

    @Override
    public void commentRecord(final String cid, final String liveUuid, final String content, Callback<Void> callback) {
        new RpcTask<Void, Void>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                ReportOnlyCallback3 callbackHandler = new ReportOnlyCallback3(callback);
                // content is forwarded without checks. The Void result means the handler reports
                // only completion or an error.
                ServiceLocator3.getService(LiveRecordService.class).commentRecord(cid, liveUuid, content, callbackHandler);
            }
        }.start();
    }

    @Override
    public void getRecommendRecords(final RecommendRecordReq req, Callback<LiveInfoListObject> callback) {
        new RpcTask<Void, LiveInfoListObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                RecommendRecordCallback callbackHandler = new RecommendRecordCallback(callback);
                // The request goes through unchanged. The reply arrives as a LiveInfoListObject.
                ServiceLocator3.getService(LiveRecordService.class).getRecommendRecords(req, callbackHandler);
            }
        }.start();
    }

    @Override
    public void getDynamicMsgUnreadCount(Callback<LiveDynamicMsgObject> callback) {
        new RpcTask<Void, LiveDynamicMsgObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                LiveDynamicMsgReportCallback callbackHandler = new LiveDynamicMsgReportCallback(callback);
                // This is the one request method that sends no request data, only the callback.
                ServiceLocator3.getService(LiveEntryService.class).getDynamicMsgUnreadCount(callbackHandler);
            }
        }.start();
    }

    @Override
    public void setDynamicMsgReadCount(final int unreadCount, Callback<LiveDynamicMsgObject> callback) {
        new RpcTask<Void, LiveDynamicMsgObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                LiveDynamicMsgReportCallback callbackHandler = new LiveDynamicMsgReportCallback(callback);
                // Replies with a LiveDynamicMsgObject through the same handler class as
                // getDynamicMsgUnreadCount.
                ServiceLocator3.getService(LiveEntryService.class).setDynamicMsgReadCount(unreadCount, callbackHandler);
            }
        }.start();
    }

    @Override
    public void startOpenLive(final String token, final String liveType, final Callback<Void> callback) {
        new RpcTask<Void, Void>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                StartOpenLiveCallback callbackHandler = new StartOpenLiveCallback(callback);
                // Calls LiveOpenService.startLive with token and liveType. This path is separate
                // from startLive above, which goes through RpcInvoker.
                ServiceLocator3.getService(LiveOpenService.class).startLive(token, liveType, callbackHandler);
            }
        }.start();
    }

    @Override
    public void stopOpenLive(final String token, final String liveType, final Callback<Void> callback) {
        new RpcTask<Void, Void>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                StartOpenLiveCallback2 callbackHandler = new StartOpenLiveCallback2(callback);
                // Calls LiveOpenService.stopLive with the same two string arguments as
                // startOpenLive.
                ServiceLocator3.getService(LiveOpenService.class).stopLive(token, liveType, callbackHandler);
            }
        }.start();
    }

    @Override
    public void getAnchorRelationStatus(final String cid, Callback<GetAnchorRelationStatusRspObject> callback) {
        new RpcTask<Void, GetAnchorRelationStatusRspObject>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                AnchorRelationStatusCallback callbackHandler = new AnchorRelationStatusCallback(callback);
                // Only cid is sent. The reply arrives as a GetAnchorRelationStatusRspObject.
                ServiceLocator3.getService(LiveOpenService.class).getAnchorRelationStatus(cid, callbackHandler);
            }
        }.start();
    }

    @Override
    public void changeAnchorRelationStatus(final String cid, final int follow, Callback<RelationStatusHolder> callback) {
        new RpcTask<Void, RelationStatusHolder>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                ChangeAnchorRelationCallback callbackHandler = new ChangeAnchorRelationCallback(callback);
                // follow is forwarded as an int with no range check. The reply type is
                // RelationStatusHolder, not the GetAnchorRelationStatusRspObject that
                // getAnchorRelationStatus uses.
                ServiceLocator3.getService(LiveOpenService.class).changeAnchorRelationStatus(cid, follow, callbackHandler);
            }
        }.start();
    }

    @Override
    public void getLiveAuthInfo(final String cid, final String liveUuid, Callback<LiveInfoObject> callback) {
        new RpcTask<Void, LiveInfoObject>(callback, this.executor) {
            @Override
            public void invoke(Callback taskCallback) {
                // hands the caller's callback to the service, not the task's one
                if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(liveUuid) && callback != null) {
                    // Runs only when cid and liveUuid are both non-empty by TextUtils.isEmpty and
                    // the caller's callback is not null.
                    LiveInfoReportCallback callbackHandler = new LiveInfoReportCallback(callback);
                    ServiceLocator3.getService(LiveRecordService.class).getLiveAuthInfo(cid, liveUuid, callbackHandler);
                    // Returning here keeps the error branch below from also running for a valid
                    // request.
                    return;
                }
                // Reached when cid or liveUuid is null or empty, or when callback is null. For
                // example, cid = "" makes TextUtils.isEmpty true and lands here. notifyRpcError
                // then receives the caller's callback exactly as given.
                LogHelper.logLive("rpc getLiveAuthInfo, req invalid");
                LiveRpcUtils.notifyRpcError(callback);
            }
        }.start();
    }

    @Override
    public void joinGroup(final JoinGroupReqModel reqObject, Callback<JoinGroupRspModel> callback) {
        new RpcTask<Void, JoinGroupRspModel>(callback, this.executor) {
            @Override
            public void invoke(Callback taskCallback) {
                // hands the caller's callback to the service, not the task's one
                boolean invalid;
                // Three outcomes. A null callback marks the request invalid without notifying
                // anyone. A present callback with a null reqObject gets an error notification
                // first. Only when both are present does the call proceed.
                if (callback != null) {
                    if (reqObject != null) {
                        invalid = false;
                    } else {
                        LiveRpcUtils.notifyRpcError(callback);
                        invalid = true;
                    }
                } else {
                    invalid = true;
                }
                // Both invalid cases write this log line, after any error notification, and then
                // stop before the service call.
                if (invalid) {
                    LogHelper.logLive("rpc joinGroup, req invalid");
                    return;
                }
                // Runs only when both callback and reqObject are non-null.
                JoinGroupCallback callbackHandler = new JoinGroupCallback(callback);
                ServiceLocator3.getService(com.alibaba.android.dingtalk.live.idl.client.LiveStreamService.class).joinGroup(reqObject, callbackHandler);
            }
        }.start();
    }

    @Override
    public void setViewerShareType(final String cid, final String liveUuid, final int shareType,
                                   Callback<LiveInfoObject> callback) {
        new RpcTask<Void, LiveInfoObject>(callback, this.executor) {
            @Override
            public void invoke(Callback taskCallback) {
                // hands the caller's callback to the service, not the task's one
                if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(liveUuid) && callback != null) {
                    // Same checks as getLiveAuthInfo: cid and liveUuid must be non-empty and
                    // callback non-null. shareType itself is not checked here.
                    LiveInfoReportCallback callbackHandler = new LiveInfoReportCallback(callback);
                    ServiceLocator3.getService(LiveRecordService.class).setViewerShareType(cid, liveUuid, shareType, callbackHandler);
                    return;
                }
                LogHelper.logLive("rpc setViewerShareType, req invalid");
                // Also reached when callback is null. The callback is passed to notifyRpcError as
                // given.
                LiveRpcUtils.notifyRpcError(callback);
            }
        }.start();
    }

    @Override
    public void sendUnwatchDing(final UnwatchDingReqModel req, ApiEventListener<Void> listener) {
        // The listener is turned into a Callback<Void> that reposts each event through
        // CallbackUtils.runOnUiThread. This wrapper, not a Callback from the caller, is what the
        // task receives and what the invoke body below passes on.
        Callback<Void> callback = new UiThreadCallback(this, listener);
        new RpcTask<Void, Void>(callback, this.executor) {
            @Override
            public void invoke(Callback taskCallback) {
                // hands the UI-thread callback to the service, not the task's one
                if (req == null) {
                    // Only a null req is rejected. The error goes to the same UI-thread wrapper
                    // that a successful call would use.
                    LogHelper.logLive("rpc sendUnwatchDing, req invalid");
                    LiveRpcUtils.notifyRpcError(callback);
                    return;
                }
                // Handles the Void reply for the wrapper, so the listener hears about completion
                // or an error through the UI-thread repost.
                NullResultCallback3 callbackHandler = new NullResultCallback3(callback);
                ServiceLocator3.getService(LiveRecordService.class).sendUnwatchDing(req, callbackHandler);
            }
        }.start();
    }

    @Override
    public void getLiveInfos(final List<GetLiveInfoReqModel> req, Callback<List<GetLiveInfoRspObject>> callback) {
        // This task's first type argument is List<GetLiveInfoRspModel> rather than Void. The
        // caller still receives a List<GetLiveInfoRspObject>.
        new RpcTask<List<GetLiveInfoRspModel>, List<GetLiveInfoRspObject>>(callback, executor) {
            @Override
            public void invoke(Callback callback) {
                // Both a null list and an empty one are rejected. An empty list makes isEmpty true
                // and skips the service call.
                if (req != null && !req.isEmpty()) {
                    GetLiveInfoListCallback callbackHandler = new GetLiveInfoListCallback(callback);
                    ServiceLocator3.getService(com.alibaba.android.dingtalk.live.idl.client.LiveStreamService.class).getLiveInfos(req, callbackHandler);
                    return;
                }
                // This log line is written for an empty list as well as for a null one.
                LogHelper.logLive("rpc getLiveCfg, req = null");
                LiveRpcUtils.notifyRpcError(callback);
            }
        }.start();
    }

    @Override
    public void sendLiveTextMsg(final SendLiveTextMsgReqModel req, Callback<SendLiveTextMsgRspModel> callback) {
        new RpcTask<SendLiveTextMsgRspModel, SendLiveTextMsgRspModel>(callback, executor) {
            @Override
            public void invoke(Callback callback) {
                // Requires a non-null req with non-empty content and uuid. For example, content
                // "hi" with an empty uuid is rejected before any service call.
                if (req != null && !TextUtils.isEmpty(req.content) && !TextUtils.isEmpty(req.uuid)) {
                    SendLiveTextMsgCallback callbackHandler = new SendLiveTextMsgCallback(callback);
                    ServiceLocator3.getService(LiveCommentService.class).sendLiveTextMsg(req, callbackHandler);
                    return;
                }
                LogHelper.logLive("rpc sendLiveTextMsg, req invalid");
                LiveRpcUtils.notifyRpcError(callback);
            }
        }.start();
    }

    @Override
    public void isOpen(final GetIsOpenParam param, Callback<Boolean> callback) {
        new RpcTask<GetIsOpenParam, Boolean>(callback, executor) {
            @Override
            public void invoke(Callback callback) {
                // Only a non-null param with a non-empty liveUuid passes. Any other field is left
                // for the service to judge.
                if (param != null && !TextUtils.isEmpty(param.liveUuid)) {
                    // Delivers the reply to the caller as a Boolean.
                    BooleanCallback callbackHandler = new BooleanCallback(callback);
                    ServiceLocator3.getService(LivePunchIService.class).isOpen(param, callbackHandler);
                    return;
                }
                LogHelper.logLive("rpc isOpen, req invalid");
                LiveRpcUtils.notifyRpcError(callback);
            }
        }.start();
    }

    @Override
    public void createLivePunch(final CreateLivePunchParam param, Callback<LivePunchVOObject> callback) {
        new RpcTask<Void, LivePunchVOObject>(callback, executor) {
            @Override
            public void invoke(Callback callback) {
                // endSecondsFromNow is boxed, so it is null-checked before intValue(). A value of
                // 0 or below is rejected, while 60 passes. liveUuid must also be non-empty.
                if (param != null && !TextUtils.isEmpty(param.liveUuid) && param.endSecondsFromNow != null
                        && param.endSecondsFromNow.intValue() > 0) {
                    // LivePunchCallback is shared with getLivePunch, since both reply with a
                    // LivePunchVOObject.
                    LivePunchCallback callbackHandler = new LivePunchCallback(callback);
                    ServiceLocator3.getService(LivePunchIService.class).createLivePunch(param, callbackHandler);
                    return;
                }
                LogHelper.logLive("rpc createLivePunch, req invalid");
                LiveRpcUtils.notifyRpcError(callback);
            }
        }.start();
    }

    @Override
    public void getLivePunch(final GetLivePunchParam param, Callback<LivePunchVOObject> callback) {
        new RpcTask<Void, LivePunchVOObject>(callback, executor) {
            @Override
            public void invoke(Callback callback) {
                // Whether the request is valid is decided by param.isValid(), so the rules live on
                // the parameter type rather than in this method.
                if (param != null && param.isValid()) {
                    LivePunchCallback callbackHandler = new LivePunchCallback(callback);
                    ServiceLocator3.getService(LivePunchIService.class).getLivePunch(param, callbackHandler);
                    return;
                }
                LogHelper.logLive("rpc getLivePunch, req invalid");
                LiveRpcUtils.notifyRpcError(callback);
            }
        }.start();
    }

    @Override
    public void subscribe(final PMSubscribeReqModel req, Callback<LiveSizeObject> callback) {
        new RpcTask<Void, LiveSizeObject>(callback, executor) {
            @Override
            public void invoke(Callback callback) {
                // subscribe, unSubscribe and updateLikes share this null-only check. All three go
                // to LivePmSdkService rather than one of the IDL client services.
                if (req == null) {
                    LogHelper.logLive("rpc subscribe, req invalid");
                    LiveRpcUtils.notifyRpcError(callback);
                    return;
                }
                // The reply reaches the caller as a LiveSizeObject.
                PMSubscribeCallback callbackHandler = new PMSubscribeCallback(callback);
                ServiceLocator3.getService(LivePmSdkService.class).subscribe(req, callbackHandler);
            }
        }.start();
    }

    @Override
    public void unSubscribe(final PMUnSubscribeReqModel req, Callback<PMUnSubscribeRspModel> callback) {
        new RpcTask<Void, PMUnSubscribeRspModel>(callback, executor) {
            @Override
            public void invoke(Callback callback) {
                // A null request is logged and reported as an error instead of reaching the
                // service.
                if (req == null) {
                    LogHelper.logLive("rpc unSubscribe, req invalid");
                    LiveRpcUtils.notifyRpcError(callback);
                    return;
                }
                PMUnSubscribeCallback callbackHandler = new PMUnSubscribeCallback(callback);
                ServiceLocator3.getService(LivePmSdkService.class).unSubscribe(req, callbackHandler);
            }
        }.start();
    }

    @Override
    public void updateLikes(final PMUpdateLikesReqModel req, Callback<PMUpdateLikesRspModel> callback) {
        new RpcTask<Void, PMUpdateLikesRspModel>(callback, executor) {
            @Override
            public void invoke(Callback callback) {
                // A null request is logged and reported as an error instead of reaching the
                // service.
                if (req == null) {
                    LogHelper.logLive("rpc updateLikes, req invalid");
                    LiveRpcUtils.notifyRpcError(callback);
                    return;
                }
                PMUpdateLikesCallback callbackHandler = new PMUpdateLikesCallback(callback);
                ServiceLocator3.getService(LivePmSdkService.class).updateLikes(req, callbackHandler);
            }
        }.start();
    }

    @Override
    public void enterArtRoom(EnterArtRoomReqModel req, Callback<EnterArtRoomRspModel> callback) {
        new RpcTask<Void, EnterArtRoomRspModel>(callback, executor) {
            @Override
            public void invoke(Callback callback) {
                // There is no validation here, so req goes straight to LiveRoomService even when
                // null.
                EnterArtRoomCallback callbackHandler = new EnterArtRoomCallback(callback);
                ServiceLocator3.getService(LiveRoomService.class).enterArtRoom(req, callbackHandler);
            }
        }.start();
    }

    @Override
    public void leaveArtRoom(LeaveArtRoomReqModel req, Callback<LeaveArtRoomRspModel> callback) {
        new RpcTask<Void, LeaveArtRoomRspModel>(callback, executor) {
            @Override
            public void invoke(Callback callback) {
                // Mirrors enterArtRoom: no checks, and LeaveArtRoomCallback handles the reply.
                LeaveArtRoomCallback callbackHandler = new LeaveArtRoomCallback(callback);
                ServiceLocator3.getService(LiveRoomService.class).leaveArtRoom(req, callbackHandler);
            }
        }.start();
    }

    @Override
    public void planetTerminalFeedInfo(PlanetTerminalFeedInfoReqModel req, Callback<PlanetTerminalFeedInfoRspModel> callback) {
        new RpcTask<Void, PlanetTerminalFeedInfoRspModel>(callback, executor) {
            @Override
            public void invoke(Callback callback) {
                // The request goes to FeedsManagementService without checks.
                PlanetTerminalFeedInfoCallback callbackHandler = new PlanetTerminalFeedInfoCallback(callback);
                ServiceLocator3.getService(FeedsManagementService.class).planetTerminalFeedInfo(req, callbackHandler);
            }
        }.start();
    }

    @Override
    public void sendArtRoomMsg(ArtRoomMsgReqModel req, Callback<ArtRoomMsgRspModel> callback) {
        new RpcTask<Void, ArtRoomMsgRspModel>(callback, executor) {
            @Override
            public void invoke(Callback callback) {
                // Unlike sendLiveTextMsg, which also uses LiveCommentService, this method checks
                // nothing before sending.
                ArtRoomMsgCallback callbackHandler = new ArtRoomMsgCallback(callback);
                ServiceLocator3.getService(LiveCommentService.class).sendArtRoomMsg(req, callbackHandler);
            }
        }.start();
    }

    @Override
    public void queryLiveDetail(final GetLiveDetailReqModel model, Callback<GetLiveDetailRspModel> callback) {
        new RpcTask<Void, GetLiveDetailRspModel>(callback, this.executor) {
            @Override
            public void invoke(Callback callback) {
                // Builds no handler and looks up no service here. LiveRpcUtils.getLiveDetail
                // receives the model and the task's callback and makes the whole call.
                LiveRpcUtils.getLiveDetail(model, callback);
            }
        }.start();
    }
}

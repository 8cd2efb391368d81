/*
 * Static entry points for live RPCs. Each method checks its request, gets a service through
 * ServiceLocator3, and passes an anonymous ConvertingCallback whose convertDo shapes the raw reply
 * into the type the caller expects. Most methods route the caller's callback through
 * wrapCallbackOnUi first. stopLive2 uses StopLiveCallback instead, and getLiveDetail leaves the
 * thread as is. Rejected requests never reach a service. Some report through notifyRpcError with a
 * localized message posted to the UI thread. Others call onException("0", "invalid params") at
 * once on the calling thread.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.dingtalk.live.idl.client.LiveRecordService;
import com.alibaba.android.dingtalk.live.idl.client.OnePunchLiveService;
import com.alibaba.android.dingtalk.live.idl.models.CheckLivePermissionReq;
import com.alibaba.android.dingtalk.live.idl.models.CheckLivePermissionRsp;
import com.alibaba.android.dingtalk.live.idl.models.DegradeLiveParameter;
import com.alibaba.android.dingtalk.live.idl.models.GetForecastDetailReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetForecastDetailRspModel;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveConfigReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveConfigRspModel;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveDetailReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetLiveDetailRspModel;
import com.alibaba.android.dingtalk.live.idl.models.ListSharedCidsReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ListSharedCidsRspModel;
import com.alibaba.android.dingtalk.live.idl.models.LiveDetailModel;
import com.alibaba.android.dingtalk.live.idl.models.PermissionInfo;
import com.alibaba.android.dingtalk.live.rpc.models.PublishLiveReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.PublishLiveRspModel;
import com.alibaba.android.dingtalk.live.idl.models.SearchLiveRecordsReqModel;
import com.alibaba.android.dingtalk.live.idl.models.SearchLiveRecordsRspModel;
import com.alibaba.android.dingtalk.live.idl.models.SetLiveInteractionSettingReqModel;
import com.alibaba.android.dingtalk.live.idl.models.SetLiveInteractionSettingRspModel;
import com.alibaba.android.dingtalk.live.idl.models.StopLiveRspModel;
import com.alibaba.android.dingtalk.live.idl.models.UpdateViewPermissionReqModel;
import com.alibaba.android.dingtalk.live.idl.models.UpdateViewPermissionRspModel;
import com.alibaba.android.dingtalk.live.linkmics.models.ApplyForLinkMicReqModel;
import com.alibaba.android.dingtalk.live.linkmics.models.ApplyForLinkMicRspModel;
import com.alibaba.android.dingtalk.live.linkmics.models.CancelApplyForLinkMicReqModel;
import com.alibaba.android.dingtalk.live.linkmics.models.CancelApplyForLinkMicRspModel;
import com.alibaba.android.dingtalk.live.linkmics.models.LinkMicAddMembersReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicAddMembersRspModel;
import com.alibaba.android.dingtalk.live.linkmics.models.LinkMicKickMembersReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicKickMembersRspModel;
import com.alibaba.android.dingtalk.live.open.OpenLiveStreamService;
import com.alibaba.android.dingtalk.live.rpc.model.CommerceAbilityObject;
import com.alibaba.android.dingtalk.live.rpc.model.OwnerOrgInfoObject;
import com.alibaba.android.dingtalk.live.rpc.model.StartLiveSettingObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveRspObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.List;

public final class LiveRpcUtils {

    // Forwards every result to the UI thread; in debug builds errors are also shown as a toast.
    public static <T> Callback<T> wrapCallbackOnUi(final Callback<T> callback) {
        // A null callback gives null, which is then what the ConvertingCallback receives. Each of
        // the three events is forwarded from inside a Runnable given to
        // CallbackUtils.runOnUiThread, with its arguments captured as final values.
        return callback == null ? null : new Callback<T>() {
            @Override
            public void onException(final String code, final String reason) {
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onException(code, reason);
                        // The debug-only toast comes after the wrapped callback's own onException,
                        // so the caller handles the failure before the toast appears.
                        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                            ToastUtils.showToast(StringUtils2.join(new String[]{"code=", code, "; reason = ", reason}), null, Toast.LENGTH_SHORT);
                        }
                    }
                });
            }

            @Override
            public void onProgress(final T data, final int progress) {
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(data, progress);
                    }
                });
            }

            @Override
            public void onSuccess(final T data) {
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data);
                    }
                });
            }
        };
    }

    /**
     * Reports a generic failure without any RPC: code "0" plus the localized try-again string,
     * delivered from a Runnable on the UI thread. A null callback is ignored. The string is looked
     * up when the Runnable runs, not when this method is called.
     */
    public static <T> void notifyRpcError(final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onException("0", AppContextHolder.getInstance().getContext().getString(LiveResources.string.dt_live_rpc_error_and_try_again_later));
            }
        });
    }

    /**
     * Requests the live permission state and reshapes the reply into a LiveStateObject. No request
     * check is done here, so every call reaches checkLivePermissionV2. Failures go to the
     * superclass, then are logged and recorded against getUrl() with an empty reason.
     */
    public static void checkLivePermission(CheckLivePermissionReq req, Callback<LiveStateObject> callback) {
        ServiceLocator3.get(OnePunchLiveService.class).checkLivePermissionV2(req, new ConvertingCallback(wrapCallbackOnUi(callback)) {
            @Override
            public final Object convertDo(Object o) {
                CheckLivePermissionRsp rsp = (CheckLivePermissionRsp) o;
                // A null reply gives null, not a default state.
                if (rsp == null) {
                    return null;
                }

                LiveStateObject result = new LiveStateObject();
                result.liveInfo = InteractionSettingConverter.convert(rsp.liveInfo);
                List<PermissionInfo> permissionInfos = rsp.permissionInfos;
                // permissionInfos stays null when the reply has none, and null entries inside the
                // list are skipped, so [a, null, b] yields two objects. Each kept entry has type,
                // satisfied and orgId parsed through ValueParser2.
                List<PermissionInfoObject> permissions = null;
                if (permissionInfos != null) {
                    permissions = new ArrayList<>(permissionInfos.size());
                    for (PermissionInfo info : permissionInfos) {
                        if (info != null) {
                            PermissionInfoObject permission = new PermissionInfoObject();
                            permission.type = ValueParser2.toInt(info.type);
                            permission.satisfied = ValueParser2.toInt(info.satisfied);
                            permission.orgId = ValueParser2.toLong(info.orgId);
                            permissions.add(permission);
                        }
                    }
                }
                result.permissionInfos = permissions;
                // The five isEnable flags go through orDefault with true as the default argument.
                // degradeMCS and enableH265 use false, and bitrateH265 uses 0.
                result.enableHwCode = NumberUtils.orDefault(rsp.isEnableHwCode, true);
                result.enableHD = NumberUtils.orDefault(rsp.isEnableHD, true);
                result.enableHDBeauty = NumberUtils.orDefault(rsp.isEnableHDBeauty, true);
                result.enableMic = NumberUtils.orDefault(rsp.isEnableMic, true);
                result.enableSaveLive = NumberUtils.orDefault(rsp.isEnableSaveLive, true);
                result.preLiveInfo = InteractionSettingConverter.convert(rsp.preLiveInfo);
                DegradeLiveParameter degradeLiveParameter = rsp.degradeLiveParameter;
                DegradeParameterObject degradeParameter = null;
                // A degrade parameter object is built only when the reply carries one. Its numeric
                // fields use 0 as the default, and resolution is copied as is.
                if (degradeLiveParameter != null) {
                    degradeParameter = new DegradeParameterObject();
                    degradeParameter.bitrate = NumberUtils.orDefault(degradeLiveParameter.bitrate, 0);
                    degradeParameter.bitrateHD = NumberUtils.orDefault(degradeLiveParameter.bitrateHD, 0);
                    degradeParameter.fps = NumberUtils.orDefault(degradeLiveParameter.fps, 0);
                    degradeParameter.resolution = degradeLiveParameter.resolution;
                }
                result.degradeParameter = degradeParameter;
                result.degradeMCS = NumberUtils.orDefault(rsp.degradeMCS, false);
                result.enableH265 = NumberUtils.orDefault(rsp.enableH265, false);
                result.bitrateH265 = NumberUtils.orDefault(rsp.bitrateH265, 0);
                result.commerceAbility = CommerceAbilityObject.fromModel(rsp.commerceAbility);
                // startLiveSetting is filled only while
                // LiveConfigSwitch.isStartLiveSettingEnabled() returns true; otherwise this code
                // leaves the field untouched.
                if (LiveConfigSwitch.isStartLiveSettingEnabled()) {
                    result.startLiveSetting = StartLiveSettingObject.fromModel(rsp.startLiveSettingModel);
                }
                result.ownerOrgInfo = OwnerOrgInfoObject.fromModel(rsp.ownerOrgInfo);
                return result;
            }

            @Override
            public final void onException(String code, String reason) {
                super.onException(code, reason);
                LogHelper.logLive("checkLivePermissionV2Uniform-onException: code=", code, ";reason=", reason);
                MetricsCounter.record(getUrl(), code, "");
            }
        });
    }

    public static void publishLive2(PublishLiveReqModel req, Callback<PublishLiveRspModel> callback) {
        // req must not be null, since its liveUuid is read directly. An empty liveUuid logs and
        // reports through notifyRpcError without calling the service; the reply is otherwise
        // passed on by cast alone.
        if (TextUtils.isEmpty(req.liveUuid)) {
            LogHelper.logLive("publishLive invalid params");
            notifyRpcError(callback);
            return;
        }

        ServiceLocator3.get(OnePunchLiveService.class).publishLive(req, new ConvertingCallback(wrapCallbackOnUi(callback)) {
            @Override
            public final Object convertDo(Object o) {
                return (PublishLiveRspModel) o;
            }
        });
    }

    public static void stopLive2(StopLiveReqObject req, Callback<StopLiveRspObject> callback) {
        // Unlike the other request checks here, this one also accepts a null req and reports it
        // through notifyRpcError.
        if (req == null || android.text.TextUtils.isEmpty(req.liveUuid)) {
            LogHelper.logLive("stopLiveUniform invalid params");
            notifyRpcError(callback);
            return;
        }

        // Two layers: the request is converted with toIdl, and the anonymous converter turns the
        // StopLiveRspModel reply into a StopLiveRspObject. StopLiveCallback then posts results to
        // the UI thread and commits the live-end event state instead of wrapCallbackOnUi.
        ServiceLocator3.get(OnePunchLiveService.class).stopLive(StopLiveReqObject.toIdl(req),
                new ConvertingCallback(new StopLiveCallback(callback)) {
                    @Override
                    public final Object convertDo(Object o) {
                        return StopLiveRspObject.fromIdl((StopLiveRspModel) o);
                    }
                });
    }

    public static void listSharedCids2(ListSharedCidsReqModel req, Callback<ListSharedCidsRspModel> callback) {
        // No request check. This uses the forwarding form of ListSharedCidsCallback, which also
        // records failures, with the caller's callback moved to the UI thread.
        ServiceLocator3.get(OnePunchLiveService.class).listSharedCids(req, new ListSharedCidsCallback(wrapCallbackOnUi(callback)));
    }

    public static void updateViewPermission(UpdateViewPermissionReqModel req, Callback<UpdateViewPermissionRspModel> callback) {
        // Requires a non-null req with a non-empty uuid; an empty uuid reports through
        // notifyRpcError and no call is made.
        if (TextUtils.isEmpty(req.uuid)) {
            LogHelper.logLive("updateViewPermission invalid params");
            notifyRpcError(callback);
            return;
        }

        ServiceLocator3.get(OnePunchLiveService.class).updateViewPermission(req, new ConvertingCallback(wrapCallbackOnUi(callback)) {
            @Override
            public final Object convertDo(Object o) {
                return (UpdateViewPermissionRspModel) o;
            }
        });
    }

    public static void setLiveInteractionSetting(SetLiveInteractionSettingReqModel req, Callback<SetLiveInteractionSettingRspModel> callback) {
        // Same uuid rule as updateViewPermission; the reply is passed on by cast alone.
        if (TextUtils.isEmpty(req.uuid)) {
            LogHelper.logLive("setLiveInteractionSetting invalid params");
            notifyRpcError(callback);
            return;
        }

        ServiceLocator3.get(OnePunchLiveService.class).setLiveInteractionSetting(req, new ConvertingCallback(wrapCallbackOnUi(callback)) {
            @Override
            public final Object convertDo(Object o) {
                return (SetLiveInteractionSettingRspModel) o;
            }
        });
    }

    public static void getLiveConfig(GetLiveConfigReqModel req, Callback<LiveConfigObject> callback) {
        // Same uuid rule; the reply is reshaped into a LiveConfigObject, and a null reply gives
        // null.
        if (TextUtils.isEmpty(req.uuid)) {
            LogHelper.logLive("getLiveConfig invalid params");
            notifyRpcError(callback);
            return;
        }

        ServiceLocator3.get(OnePunchLiveService.class).getLiveConfig(req, new ConvertingCallback(wrapCallbackOnUi(callback)) {
            @Override
            public final Object convertDo(Object o) {
                GetLiveConfigRspModel data = (GetLiveConfigRspModel) o;
                if (data == null) {
                    return null;
                }

                // play, like and linkMic are each converted through InteractionSettingConverter,
                // while playerDeviceConfig is handed over unconverted. requestFrequency is set
                // after construction, with 0 as its orDefault fallback.
                LiveConfigObject config = new LiveConfigObject(InteractionSettingConverter.convert(data.play),
                        InteractionSettingConverter.convert(data.like), InteractionSettingConverter.convert(data.linkMic),
                        data.playerDeviceConfig);
                config.requestFrequency = NumberUtils.orDefault(data.requestFrequency, 0);
                return config;
            }
        });
    }

    public static void getOpenLiveDetail(String liveUuid, Callback<GetLiveDetailRspModel> callback) {
        // Checks only that liveUuid is non-empty; the reply is passed on as GetLiveDetailRspModel
        // by cast alone.
        if (TextUtils.isEmpty(liveUuid)) {
            LogHelper.logLive("getOpenLiveDetail invalid params");
            notifyRpcError(callback);
            return;
        }

        ServiceLocator3.get(OnePunchLiveService.class).getOpenLiveDetail(liveUuid, new ConvertingCallback(wrapCallbackOnUi(callback)) {
            @Override
            public final Object convertDo(Object o) {
                return (GetLiveDetailRspModel) o;
            }
        });
    }

    public static void getLiveDetailForRevert(String liveUuid, Callback<? super LiveDetailObject> callback) {
        // The callback may accept any supertype of LiveDetailObject. The reply is converted
        // through InteractionSettingConverter, and an empty liveUuid reports through
        // notifyRpcError.
        if (TextUtils.isEmpty(liveUuid)) {
            LogHelper.logLive("getLiveDetailForRevert invalid params");
            notifyRpcError(callback);
            return;
        }

        ServiceLocator3.get(OnePunchLiveService.class).getLiveDetailForRevert(liveUuid, new ConvertingCallback(wrapCallbackOnUi(callback)) {
            @Override
            public final Object convertDo(Object o) {
                return InteractionSettingConverter.convert((LiveDetailModel) o);
            }
        });
    }

    // The callback is not moved to the UI thread here.
    public static void getLiveDetail(GetLiveDetailReqModel req, Callback<GetLiveDetailRspModel> callback) {
        // All three conditions are needed to reach queryLiveDetail: req non-null, a non-empty
        // liveUuid and a non-null unifyLiveType. This is the only method here that calls
        // OpenLiveStreamService.
        if (req != null && !TextUtils.isEmpty(req.liveUuid) && req.unifyLiveType != null) {
            ServiceLocator3.get(OpenLiveStreamService.class).queryLiveDetail(req, new ConvertingCallback(callback) {
                @Override
                public final Object convertDo(Object o) {
                    return (GetLiveDetailRspModel) o;
                }
            });
            return;
        }

        LogHelper.logLive("createLike invalid params");
        // The invalid-params error is delivered at once on the calling thread, and a null callback
        // is skipped.
        if (callback != null) {
            callback.onException("0", "invalid params");
        }
    }

    public static void searchLiveRecords2(SearchLiveRecordsReqModel searchLiveRecordsReqModel, Callback<ListLiveRecordsRspObject> callback) {
        // No request check. The search reply becomes a ListLiveRecordsRspObject, with null staying
        // null, and isEnd is true only when the parsed flag is exactly 1.
        ServiceLocator3.get(LiveRecordService.class).searchLiveRecords(searchLiveRecordsReqModel, new ConvertingCallback(wrapCallbackOnUi(callback)) {
            @Override
            public final Object convertDo(Object o) {
                SearchLiveRecordsRspModel data = (SearchLiveRecordsRspModel) o;
                if (data == null) {
                    return null;
                }

                ListLiveRecordsRspObject result = new ListLiveRecordsRspObject();
                result.records = InteractionSettingConverter.convert(data.records);
                result.isEnd = ValueParser2.toInt(data.isEnd) == 1;
                return result;
            }
        });
    }

    public static void addMembers(LinkMicAddMembersReqModel req, Callback<LinkMicAddMembersRspModel> callback) {
        // Needs a non-empty conferenceId, a non-empty memberUids collection and a non-empty uuid;
        // req itself must not be null.
        if (!TextUtils.isEmpty(req.conferenceId) && !CollectionUtils3.isEmpty(req.memberUids) && !TextUtils.isEmpty(req.uuid)) {
            ServiceLocator3.get(OnePunchLiveService.class).addMembers(req, new ConvertingCallback(wrapCallbackOnUi(callback)) {
                @Override
                public final Object convertDo(Object o) {
                    return (LinkMicAddMembersRspModel) o;
                }
            });
            return;
        }

        LogHelper.logLive("rpc addMembersUniform, req invalid");
        // callback must be non-null on this path. The error is raised at once on the calling
        // thread rather than posted to the UI thread.
        callback.onException("0", "invalid params");
    }

    public static void kickMembers(LinkMicKickMembersReqModel req, Callback<LinkMicKickMembersRspModel> callback) {
        // memberUid must be positive, so an id of 0 or below is rejected, as is an empty
        // conferenceId or uuid.
        if (!TextUtils.isEmpty(req.conferenceId) && req.memberUid > 0L && !TextUtils.isEmpty(req.uuid)) {
            ServiceLocator3.get(OnePunchLiveService.class).kickMembers(req, new ConvertingCallback(wrapCallbackOnUi(callback)) {
                @Override
                public final Object convertDo(Object o) {
                    return (LinkMicKickMembersRspModel) o;
                }
            });
            return;
        }

        // A null callback makes the rejection silent, including the log line.
        if (callback != null) {
            LogHelper.logLive("rpc kickMembersUniform, req invalid");
            callback.onException("0", "invalid params");
        }
    }

    public static void applyForLinkMic(ApplyForLinkMicReqModel req, Callback<ApplyForLinkMicRspModel> callback) {
        // Only uuid is checked. On rejection the callback must be non-null, and it receives the
        // error on the calling thread.
        if (TextUtils.isEmpty(req.uuid)) {
            LogHelper.logLive("rpc applyForLinkMicUniform, req invalid");
            callback.onException("0", "invalid params");
            return;
        }

        ServiceLocator3.get(OnePunchLiveService.class).applyForLinkMic(req, new ConvertingCallback(wrapCallbackOnUi(callback)) {
            @Override
            public final Object convertDo(Object o) {
                return (ApplyForLinkMicRspModel) o;
            }
        });
    }

    public static void cancelApplyForLinkMic(CancelApplyForLinkMicReqModel req, Callback<CancelApplyForLinkMicRspModel> callback) {
        // Same uuid rule and the same direct rejection on the calling thread as applyForLinkMic.
        if (TextUtils.isEmpty(req.uuid)) {
            LogHelper.logLive("rpc cancelApplyForLinkMicUniform, req invalid");
            callback.onException("0", "invalid params");
            return;
        }

        ServiceLocator3.get(OnePunchLiveService.class).cancelApplyForLinkMic(req, new ConvertingCallback(wrapCallbackOnUi(callback)) {
            @Override
            public final Object convertDo(Object o) {
                return (CancelApplyForLinkMicRspModel) o;
            }
        });
    }

    public static void getForecastDetail2(GetForecastDetailReqModel getForecastDetailReqModel, Callback<GetForecastDetailRspModel> callback) {
        // Only liveUuid is checked. A rejection calls the callback directly, so it must be
        // non-null on that path.
        if (android.text.TextUtils.isEmpty(getForecastDetailReqModel.liveUuid)) {
            LogHelper.logLive("rpc getForecastDetail, req invalid");
            callback.onException("0", "invalid params");
        } else {
            ServiceLocator3.get(OnePunchLiveService.class).getForecastDetail(getForecastDetailReqModel, new ConvertingCallback(wrapCallbackOnUi(callback)) {
                @Override
                public final Object convertDo(Object o) {
                    return (GetForecastDetailRspModel) o;
                }
            });
        }
    }

    /** Hands on the answer of checkScreenSharePermission as CheckScreenSharePermissionRspModel. */
    public static final class ScreenSharePermissionCallback extends ConvertingCallback {
        public ScreenSharePermissionCallback(Callback callback) {
            super(callback);
        }

        @Override
        public Object convertDo(Object o) {
            return (com.alibaba.android.dingtalk.live.idl.models.CheckScreenSharePermissionRspModel) o;
        }
    }
}

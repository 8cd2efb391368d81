package unnamed;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.dingtalk.live.idl.models.ListLiveRecordsRspModel;
import com.alibaba.android.dingtalk.live.idl.models.ListLiveViewersReqModel;
import com.alibaba.android.dingtalk.live.idl.models.ListLiveViewersRspModel;
import com.alibaba.android.dingtalk.live.idl.models.LiveDetailModel;
import com.alibaba.android.dingtalk.live.idl.models.LiveDynamicMsgModel;
import com.alibaba.android.dingtalk.live.idl.models.LiveFeatureConfigModel;
import com.alibaba.android.dingtalk.live.idl.models.LiveInfoModel;
import com.alibaba.android.dingtalk.live.idl.models.LiveInteractionSetting;
import com.alibaba.android.dingtalk.live.idl.models.LiveStatistics;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersRspObject;
import com.alibaba.android.dingtalk.livebase.model.LiveDynamicMsgObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;

import java.util.ArrayList;
import java.util.List;

/** Turns the live server's IDL models into the objects the live screens use. */
public final class InteractionSettingConverter {
    private InteractionSettingConverter() {
    }

    /** The server's interaction setting; without one, the default setting. */
    public static LiveInteractionSettingObject convert(LiveInteractionSetting model) {
        LiveInteractionSettingObject object = LiveInteractionSettingObject.createDefaultSetting();
        if (model != null) {
            object.disableComment = NumberUtils.getBoolean(model.disableComment, false);
            object.disableSyncGroupMsg = NumberUtils.getBoolean(model.disableSyncGroupMsg, false);
            object.enableWaterMask = NumberUtils.getBoolean(model.enableWaterMask, false);
            object.allowAudienceLinkMic = NumberUtils.getBoolean(model.allowAudienceLinkMic, false);
            object.disableThumbup = NumberUtils.getBoolean(model.disableThumbup, false);
        }
        return object;
    }

    /** A setting pushed as JSON (the server setting's keys); null for data that is not one. */
    public static LiveInteractionSettingObject parse(byte[] data) {
        try {
            org.json.JSONObject json = new org.json.JSONObject(new String(data, "UTF-8"));
            LiveInteractionSettingObject object = LiveInteractionSettingObject.createDefaultSetting();
            object.disableComment = json.optBoolean("disableComment");
            object.disableSyncGroupMsg = json.optBoolean("disableSyncGroupMsg");
            object.enableWaterMask = json.optBoolean("enableWaterMask");
            object.allowAudienceLinkMic = json.optBoolean("allowAudienceLinkMic");
            object.disableThumbup = json.optBoolean("disableThumbup");
            return object;
        } catch (Exception e) {
            return null;
        }
    }

    public static LiveStatisticsObject convert(LiveStatistics model) {
        return LiveStatisticsObject.fromIdl(model);
    }

    public static LiveInfoObject convert(LiveInfoModel model) {
        if (model == null) {
            return null;
        }
        LiveInfoObject object = new LiveInfoObject();
        object.cid = model.cid;
        object.liveType = ValueParser2.toInt(model.liveType);
        object.title = model.title;
        object.liveUuid = model.liveUuid;
        object.playUrl = model.playUrl;
        object.datetime = ValueParser2.toLong(model.startTime);
        object.duration = ValueParser2.toLong(model.duration);
        object.status = ValueParser2.toInt(model.status);
        object.anchorId = ValueParser2.toLong(model.anchorId);
        object.publicType = ValueParser2.toInt(model.publicType);
        object.viewerShareType = ValueParser2.toInt(model.viewerShareType);
        if (model.liveInteractionSetting != null) {
            object.liveInteractionSetting = convert(model.liveInteractionSetting);
        }
        return object;
    }

    public static List<LiveInfoObject> convert(List<LiveInfoModel> models) {
        List<LiveInfoObject> objects = new ArrayList<LiveInfoObject>();
        if (models != null) {
            for (LiveInfoModel model : models) {
                if (model != null) {
                    objects.add(convert(model));
                }
            }
        }
        return objects;
    }

    public static ListLiveRecordsRspObject convert(ListLiveRecordsRspModel model) {
        if (model == null) {
            return null;
        }
        ListLiveRecordsRspObject object = new ListLiveRecordsRspObject();
        object.records = convert(model.records);
        object.isEnd = ValueParser2.toInt(model.isEnd) == 1;
        return object;
    }

    public static LiveDetailObject convert(LiveDetailModel model) {
        if (model == null) {
            return null;
        }
        LiveDetailObject object = new LiveDetailObject();
        object.liveInfo = convert(model.liveInfo);
        object.hls = model.hls;
        return object;
    }

    public static LiveDynamicMsgObject convert(LiveDynamicMsgModel model) {
        return model == null ? null : new LiveDynamicMsgObject();
    }

    public static ListLiveViewersRspObject convert(long uid, ListLiveViewersRspModel model) {
        return model == null ? null : new ListLiveViewersRspObject();
    }

    public static ListLiveViewersReqModel convert(ListLiveViewersReqObject object) {
        return object == null ? null : new ListLiveViewersReqModel();
    }

    public static boolean convert(LiveFeatureConfigModel model) {
        return model != null && Boolean.TRUE.equals(model.enable);
    }
    /** The interaction setting a power message carries (JSON); null when it can't be read. */
    public static LiveInteractionSettingObject toSettingObject(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return convert(com.alibaba.fastjson.JSON.parseObject(new String(data, java.nio.charset.StandardCharsets.UTF_8), LiveInteractionSetting.class));
        } catch (RuntimeException e) {
            LogHelper.logLive("toSettingObject failed: ", e.toString());
            return null;
        }
    }

    public static com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCardExtensionObject toCardExtensionObject(
            com.alibaba.android.dingtalk.live.idl.models.open.LiveRoomCardExtensionModel model) {
        if (model == null) {
            return null;
        }
        com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCardExtensionObject object = new com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCardExtensionObject();
        object.extensions = new ArrayList<>();
        if (model.extensions != null) {
            for (com.alibaba.android.dingtalk.live.idl.models.open.LiveRoomCustomExtensionItemModel item : model.extensions) {
                com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionItemObject itemObject = new com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionItemObject();
                itemObject.bizType = item.bizType;
                itemObject.content = item.content;
                itemObject.iconMediaId = item.iconMediaId;
                itemObject.jumpUrl = item.jumpUrl;
                itemObject.numberInteger = item.number;
                object.extensions.add(itemObject);
            }
        }
        return object;
    }

    /** The screen's interaction setting as the server takes it; null for none. */
    public static LiveInteractionSetting convert(LiveInteractionSettingObject object) {
        if (object == null) {
            return null;
        }
        LiveInteractionSetting model = new LiveInteractionSetting();
        model.disableComment = object.disableComment;
        model.disableSyncGroupMsg = object.disableSyncGroupMsg;
        model.enableWaterMask = object.enableWaterMask;
        model.allowAudienceLinkMic = object.allowAudienceLinkMic;
        model.disableThumbup = object.disableThumbup;
        return model;
    }

    public static com.alibaba.android.dingtalk.livebase.model.ResolutionUrlObject convertResolutionUrl(
            com.alibaba.android.dingtalk.live.idl.models.ResolutionUrlModel model) {
        if (model == null) {
            return null;
        }
        com.alibaba.android.dingtalk.livebase.model.ResolutionUrlObject object = new com.alibaba.android.dingtalk.livebase.model.ResolutionUrlObject();
        object.liveUrl1080 = model.liveUrl1080;
        object.liveUrl720 = model.liveUrl720;
        object.liveUrl360 = model.liveUrl360;
        object.liveUrl180 = model.liveUrl180;
        return object;
    }

    public static com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionItemObject convertExtension(
            com.alibaba.android.dingtalk.live.idl.models.open.LiveRoomCustomExtensionItemModel item) {
        if (item == null) {
            return null;
        }
        com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionItemObject itemObject = new com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionItemObject();
        itemObject.bizType = item.bizType;
        itemObject.content = item.content;
        itemObject.iconMediaId = item.iconMediaId;
        itemObject.jumpUrl = item.jumpUrl;
        itemObject.numberInteger = item.number;
        return itemObject;
    }

    public static List<com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionItemObject> convertBottomToolsExtensions(
            List<com.alibaba.android.dingtalk.live.idl.models.open.LiveRoomCustomExtensionItemModel> items) {
        List<com.alibaba.android.dingtalk.livebase.model.open.LiveRoomCustomExtensionItemObject> objects = new ArrayList<>();
        if (items != null) {
            for (com.alibaba.android.dingtalk.live.idl.models.open.LiveRoomCustomExtensionItemModel item : items) {
                objects.add(convertExtension(item));
            }
        }
        return objects;
    }

    /** A live group as the module hands it to others; null for none. */
    public static com.alibaba.android.dingtalk.livebase.model.LiveConversationObject convert(LiveGroupItem item) {
        if (item == null) {
            return null;
        }
        com.alibaba.android.dingtalk.livebase.model.LiveConversationObject object =
                new com.alibaba.android.dingtalk.livebase.model.LiveConversationObject();
        object.cid = item.cid;
        object.title = item.title;
        object.icon = item.icon;
        return object;
    }
}

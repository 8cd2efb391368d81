// Stands in for the attendance service of the program's server (the person's own attendance
// settings). It runs in process behind the long-connection server stand-in: the IDL calls that
// ServiceLocator3 sends as "/r/ATUserIService/<method>" are answered from the settings it keeps in
// memory by setting group; a group saved is then given back.
package com.alibaba.android.dingtalk.smartwork.server;

import com.alibaba.android.dingtalk.smartwork.idl.ATUserIService;
import com.alibaba.android.dingtalk.smartwork.idl.GetUserSettingParam;
import com.alibaba.android.dingtalk.smartwork.idl.GetUserSettingResult;
import com.alibaba.android.dingtalk.smartwork.idl.SaveUserSettingParam;
import com.alibaba.android.dingtalk.smartwork.idl.UserAtcSettingModel;
import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.HashMap;
import java.util.Map;

public final class AttendanceServer implements ATUserIService {
    private static final AttendanceServer INSTANCE = new AttendanceServer();

    private final Map<String, UserAtcSettingModel> settings = new HashMap<String, UserAtcSettingModel>();

    public static AttendanceServer get() {
        return INSTANCE;
    }

    /** Plugs the attendance service into the long-connection server. */
    public static void plugIn(LwpServer server) {
        UserServer.serve(server, ATUserIService.class, INSTANCE);
    }

    @Override
    public synchronized void getUserSettings(GetUserSettingParam param, RequestHandler<GetUserSettingResult> handler) {
        if (param == null || param.settingGroupKey == null) {
            handler.caught(new ResultError("400", "no setting group"), null);
            return;
        }
        GetUserSettingResult result = new GetUserSettingResult();
        result.userAtcSettingModel = settings.get(param.settingGroupKey);
        handler.onSuccess(result);
    }

    @Override
    public synchronized void saveUserSettings(SaveUserSettingParam param, RequestHandler<Boolean> handler) {
        if (param == null || param.settingGroupKey == null) {
            handler.caught(new ResultError("400", "no setting group"), null);
            return;
        }
        settings.put(param.settingGroupKey, param.userAtcSettingModel);
        handler.onSuccess(Boolean.TRUE);
    }
}

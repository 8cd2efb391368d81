package com.alibaba.dingtalk.flashminutes.idl.service;

import com.alibaba.dingtalk.flashminutes.idl.model.MinutesCommonResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesEamMultiUserModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesEamPermissionModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesPermissionCheckResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesPermissionPanelResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesResUserResponseModel;
import com.selrovel.idl.client.RequestHandler;

/**
 * The minutes server's MinutesEamIService service, as the RPC client calls it ("/r/MinutesEamIService/<method>").
 */
public interface MinutesEamIService {
    void permissionPanel(MinutesEamPermissionModel minutesEamPermissionModel, RequestHandler<MinutesPermissionPanelResponseModel> callback);
    void applyPermission(MinutesEamPermissionModel minutesEamPermissionModel, RequestHandler<MinutesCommonResponseModel> callback);
    void addPermission(MinutesEamPermissionModel minutesEamPermissionModel, RequestHandler<MinutesCommonResponseModel> callback);
    void resourceAdmin(MinutesEamPermissionModel minutesEamPermissionModel, RequestHandler<MinutesResUserResponseModel> callback);
    void preCheck(MinutesEamMultiUserModel minutesEamMultiUserModel, RequestHandler<MinutesPermissionCheckResponseModel> callback);
    void sendToChart(MinutesEamMultiUserModel minutesEamMultiUserModel, RequestHandler<MinutesCommonResponseModel> callback);
}

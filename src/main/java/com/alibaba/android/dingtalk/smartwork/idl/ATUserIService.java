package com.alibaba.android.dingtalk.smartwork.idl;

import com.selrovel.idl.client.RequestHandler;

/**
 * IDL attendance service of the person's own settings, kept by setting group.
 */
public interface ATUserIService {
    void getUserSettings(GetUserSettingParam param, RequestHandler<GetUserSettingResult> handler);

    void saveUserSettings(SaveUserSettingParam param, RequestHandler<Boolean> handler);
}

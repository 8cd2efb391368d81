package com.alibaba.wukong.auth;

import com.alibaba.wukong.idl.setting.models.CloudSettingModel;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingServiceImpl;

import unnamed.DataUtils;

/** Turns a cloud setting the server sent into the SDK's setting. */
public class CloudSettingConverter {

    public static CloudSetting toCloudSetting(CloudSettingModel model) {
        if (model == null) {
            return null;
        }
        return new CloudSettingServiceImpl.Setting(model.moduleName, model.key, model.value,
                CloudSetting.EffectScopeType.fromValue(DataUtils.toInt(model.effectScope)));
    }
}

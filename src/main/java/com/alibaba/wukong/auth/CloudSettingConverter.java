package com.alibaba.wukong.auth;

import com.alibaba.wukong.idl.setting.models.CloudSettingModel;
import com.alibaba.wukong.settings.CloudSetting;

import unnamed.DataUtils;

/** Turns a cloud setting the server sent into the SDK's setting. */
public class CloudSettingConverter {

    public static CloudSetting toCloudSetting(CloudSettingModel model) {
        if (model == null) {
            return null;
        }
        return new Setting(model.moduleName, model.key, model.value,
                CloudSetting.EffectScopeType.fromValue(DataUtils.toInt(model.effectScope)));
    }

    static final class Setting implements CloudSetting {
        final String module;
        final String key;
        final String value;
        final EffectScopeType scope;

        Setting(String module, String key, String value, EffectScopeType scope) {
            this.module = module;
            this.key = key;
            this.value = value;
            this.scope = scope;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getModuleName() {
            return module;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public EffectScopeType getEffectScope() {
            return scope;
        }
    }
}

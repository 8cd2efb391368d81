package com.alibaba.android.user.profile.dynamic.middleware.transform;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.profile.dynamic.repository.model.DynamicExtraData;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import unnamed.ProfileLogger;
import unnamed.UserProfileState;

/**
 * Turns the dynamic card config of a profile (a JSON object of the card's areas) into the areas the
 * profile page shows; the page's template is ready once a config was read.
 */
public final class DynamicConfigTransformManager {
    private static final DynamicConfigTransformManager INSTANCE = new DynamicConfigTransformManager();

    public static DynamicConfigTransformManager getInstance() {
        return INSTANCE;
    }

    public void preUpdateConfig(UserProfileExtensionObject profile, UserProfileState state) {
        if (profile != null) {
            preUpdateConfigV2(profile.dynamicUI, state);
        }
    }

    public synchronized void preUpdateConfigV2(String config, UserProfileState state) {
        if (config == null || state == null) {
            return;
        }
        try {
            JsonElement root = JsonParser.parseString(config);
            if (!root.isJsonObject()) {
                return;
            }
            Map<String, DynamicExtraData> areas = new HashMap<>();
            for (String area : root.getAsJsonObject().keySet()) {
                areas.put(area, new DynamicExtraData());
            }
            state.dynamicExtraMap = areas;
            state.isTemplateReady = true;
        } catch (RuntimeException e) {
            ProfileLogger.log("DynamicConfig", "bad config: " + e.getMessage());
        }
    }
}

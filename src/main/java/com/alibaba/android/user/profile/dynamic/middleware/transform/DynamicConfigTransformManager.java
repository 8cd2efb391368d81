package com.alibaba.android.user.profile.dynamic.middleware.transform;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;
import com.alibaba.android.user.profile.dynamic.repository.model.DynamicExtraData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ConfigEntry;
import unnamed.DynamicFieldParserRegistry;
import unnamed.ProfileLogger;
import unnamed.UserProfileState;

/**
 * Turns the dynamic card config of a profile (a JSON object of the card's areas, each an array of
 * fields) into the areas the profile page shows: each field is parsed by the parser of its type
 * ("type" and "version", as "DTCommonItem_1.0") into the config of the plug-in registered for that
 * type; a field no parser takes is left out. The page's template is ready once a config was read.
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
            JSONObject root = new JSONObject(config);
            Map<String, DynamicExtraData> areas = new LinkedHashMap<>();
            for (Iterator<String> names = root.keys(); names.hasNext(); ) {
                String area = names.next();
                final DynamicExtraData data = new DynamicExtraData();
                JSONArray fields = root.optJSONArray(area);
                for (int i = 0; fields != null && i < fields.length(); i++) {
                    JSONObject field = fields.optJSONObject(i);
                    final String type = field == null ? null : field.optString("type") + "_" + field.optString("version");
                    DynamicFieldParserRegistry.getInstance().parseField(type, field, new IFieldParseCallback() {
                        @Override
                        public void onSuccess(Map<String, String> values) {
                            data.fields.add(new ConfigEntry(type, type, new HashMap<String, Object>(values)));
                        }

                        @Override
                        public void onException(String parser, String reason) {
                            ProfileLogger.log("DynamicConfig", "field left out, " + parser + ": " + reason);
                        }
                    });
                }
                areas.put(area, data);
            }
            state.dynamicExtraMap = areas;
            state.isTemplateReady = true;
        } catch (JSONException e) {
            ProfileLogger.log("DynamicConfig", "bad config: " + e.getMessage());
        }
    }
}

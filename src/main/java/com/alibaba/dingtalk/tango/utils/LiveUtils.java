/*
 * Tells whether the live broadcast described in a conversation's extension map was started on this
 * device. checkLiveDeviceStatus reads the "floatingWindow" JSON string and takes the first entry
 * of its "windows" array. It turns that entry's "extension" back into JSON text, binds it to
 * LiveExtensionModel, and compares its did with the device id WKManager reports for the app
 * context. Any missing piece or parse failure ends in null.
 */
package com.alibaba.dingtalk.tango.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.wukong.WKManager;

import java.io.Serializable;
import java.util.Map;

import unnamed.AppContextHolder3;
import unnamed.AppLogger;
import unnamed.FastJsonUtils;
import unnamed.StringUtils2;

public final class LiveUtils {

    /**
     * @return
     *         1: 直播扩展信息中的设备为当前设备
     *         0: 直播扩展信息中的设备不是当前设备
     *         null: 没有直播扩展信息
     */
    public static String checkLiveDeviceStatus(Map<String, String> map) {
        if (map == null) {
            return null;
        }

        String floatingWindow = map.get("floatingWindow");
        if (!TextUtils.isEmpty(floatingWindow)) {
            JSONObject json = FastJsonUtils.parseObject(floatingWindow);
            // The instanceof test also rejects a missing key, so the cast below cannot fail.
            if (json != null && json.get("windows") instanceof JSONArray) {
                JSONArray windows = (JSONArray) json.get("windows");
                if (windows != null && windows.size() > 0) {
                    try {
                        // Only the first window is checked; any later entries are ignored.
                        JSONObject windowObj = windows.getJSONObject(0);
                        if (windowObj != null && windowObj.get("extension") != null) {
                            // The extension value is serialized again because parseAs takes JSON
                            // text, not an already parsed object.
                            String extensionString = FastJsonUtils.toJsonString(windowObj.get("extension"));
                            LiveExtensionModel extensionModel = FastJsonUtils.parseAs(extensionString, LiveExtensionModel.class);
                            if (extensionModel != null) {
                                String localDeviceId = WKManager.getDeviceId(AppContextHolder3.getInstance().getContext());
                                AppLogger.log("tango", "[tango] LiveUtils", StringUtils2.concat(new String[]{"LiveDeviceStatus deviceId: ", localDeviceId, ", extensionModel.did: ", extensionModel.did}));

                                // TextUtils.equals treats two nulls as equal, so a null local
                                // device id and a missing did still give "1".
                                if (TextUtils.equals(localDeviceId, extensionModel.did)) {
                                    return "1";
                                } else {
                                    return "0";
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Also reached when anything in the try block threw, since the empty catch swallows it.
        return null;
    }

    public static class LiveExtensionModel implements Serializable {

        private static final long serialVersionUID = -5253770256865340456L;

        @JSONField(name = "did")
        public String did; //live device id
    }
}

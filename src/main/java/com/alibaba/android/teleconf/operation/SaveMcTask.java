/*
 * Saves one conference contact from the dt_phones cloud setting into the helper's contactNumbers
 * map and the device contacts. The value is a JSON object with a name and a phones array. The
 * preference save_mc_2_local_contact records a successful insert; once it is set, later runs stop
 * early if the contact no longer exists on the device.
 */
package com.alibaba.android.teleconf.operation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import unnamed.AppContextHolder3;
import unnamed.PreferenceUtils;
import unnamed.StringUtils2;
import unnamed.AppLogger;
import unnamed.ContactSaver;

final class SaveMcTask implements Runnable {
    final TeleConfPhoneHelper helper;
    final String json;

    SaveMcTask(TeleConfPhoneHelper helper, String json) {
        this.helper = helper;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            String name = jsonObject.getString("name");
            boolean saved = PreferenceUtils.getBoolean(AppContextHolder3.getInstance().getContext(), "save_mc_2_local_contact", false);
            // The existence check applies only after a first successful save, so the first run
            // always tries the insert.
            if (saved && !ContactSaver.contactExists(name)) {
                AppLogger.log("tele_conf", TeleConfPhoneHelper.TAG, "Save mc may have no permission");
                return;
            }
            JSONArray jsonArray = jsonObject.getJSONArray("phones");
            String[] phones = JSONArray.toJavaObject(jsonArray, String[].class);
            // With no phones nothing is stored, but the raw JSON is still logged below.
            if (phones != null && phones.length > 0) {
                // kept for a ring to be matched (ListenPhoneService)
                helper.contactNumbers.put(name, new java.util.ArrayList<String>(Arrays.asList(phones)));
                // The preference is set only when the insert reports success, so a failed insert
                // leaves later runs free to try again without the existence check.
                if (TeleConfPhoneHelper.insertLocalContact(name, Arrays.asList(phones), null, true)) {
                    PreferenceUtils.putBoolean(AppContextHolder3.getInstance().getContext(), "save_mc_2_local_contact", true);
                }
            }
            AppLogger.log("tele_conf", TeleConfPhoneHelper.TAG, StringUtils2.concat(new String[]{"local: ", json}));
        } catch (Throwable e) {
            e.printStackTrace();
            AppLogger.log("tele_conf", TeleConfPhoneHelper.TAG, e.getMessage());
        }
    }
}

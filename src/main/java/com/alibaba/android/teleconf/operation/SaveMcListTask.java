/*
 * Saves a list of conference contacts from the dt_save_phones cloud setting. The value is a JSON
 * array of objects, each with a name and a phones array. Each entry with at least one number
 * replaces that name's list in the helper's contactNumbers map, which matchesContactNumber reads,
 * and is inserted into the device contacts. Parse errors and any other exception are caught and
 * logged.
 */
package com.alibaba.android.teleconf.operation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import unnamed.AppContextHolder3;
import unnamed.PreferenceUtils;
import unnamed.StringUtils2;
import unnamed.AppLogger;
import unnamed.ConfFeatureSwitches;
import unnamed.ContactSaver;

final class SaveMcListTask implements Runnable {
    final TeleConfPhoneHelper helper;
    final String json;
    final boolean flag = false;

    SaveMcListTask(TeleConfPhoneHelper helper, String json) {
        this.helper = helper;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            JSONArray jsonArray = JSONObject.parseArray(json);
            if (jsonArray != null && !jsonArray.isEmpty()) {
                // When the save_new_mc_2_local_contact flag is set and the MD5 switch is off, only
                // the first entry's name is checked. If that contact is gone from the device, the
                // whole list is skipped and the log blames missing permission.
                boolean saveNewMc2Local = PreferenceUtils.getBoolean(AppContextHolder3.getInstance().getContext(), "save_new_mc_2_local_contact", false);
                if (saveNewMc2Local && !ConfFeatureSwitches.isSavePhoneMd5Enabled()) {
                    JSONObject mc = jsonArray.getJSONObject(0);
                    if (mc != null) {
                        String name = mc.getString("name");
                        if (!ContactSaver.contactExists(name)) {
                            AppLogger.log("tele_conf", TeleConfPhoneHelper.TAG, "Save new mc may have no permission");
                            return;
                        }
                    }
                }
                // A null element makes getString throw, and the catch below ends the loop. Entries
                // processed before it stay saved.
                for (int i = 0; i < jsonArray.size(); ++i) {
                    JSONObject mc = jsonArray.getJSONObject(i);
                    String name = mc.getString("name");
                    JSONArray phoneArray = mc.getJSONArray("phones");
                    String[] phones = JSONArray.toJavaObject(phoneArray, String[].class);
                    if (phones != null && phones.length > 0) {
                        helper.contactNumbers.put(name, new java.util.ArrayList<String>(Arrays.asList(phones)));
                        // The last argument true lets insertLocalContact set the contact photo.
                        // Its boolean result is ignored here, unlike in SaveMcTask.
                        TeleConfPhoneHelper.insertLocalContact(name, Arrays.asList(phones), null, true);
                    }
                }
                AppLogger.log("tele_conf", TeleConfPhoneHelper.TAG, StringUtils2.concat(new String[]{"new local:", json}));
                return;
            }
            return;
        } catch (Throwable e) {
            e.printStackTrace();
            AppLogger.log("tele_conf", TeleConfPhoneHelper.TAG, e.getMessage());
        }
    }
}

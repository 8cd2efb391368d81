// Stand-in for the maker's privacy SDK's receiver of config updates, which can't be had: a
// broadcast's "cfg" (a JSON object of strings) is applied to the privacy double list's store.
package com.alibaba.mobsec.privacydoublelist.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.PrivacyDoubleListHelper;
import unnamed.PrivacyDoubleListStore;

public class a_2 extends BroadcastReceiver {

    public a_2(PrivacyDoubleListStore store) {
        PrivacyDoubleListHelper.receiverCreated = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String cfg = intent.getStringExtra("cfg");
        if (cfg == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(cfg);
            Map<String, String> map = new HashMap<String, String>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
            PrivacyDoubleListStore.applyConfig(map);
        } catch (Exception e) {
            // a malformed update is dropped
        }
    }
}

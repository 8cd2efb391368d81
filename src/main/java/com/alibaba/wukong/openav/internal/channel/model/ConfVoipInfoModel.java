/*
 * Conference call info that can be filled field by field through decode using FieldId numbers,
 * written to a JSON string, or read back from one. toJsonStr and fromJsonStr use the same four
 * keys, so values survive a round trip, except that null numbers come back as 0 and a missing uid
 * list leaves the existing list untouched.
 */
package com.alibaba.wukong.openav.internal.channel.model;

import android.text.TextUtils;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfVoipInfoModel implements Marshal {
    @FieldId(1)
    public Long conferenceId;
    @FieldId(2)
    public Long hostUid;
    @FieldId(3)
    public List<Long> calleeUids;
    @FieldId(4)
    public Integer calleeCount;

    private static final String KEY_CONF_ID = "conferenceId";
    private static final String KEY_HOST_UID = "hostUid";
    private static final String KEY_CALLEE_UIDS = "calleeUids";
    private static final String KEY_CALLEE_COUNT = "calleeCount";

    @Override
    public final void decode(int id, Object value) {
        switch (id) {
            case 1: this.conferenceId = (Long) value; break;
            case 2: this.hostUid = (Long) value; break;
            // The cast is unchecked, so list elements are not verified as Long here; a wrong
            // element type only surfaces when an element is read.
            case 3: this.calleeUids = (List<Long>) value; break;
            case 4: this.calleeCount = (Integer) value; break;
        }
    }

    public final String toJsonStr() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (conferenceId != null) {
                jsonObject.put(KEY_CONF_ID, conferenceId.longValue());
            }
            if (hostUid != null) {
                jsonObject.put(KEY_HOST_UID, hostUid.longValue());
            }
            // A null or empty list omits the key entirely, and null elements are skipped, so the
            // array can be shorter than the list.
            if (calleeUids != null && !calleeUids.isEmpty()) {
                JSONArray array = new JSONArray();
                for (Long id : calleeUids) {
                    if (id != null) {
                        array.put(id.longValue());
                    }
                }
                jsonObject.put(KEY_CALLEE_UIDS, array);
            }
            if (calleeCount != null) {
                jsonObject.put(KEY_CALLEE_COUNT, calleeCount.intValue());
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers get null when building the JSON fails.
            return null;
        }
    }

    public final ConfVoipInfoModel fromJsonStr(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // Missing keys yield 0 rather than null; for example, {"hostUid":5} sets
                // conferenceId 0, hostUid 5 and calleeCount 0.
                this.conferenceId = jsonObject.optLong(KEY_CONF_ID);
                this.hostUid = jsonObject.optLong(KEY_HOST_UID);
                JSONArray calleeUidsArray = jsonObject.optJSONArray(KEY_CALLEE_UIDS);
                if (calleeUidsArray != null && calleeUidsArray.length() > 0) {
                    calleeUids = new ArrayList<>();
                    for (int i = 0; i < calleeUidsArray.length(); ++ i) {
                        // Non-numeric entries become 0 instead of being skipped.
                        long uid = calleeUidsArray.optLong(i);
                        calleeUids.add(uid);
                    }
                }
                this.calleeCount = jsonObject.optInt(KEY_CALLEE_COUNT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Returns this for chaining; empty input or malformed JSON leaves every field as it was.
        return this;
    }
}

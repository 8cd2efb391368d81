package com.alibaba.android.dingtalkim.channelsource.model;

import java.io.Serializable;

/** An org the person is a channel contact of, known by its id. */
public class ChannelOrgModel implements Serializable {
    public long orgId;
    /** The key the org's channel data is kept under. */
    public String key;

    /** Fills the model with the org's fields of a sync's entry ("orgId"); a field the entry lacks stays as it was. */
    public static ChannelOrgModel fromJSON(ChannelOrgModel model, org.json.JSONObject json) {
        if (model != null && json != null && json.has("orgId")) {
            model.orgId = json.optLong("orgId", model.orgId);
        }
        return model;
    }
}

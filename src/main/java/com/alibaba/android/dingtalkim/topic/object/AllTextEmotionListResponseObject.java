package com.alibaba.android.dingtalkim.topic.object;

import com.alibaba.android.dingtalkim.topic.model.AllTextEmotionListResponse;
import com.alibaba.android.dingtalkim.topic.model.TextEmotion;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The person's text emotions and the recommended ones, with the list's version and when it expires.
 */
public class AllTextEmotionListResponseObject implements Serializable {
    public List<TextEmotionObject> recommendedEmotions;
    public List<TextEmotionObject> textEmotions;
    public long version;
    public long expiredInMs;

    public static AllTextEmotionListResponseObject fromIdl(AllTextEmotionListResponse model) {
        if (model == null) {
            return null;
        }
        AllTextEmotionListResponseObject o = new AllTextEmotionListResponseObject();
        o.recommendedEmotions = fromIdl(model.recommendedEmotions);
        o.textEmotions = fromIdl(model.textEmotions);
        o.version = model.version == null ? 0L : model.version;
        o.expiredInMs = model.expiredInMs == null ? 0L : model.expiredInMs;
        return o;
    }

    private static List<TextEmotionObject> fromIdl(List<TextEmotion> models) {
        List<TextEmotionObject> out = new ArrayList<TextEmotionObject>();
        if (models != null) {
            for (TextEmotion m : models) {
                if (m != null) {
                    out.add(TextEmotionObject.fromIdl(m));
                }
            }
        }
        return out;
    }

    public static String toJson(AllTextEmotionListResponseObject object) {
        return object == null ? null : new Gson().toJson(object);
    }

    /** The list from its JSON, or null for empty or broken JSON. */
    public static AllTextEmotionListResponseObject fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AllTextEmotionListResponseObject.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

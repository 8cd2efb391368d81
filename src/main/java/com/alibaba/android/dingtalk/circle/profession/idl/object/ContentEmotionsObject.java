package com.alibaba.android.dingtalk.circle.profession.idl.object;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetEmotionsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCCommentModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A post's emotions, grouped by kind in the order each kind was first given. */
public class ContentEmotionsObject implements Serializable {
    public List<CCEmotionListObject> emotionList = new ArrayList<CCEmotionListObject>();
    public int totalSize;
    /** The server holds more than it answered. */
    public boolean hasMore;

    /** The object of the server's answer; null for null. */
    public static ContentEmotionsObject fromIdl(CCGetEmotionsResponse model) {
        if (model == null) {
            return null;
        }
        ContentEmotionsObject object = new ContentEmotionsObject();
        if (model.emotions != null) {
            for (CCCommentModel emotion : model.emotions) {
                CCCommentObject entry = CCCommentObject.fromIdl(emotion);
                CCEmotionListObject group = unnamed.EmotionUtils2.findByName(object, entry.emotionName);
                if (group == null) {
                    group = new CCEmotionListObject();
                    group.emotionName = entry.emotionName;
                    object.emotionList.add(group);
                }
                group.emotions.add(entry);
                group.totalSize++;
            }
        }
        object.totalSize = model.totalSize == null ? 0 : model.totalSize;
        object.hasMore = model.emotions != null && object.totalSize > model.emotions.size();
        return object;
    }
}

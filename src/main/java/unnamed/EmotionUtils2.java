package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCEmotionListObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentEmotionsObject;

import android.text.TextUtils;

/** Looks up a post's emotions. */
public final class EmotionUtils2 {

    /** The group of the post's emotions of the given kind, or null. */
    public static CCEmotionListObject findByName(ContentEmotionsObject emotions, String name) {
        if (emotions == null || emotions.emotionList == null) {
            return null;
        }
        for (CCEmotionListObject group : emotions.emotionList) {
            if (group != null && TextUtils.equals(group.emotionName, name)) {
                return group;
            }
        }
        return null;
    }
}

package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCEmotionListObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentEmotionsObject;

/** A post's emotions. */
public final class EmotionUtils {
    /** The post's group of the named emotion, or null. */
    public static CCEmotionListObject findEmotion(ContentEmotionsObject emotions, String name) {
        if (emotions == null || emotions.emotionList == null) {
            return null;
        }
        for (CCEmotionListObject emotion : emotions.emotionList) {
            if (emotion != null && TextUtils.equals(emotion.emotionName, name)) {
                return emotion;
            }
        }
        return null;
    }
}

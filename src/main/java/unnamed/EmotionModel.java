/*
 * Data holder for one default emotion, filled by DefaultEmotionHelper from the config object, plus
 * conversion to the picker's grid item. toGridItem converts the emotion and one level of skin
 * children. The paths come from the helper singleton, so they reflect its current version and
 * directory and are "" before those are set.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;

import java.util.ArrayList;
import java.util.List;

public final class EmotionModel {

    /**
     * Only one level of skins is converted; a skin's own skinList is not read. skinItems stays
     * unset when there are no skins.
     */
    public static EmotionGridView.EmotionItem toGridItem(EmotionModel emotionUIModel) {
        EmotionGridView.EmotionItem mainGridItem = toGridItemBase(emotionUIModel);
        if(!CollectionUtils4.isEmpty(emotionUIModel.skinList)){
            mainGridItem.skinItems = new ArrayList<>();
            for(EmotionModel skinEmotionModel : emotionUIModel.skinList){
                if(skinEmotionModel != null){
                    EmotionGridView.EmotionItem skinGridItem = toGridItemBase(skinEmotionModel);
                    mainGridItem.skinItems.add(skinGridItem);
                }
            }
        }
        return mainGridItem;
    }

    private static EmotionGridView.EmotionItem toGridItemBase(EmotionModel emotionUIModel){
        EmotionGridView.EmotionItem item = new EmotionGridView.EmotionItem();
        // Every default emotion item gets type 0 and status 0.
        item.type = 0;
        item.status = 0;

        String staticImagePath = DefaultEmotionHelper.getInstance().getStaticPath(emotionUIModel);
        String dynamicImagePath = DefaultEmotionHelper.getInstance().getDynamicPath(emotionUIModel);
        // The image and the thumbnail share the static png path.
        item.imageUrl = staticImagePath;
        item.thumbUrl = staticImagePath;
        item.id = emotionUIModel.emotionId;
        // EmojiInfo carries both paths; the dynamic one is "" when animations are disabled or the
        // model has no gif.
        item.emojiInfo = new EmojiInfo(emotionUIModel.name, emotionUIModel.englishName, staticImagePath, dynamicImagePath);
        item.skinEmotionId = emotionUIModel.skinEmotionId;

        return item;
    }

    /**
     *表情Id
     */
    public String emotionId;

    /**
     *表情名
     */
    public String name;

    /**
     *表情英文名
     */
    public String englishName;

    /**
     *展示类型
     */
    public int showType;

    /**
     *表情文件类型
     */
    public String fileExtension;

    /**
     *动图资源id
     */
    public String dynamicEmotionId;

    /**
     *版本
     */
    public String version;

    /**
     * 皮肤表情列表
     */
    public List<EmotionModel> skinList;

    /**
     *当前皮肤表情ID
     */
    public String skinEmotionId;

    /**
     * 皮肤表情所属的基础表情ID
     */
    public String parentEmotionId;

    /**
     * Builds a new list on each call, in skinList order. It skips null entries and those with an
     * empty id, and it is empty when there are no skins.
     */
    public final List<String> getSkinEmotionIds(){
        List<String> skinEmotionIds = new ArrayList<>();

        if(!CollectionUtils4.isEmpty(skinList)){
            for(EmotionModel emotionModel : skinList){
                if(emotionModel != null && !TextUtils.isEmpty(emotionModel.emotionId)){
                    skinEmotionIds.add(emotionModel.emotionId);
                }
            }
        }
        return skinEmotionIds;
    }

}

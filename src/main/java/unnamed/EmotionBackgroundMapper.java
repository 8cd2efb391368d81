/*
 * Maps a background id string to a drawable resource id and a matching text color. Both methods
 * use the same grouping: "im_bg_2" and "im_bg_8" share one entry, and "im_bg_6" uses the entry
 * named 6_7. A null, empty or unlisted id falls back to the first entry. Colors are resolved
 * through ResourceUtils4 on every call.
 */
package unnamed;

import com.selrovel.protocol.util.StringUtils;

public final class EmotionBackgroundMapper {
    public static final Integer[] bgIds = {1, 2, 3, 4, 5, 6};

    public static int getBgResId(String emojiBgId) {
        // This starting value is the answer for any id not listed, since the switch has no default
        // case.
        int resId = AppResources5.EmojiResourceIds.s_bg_1;
        if(StringUtils.isEmpty(emojiBgId)){
            return resId;
        }
        // Matching on String is exact and case-sensitive. "IM_BG_2" and "im_bg_7" both get s_bg_1.
        switch (emojiBgId) {
            case "im_bg_1":
                resId = AppResources5.EmojiResourceIds.s_bg_1;
                break;
            case "im_bg_2":
            case "im_bg_8":
                resId = AppResources5.EmojiResourceIds.s_bg_2_8;
                break;
            case "im_bg_3":
                resId = AppResources5.EmojiResourceIds.s_bg_3;
                break;
            case "im_bg_4":
                resId = AppResources5.EmojiResourceIds.s_bg_4;
                break;
            case "im_bg_5":
                resId = AppResources5.EmojiResourceIds.s_bg_5;
                break;
            case "im_bg_6":
                resId = AppResources5.EmojiResourceIds.s_bg_6_7;
                break;
        }
        return resId;
    }


    public static int getBgFontColor(String emojiBgId) {
        int color;
        if(StringUtils.isEmpty(emojiBgId)){
            // Same fallback as getBgResId: the first color serves empty and unlisted ids.
            return ResourceUtils4.getColor(AppResources5.EmojiColorIds.im_text_emotion_font_color_1);
        }
        switch (emojiBgId) {
            case "im_bg_1":
                color = ResourceUtils4.getColor(AppResources5.EmojiColorIds.im_text_emotion_font_color_1);
                break;
            case "im_bg_2":
            case "im_bg_8":
                color = ResourceUtils4.getColor(AppResources5.EmojiColorIds.im_text_emotion_font_color_2_8);
                break;
            case "im_bg_3":
                color = ResourceUtils4.getColor(AppResources5.EmojiColorIds.im_text_emotion_font_color_3);
                break;
            case "im_bg_4":
                color = ResourceUtils4.getColor(AppResources5.EmojiColorIds.im_text_emotion_font_color_4);
                break;
            case "im_bg_5":
                color = ResourceUtils4.getColor(AppResources5.EmojiColorIds.im_text_emotion_font_color_5);
                break;
            case "im_bg_6":
                color = ResourceUtils4.getColor(AppResources5.EmojiColorIds.im_text_emotion_font_color_6_7);
                break;
            default:
                color = ResourceUtils4.getColor(AppResources5.EmojiColorIds.im_text_emotion_font_color_1);
                break;
        }
        return color;
    }
}

package unnamed;

import com.alibaba.android.dingtalk.extension.action.Iconfont;

/**
 * What an entrance of the home entrance bar shows: its icon (a font glyph, or an image by media id),
 * title and badge (type 0 a number, 1 a dot).
 */
public class EntranceItem {
    public Iconfont icon;
    public String iconMediaId;
    public CharSequence title;
    public int badge;
    public int type;
}

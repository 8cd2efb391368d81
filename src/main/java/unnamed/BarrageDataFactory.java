package unnamed;

import com.alibaba.android.avbase.barrage.IBarrageData;
import com.alibaba.android.avbase.idl.model.InteractCommentModel;

/** Makes the barrage items of comments. */
public final class BarrageDataFactory {

    public static IBarrageData createBarrage(String nick, String content, long time) {
        return new TextBarrageData(TextBarrageData.nextLocalId(), nick, content, time);
    }

    /** The comment pinned at the top of the list, marked with the tag in its colour. */
    public static IBarrageData createTopBarrage(InteractCommentModel comment, String tag, int tagColor) {
        TextBarrageData data = (TextBarrageData) InteractionManager.toBarrageData(comment);
        data.tag = tag;
        data.tagColor = tagColor;
        return data;
    }
}

package unnamed;

import com.alibaba.android.avbase.barrage.IBarrageData;
import com.alibaba.android.avbase.idl.model.InteractCommentModel;

import java.util.ArrayList;
import java.util.List;

/** The live's interaction room: its comments as barrage items. */
public final class InteractionManager {

    public static List<IBarrageData> toBarrageData(List<InteractCommentModel> comments) {
        List<IBarrageData> list = new ArrayList<IBarrageData>();
        if (comments != null) {
            for (InteractCommentModel comment : comments) {
                if (comment != null) {
                    list.add(toBarrageData(comment));
                }
            }
        }
        return list;
    }

    static IBarrageData toBarrageData(InteractCommentModel comment) {
        long id = comment.commentId != null ? comment.commentId : TextBarrageData.nextLocalId();
        return new TextBarrageData(id, comment.nick, comment.content, comment.commentTimeMillis);
    }

    /** The anchor's interaction helper holds nothing of its own to let go. */
    public void release() {
    }
}

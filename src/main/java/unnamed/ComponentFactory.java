/*
 * Builds the individual list entries that ContentComponentBuilder lays out for a post: comment,
 * view-more, likes, emotions and plain entries. Each is a ComponentItem wrapping the post, with
 * processed set and a numeric type code. Each builder returns null when its input is missing or
 * when building throws, and buildComponents skips null results. The static predicates decide
 * single-row display and export posts, and nextPosition gives the index just after a post's own
 * item.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

public final class ComponentFactory {
    /**
     * The type code depends on IdValidator.isInPage: 20004 when it holds, 20001 otherwise. The
     * comment travels in extra so removeComment can later match the item by commentId.
     */
    public static ComponentItem<ContentObject> commentComponent(ContentObject post, CCCommentObject commentObject) {
        if (post == null || commentObject == null) {
            return null;
        }
        try {
            ComponentItem<ContentObject> item = new ComponentItem<>(post);
            item.processed = true;
            if (IdValidator.isInPage(post)) {
                item.type = 20004;
            } else {
                item.type = 20001;
            }
            item.extra = commentObject;
            return item;
        } catch (Throwable e) {
            Logger3.logDetail("preProcessData comments ", e.toString());
            e.printStackTrace();
            return null;
        }
    }

    public static ComponentItem<ContentObject> viewMoreComponent(ContentObject post) {
        if (post == null) {
            return null;
        }
        try {
            ComponentItem<ContentObject> item = new ComponentItem<>(post);
            item.processed = true;
            item.type = 20003;
            return item;
        } catch (Throwable e) {
            Logger3.logDetail("preProcessData comments ", e.toString());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A post with no likes gets no likes item, so addComment builds one only when the first like
     * arrives.
     */
    public static ComponentItem<ContentObject> likesComponent(ContentObject post) {
        if (post == null || CollectionUtils3.isEmpty(post.likes)) {
            return null;
        }
        try {
            ComponentItem<ContentObject> item = new ComponentItem<>(post);
            item.processed = true;
            item.type = 20002;
            return item;
        } catch (Throwable e) {
            Logger3.logDetail("preProcessData likes ", e.toString());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only a null emotions object is rejected; an emotions object with an empty list still yields
     * an item.
     */
    public static ComponentItem<ContentObject> emotionsComponent(ContentObject post) {
        if (post == null || post.emotions == null) {
            return null;
        }
        try {
            ComponentItem<ContentObject> item = new ComponentItem<>(post);
            item.processed = true;
            item.type = 20020;
            return item;
        } catch (Throwable e) {
            Logger3.logDetail("preProcessData emotions ", e.toString());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts whose template id is MATE_PROFILE, DOUBLE_COLUMN or VIDEO_SLIP get null; every other
     * post, including one with no template, gets an item of type 20010.
     */
    public static ComponentItem<ContentObject> plainComponent(ContentObject post) {
        if (post == null) {
            return null;
        }
        if ((post == null || post.contentTemplate == null || !TextUtils.equals("MATE_PROFILE", post.contentTemplate.templateId)) ? false : true) {
            return null;
        }
        if ((post == null || post.contentTemplate == null || !TextUtils.equals("DOUBLE_COLUMN", post.contentTemplate.templateId)) ? false : true) {
            return null;
        }
        if ((post == null || post.contentTemplate == null || !TextUtils.equals("VIDEO_SLIP", post.contentTemplate.templateId)) ? false : true) {
            return null;
        }
        try {
            ComponentItem<ContentObject> item = new ComponentItem<>(post);
            item.processed = true;
            item.type = 20010;
            return item;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The global switch is checked first, so when it is disabled no style counts as single-row,
     * not even "singleRow".
     */
    public static boolean isSingleRow(ContentDisplayStyleObject displayStyle) {
        if (CircleSwitches.isSingleRowDisabled()) {
            return false;
        }
        if (displayStyle == null) {
            return false;
        }
        return TextUtils.equals(displayStyle.displayStyle, "singleRow");
    }

    public static boolean isSingleRowDisplay(ContentObject post, ContentDisplayStyleObject displayStyle) {
        if (!isSingleRow(displayStyle)) {
            return false;
        }
        return IdValidator.isInteractionEnabled(post);
    }

    public static boolean isExportPost(ContentObject post) {
        if (post == null) {
            return false;
        }
        return post.isExportPostFlag;
    }

    /**
     * Callers pass a slot's startIndex, so for a slot at 7 this gives 8, where the likes or
     * emotions item follows the post's own item; -1 for a null post fails their positive-index
     * checks.
     */
    public static int nextPosition(ContentObject post, int pos) {
        if (post == null) {
            return -1;
        }
        return pos + 1;
    }
}

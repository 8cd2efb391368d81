package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;

/**
 * The feed's rows: the footer (type 1) is the loading row, a post (type 0) the post row (a post of videos side by
 * side the video row), a post's likes (20002) their count and the likers' names, a comment under a post (20001, 20004
 * in a page) its author and text; other rows are left blank.
 */
public class DefaultViewHolderFactory implements ViewHolderFactory {
    /** A post that shows its videos side by side (template "LIST_VIDEOS"). */
    static final int LIST_VIDEOS_TYPE = 20030;

    @Override
    public int getViewType(ComponentItem item) {
        if (item != null && item.type == 0 && item.data instanceof ContentObject && ((ContentObject) item.data).contentTemplate != null
                && "LIST_VIDEOS".equals(((ContentObject) item.data).contentTemplate.templateId)) {
            return LIST_VIDEOS_TYPE;
        }
        return item == null ? -1 : item.type;
    }

    @Override
    public ContentViewHolder createViewHolder(ViewGroup parent, int viewType, ICircleViewHolderContext context) {
        if (viewType == 1) {
            return ProfessionCircleLoadingHolder.create(parent, context);
        }
        if (viewType == 0) {
            return new PlainPostViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_profession_circle_post, parent, false), context);
        }
        if (viewType == LIST_VIDEOS_TYPE) {
            return new ProfessionCircleVideoHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.profession_circle_double_column_video, parent, false), context);
        }
        if (viewType == 20001 || viewType == 20004) {
            return new ContentViewHolder(new TextView(parent.getContext()), context) {
                @Override
                public void bindData(ComponentItem<ContentObject> item) {
                    CCCommentObject comment = item == null ? null : (CCCommentObject) item.extra;
                    String nick = comment == null || comment.originUser == null ? null : comment.originUser.nick;
                    ((TextView) itemView).setText(comment == null ? null : (nick == null ? "" : nick + ": ") + comment.content);
                }
            };
        }
        if (viewType == 20002) {
            return new ContentViewHolder(new TextView(parent.getContext()), context) {
                @Override
                public void bindData(ComponentItem<ContentObject> item) {
                    ContentObject post = item == null ? null : item.data;
                    if (post == null || post.likes == null) {
                        ((TextView) itemView).setText(null);
                        return;
                    }
                    StringBuilder likers = new StringBuilder();
                    for (CCCommentObject like : post.likes) {
                        String nick = like == null || like.originUser == null ? null : like.originUser.nick;
                        if (nick != null) {
                            likers.append(likers.length() == 0 ? "" : ", ").append(nick);
                        }
                    }
                    int count = Math.max(post.likedCount, post.likes.size());
                    ((TextView) itemView).setText(itemView.getResources().getQuantityString(R.plurals.dt_circle_like_count, count, count)
                            + (likers.length() == 0 ? "" : ": " + likers));
                }
            };
        }
        return new ContentViewHolder(new FrameLayout(parent.getContext()), context);
    }
}

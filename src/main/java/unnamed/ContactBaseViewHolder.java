package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

/**
 * A row of the contact list: it finds its views once (bindViews, from the constructor) and shows
 * each item it is given (bindData).
 */
public abstract class ContactBaseViewHolder extends RecyclerView.ViewHolder {

    public ContactBaseViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public abstract void bindViews(View itemView);

    public abstract void bindData(Object model);

    /** Shows the picture of the media id in the avatar view. */
    protected void loadAvatar(AvatarImageView avatarView, String mediaId) {
        if (avatarView != null) {
            avatarView.showAvatar(null, mediaId);
        }
    }
}

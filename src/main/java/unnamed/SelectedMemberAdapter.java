/*
 * Shows the selected members in a RecyclerView, each row with an avatar, a name and a remove
 * control. Tapping remove deletes the member from the list passed to the constructor, tells the
 * optional removeListener which member was removed, and redraws all rows. The list is held by
 * reference, so removals change the caller's list, and the caller's own changes appear after the
 * next notify.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.chat.member.RemoveClickListener;

import java.util.List;

public final class SelectedMemberAdapter extends RecyclerView.Adapter {
    public RemoveClickListener removeListener;
    /**
     * Same list object the constructor received; removals here are visible to its owner.
     */
    final List<MemberItem> members;

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final SelectedMemberAdapter.MemberViewHolder viewHolder = (SelectedMemberAdapter.MemberViewHolder)holder;
        final MemberItem item = (MemberItem)this.members.get(i);
        // A null entry binds nothing, so a recycled row keeps what a previous item showed.
        if (item != null) {
            viewHolder.avatar.showAvatar(item.displayName, item.avatarMediaId);
            viewHolder.nameView.setText(item.displayName);
            viewHolder.removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The position is read at click time rather than using the bound i, so the
                    // right entry is removed after earlier rows have gone. A negative value,
                    // meaning no position, is skipped.
                    int pos = viewHolder.getAdapterPosition();
                    if (pos >= 0 && pos < members.size()) {
                        members.remove(pos);
                        if (removeListener != null) {
                            // Passes the item captured at bind time, which is the entry just
                            // removed as long as the list was not changed without a notify.
                            removeListener.remove(item);
                        }
                        // A full refresh rather than a single-item notification, so every row
                        // rebinds with its new position.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public SelectedMemberAdapter(List<MemberItem> members) {
        this.members = members;
    }

    public final int getItemCount() {
        return this.members.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        return new SelectedMemberAdapter.MemberViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(AppResources5.layout.item_at_select_result, viewgroup, false));
    }

    /**
     * Looks up the avatar, name and remove views once per inflated row and keeps them for binding.
     */
    public static final class MemberViewHolder extends RecyclerView.ViewHolder {
        AvatarImageView avatar;
        TextView nameView;
        TextView removeView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            this.avatar = (AvatarImageView)itemView.findViewById(AppResources5.id.iv_avatar);
            this.nameView = (TextView)itemView.findViewById(AppResources5.id.tv_name);
            this.removeView = (TextView)itemView.findViewById(AppResources5.id.tv_remove);
        }
    }
}

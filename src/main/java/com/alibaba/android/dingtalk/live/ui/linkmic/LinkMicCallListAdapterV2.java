/*
 * RecyclerView adapter backed by a SortedList of member items. The list keeps rows ordered by
 * viewType and sends insert, remove, move and change notifications to this adapter through
 * MemberDiffCallback. Each item's type field chooses which row view is created, while viewType
 * only drives ordering. Binding hands the item to the row's setData and installs a wrapper
 * listener that puts the holder's adapter position, taken at click time, in place of the row's
 * position before forwarding to itemClickListener.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic;

import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.util.SortedListAdapterCallback;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.List;

import unnamed.LinkMicListItemData;

public final class LinkMicCallListAdapterV2 extends RecyclerView.Adapter {

    /**
     * Ordering and identity come from MemberDiffCallback. This adapter receives every change
     * notification the list produces.
     */
    public final SortedList<LinkMicListItemData> items = new SortedList<>(LinkMicListItemData.class, new MemberDiffCallback(this));

    /**
     * May be null, in which case the wrapper in onBindViewHolder drops clicks.
     */
    public OnItemClickListener itemClickListener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Type 0 is invite, 1 linking, 2 apply and 3 audience. Any other value leaves viewHolder
        // null.
        if (viewType == 0) {
            viewHolder = new InviteViewHolder(new LinkMemberInviteItemView(parent.getContext()));
        } else if (viewType == 1) {
            viewHolder = new LinkingViewHolder(new LinkMemberLinkingItemView(parent.getContext()));
        } else if (viewType == 2) {
            viewHolder = new ApplyViewHolder(new LinkMemberApplyItemView(parent.getContext()));
        } else if (viewType == 3) {
            viewHolder = new AudienceViewHolder(new LinkMemberAudienceItemView(parent.getContext()));
        }
        return viewHolder;
    }

    @Override
    public final int getItemViewType(int position) {
        // Reads type, not viewType, so rows with different looks can share a sort key.
        return items.get(position).type;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder built in onCreateViewHolder extends ItemViewHolder, so this cast holds for
        // types 0 to 3.
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        LinkMicListItemData item = items.get(position);
        // Each bind installs a fresh wrapper in place of the previous one. It reads
        // getAdapterPosition when clicked, so a row moved by later sorting reports where it is
        // now, or -1 if it has been removed.
        if (viewHolder.itemView instanceof LinkMemberBaseItemView) {
            ((LinkMemberBaseItemView) viewHolder.itemView).setData(item);
            ((LinkMemberBaseItemView) viewHolder.itemView).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, viewHolder.getAdapterPosition());
                    }
                }

                @Override
                public void onItemClick(View view, int position, LinkMicAction action) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, viewHolder.getAdapterPosition(), action);
                    }
                }
            });
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final void replaceItems(Collection<LinkMicListItemData> newItems) {
        // Batching merges the clear and the add into one round of notifications instead of one per
        // element.
        items.beginBatchedUpdates();
        items.clear();
        items.addAll(newItems);
        items.endBatchedUpdates();
    }

    public final void addItem(final LinkMicListItemData item) {
        if (item != null) {
            // SortedList inserts at the position that compare gives. An entry with the same
            // viewType and uid as an existing one replaces it.
            items.add(item);
        }
    }

    public final void removeItem(LinkMicListItemData item) {
        if (item != null) {
            // SortedList finds the entry using compare and areItemsTheSame, so it must share
            // viewType and uid with the given object. Nothing happens if none matches.
            items.remove(item);
        }
    }

    public final void addItems(List<LinkMicListItemData> items) {
        this.items.beginBatchedUpdates();
        this.items.addAll(items);
        this.items.endBatchedUpdates();
    }

    public final LinkMicListItemData getItem(int position) {
        // An out-of-range position gives null, for example -1 from getAdapterPosition for a row no
        // longer in the list.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public interface OnItemClickListener {

        /**
         * Used for whole-row taps. The three-argument form carries the action of a specific
         * button.
         */
        void onItemClick(View view, int position);

        void onItemClick(View view, int position, LinkMicAction action);

    }

    public enum LinkMicAction {
        ACTION_ACCEPT,
        ACTION_REJECT,
        ACTION_CANCEL,
        ACTION_MORE,
        ACTION_INVITE;
    }

    static final class MemberDiffCallback extends SortedListAdapterCallback<LinkMicListItemData> {
        public MemberDiffCallback(RecyclerView.Adapter adapter) {
            super(adapter);
        }

        @Override
        public final int compare(LinkMicListItemData o1, LinkMicListItemData o2) {
            // Sorts by ascending viewType: 3 against 5 gives -2, so type 3 rows come first. Items
            // with equal viewType compare as 0.
            return o1.viewType - o2.viewType;
        }

        @Override
        public final boolean areContentsTheSame(LinkMicListItemData oldItem, LinkMicListItemData newItem) {
            if (oldItem == newItem) {
                return true;
            }
            if (newItem == null) {
                return false;
            }
            // A false result makes the row rebind. The tags lists are compared with equals, so the
            // same tags in a different order count as a change.
            return oldItem.type == newItem.type
                    && oldItem.viewType == newItem.viewType
                    && oldItem.uid == newItem.uid
                    && oldItem.cameraOpen == newItem.cameraOpen
                    && oldItem.micOpen == newItem.micOpen
                    && TextUtils.equals(oldItem.nick, newItem.nick)
                    && TextUtils.equals(oldItem.avatarMediaId, newItem.avatarMediaId)
                    && oldItem.tags.equals(newItem.tags);
        }

        @Override
        public final boolean areItemsTheSame(LinkMicListItemData oldItem, LinkMicListItemData newItem) {
            // Identity is the uid, so an item whose fields change but whose uid stays the same is
            // updated in place as the same row.
            return newItem != null && oldItem.uid == newItem.uid;
        }
    }

    /**
     * Common base so that onBindViewHolder can cast any holder created here.
     */
    public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class InviteViewHolder extends ItemViewHolder {

        public InviteViewHolder(LinkMemberInviteItemView view) {
            super(view);
        }
    }

    public final class ApplyViewHolder extends ItemViewHolder {
        public ApplyViewHolder(LinkMemberApplyItemView view) {
            super(view);
        }
    }

    public final class LinkingViewHolder extends ItemViewHolder {
        public LinkingViewHolder(LinkMemberLinkingItemView view) {
            super(view);
        }
    }

    public final class AudienceViewHolder extends ItemViewHolder {
        public AudienceViewHolder(LinkMemberAudienceItemView view) {
            super(view);
        }
    }
}

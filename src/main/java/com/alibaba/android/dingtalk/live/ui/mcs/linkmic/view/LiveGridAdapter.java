/*
 * RecyclerView adapter that shows live members as tiles. In grid layout it mirrors an internal
 * copy of the member list, which setMembers updates with DiffUtil so that only changed positions
 * rebind. In main-screen layout it reports exactly one item, bound to mainScreenMember, and
 * ignores setMembers. Each view holder owns a LiveMemberItemView whose rendering is started on
 * bind and on attach, and stopped on detach and on recycle, so only tiles on screen render. The
 * package-private fields landscape, layoutType and mainScreenMember have no setters here and are
 * read directly by the adapter and its holders.
 */
package com.alibaba.android.dingtalk.live.ui.mcs.linkmic.view;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.data.LiveInfo;
import com.alibaba.android.mcslive.ui.LiveMemberItemView;
import com.alibaba.android.mozisdk.conf.UserAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveResources;

public final class LiveGridAdapter extends RecyclerView.Adapter<LiveGridAdapter.LiveMemberViewHolder> {

    /**
     * The adapter's own copy; setMembers copies the caller's elements into it, so later changes to
     * the caller's list do not affect the adapter.
     */
    private final List<LiveMember> members = new ArrayList<>();

    private final ILiveSession session;
    /**
     * Read only when a view holder is created, so a change affects only holders created
     * afterwards.
     */
    boolean landscape;

    LiveInfo.LayoutType layoutType;
    /**
     * Bound to the single main-screen item; when null, onBindViewHolder leaves that item unbound.
     */
    LiveMember mainScreenMember;

    public LiveGridAdapter(ILiveSession session) {
        this.session = session;
    }

    /**
     * Read on each click, so it can be set after holders exist; when null, clicks are ignored.
     */
    ItemClickListener itemClickListener;

    @Override
    public final int getItemCount() {
        // Main-screen layout always shows one item, even when members is empty.
        if (layoutType == LiveInfo.LayoutType.LAYOUT_MAIN_SCREEN) {
            return 1;
        }

        return members.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // View type 0 means a fill-parent tile and 1 a normal one, so the main-screen tile is
        // created with fillParent false.
        if (layoutType == LiveInfo.LayoutType.LAYOUT_MAIN_SCREEN) {
            return 1;
        }

        // a single grid item fills the parent
        if (getItemCount() == 1) return 0;
        // For example, 1 member gives type 0 and a full-size tile, while 3 members give type 1 for
        // each.
        return 1;
    }

    public final void setMembers(final List<LiveMember> members) {
        // Updates arriving during main-screen layout are dropped, so the list keeps its last grid
        // contents until the next call.
        if (layoutType == LiveInfo.LayoutType.LAYOUT_MAIN_SCREEN) {
            return;
        }

        // The diff is computed synchronously and reads this.members as the old list, so it must
        // run before the list is cleared below.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public final int getOldListSize() {
                return LiveGridAdapter.this.members.size();
            }

            @Override
            public final int getNewListSize() {
                return members.size();
            }

            @Override
            public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                LiveMember oldItem = LiveGridAdapter.this.members.get(oldItemPosition);
                LiveMember newItem = members.get(newItemPosition);
                return TextUtils.equals(oldItem.getUid(), newItem.getUid());
            }

            @Override
            public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Compares uid, role, self flag, camera, mic, publish and attend states, then the
                // agent's nick, id and avatar; any difference rebinds that row through
                // onBindViewHolder. For example, toggling a member's mic makes this return false.
                LiveMember oldItem = LiveGridAdapter.this.members.get(oldItemPosition);
                LiveMember newItem = members.get(newItemPosition);

                // When the caller passes the same LiveMember object after mutating it, this
                // reports no change and the row is not rebound.
                if (oldItem == newItem) {
                    return true;
                }

                if (oldItem == null || newItem == null) {
                    return false;
                }

                if (!TextUtils.equals(oldItem.getUid(), newItem.getUid())) return false;
                if (oldItem.getRole() != newItem.getRole()) return false;
                if (oldItem.isSelf() != newItem.isSelf()) return false;
                if (oldItem.isCameraOpen() != newItem.isCameraOpen()) return false;
                if (oldItem.isMicOpen() != newItem.isMicOpen()) return false;
                if (oldItem.getPublishState() != newItem.getPublishState()) return false;
                if (oldItem.getAttendState() != newItem.getAttendState()) return false;

                UserAgent oldAgent = oldItem.getAgent();
                UserAgent newAgent = newItem.getAgent();
                // Both agents being the same reference, including both null, counts as equal.
                if (oldAgent == newAgent) {
                    return true;
                }

                if (oldAgent == null || newAgent == null) {
                    return false;
                }

                if (!TextUtils.equals(oldAgent.userNick, newAgent.userNick)) return false;
                if (!TextUtils.equals(oldAgent.userId, newAgent.userId)) return false;
                if (!TextUtils.equals(oldAgent.avatarMediaId, newAgent.avatarMediaId)) return false;

                return true;
            }
        });
        // Contents are replaced before dispatching, because the dispatched notifications make
        // RecyclerView read the new count and items.
        this.members.clear();
        this.members.addAll(members);
        result.dispatchUpdatesTo(this);
    }

    @Override
    public final LiveMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                LiveResources.AppLayout.live_member_item_view, parent, false);

        return new LiveMemberViewHolder(view, viewType == 0);
    }

    @Override
    public final void onBindViewHolder(LiveMemberViewHolder holder, int position) {
        // In main-screen layout the position is ignored and mainScreenMember is shown.
        LiveMember liveMember = layoutType == LiveInfo.LayoutType.LAYOUT_MAIN_SCREEN ? mainScreenMember :
                members.get(position);
        LiveMemberItemView liveMemberItemView = holder.memberItemView;

        // A null member skips binding, so a recycled holder keeps whatever it last showed.
        if (liveMember != null) {
            liveMemberItemView.setMember(liveMember);
            liveMemberItemView.startRender();
        }
    }

    @Override
    public final void onViewAttachedToWindow(LiveMemberViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null) {
            // Restarts rendering that onViewDetachedFromWindow stopped when the tile left the
            // screen.
            holder.memberItemView.startRender();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(LiveMemberViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder != null) {
            holder.memberItemView.stopRender();
        }
    }

    @Override
    public final void onViewRecycled(LiveMemberViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null) {
            // Rendering is stopped before the holder is reused for another member.
            holder.memberItemView.stopRender();
        }
    }

    public interface ItemClickListener {
        void onGridItemClick(View view, int position);
    }

    /**
     * Inner (non-static) class so it can read the adapter's landscape, session and
     * itemClickListener.
     */
    final class LiveMemberViewHolder extends RecyclerView.ViewHolder {

        private final LiveMemberItemView memberItemView;

        public LiveMemberViewHolder(View itemView, boolean fillParent) {
            super(itemView);
            // The cast requires the inflated layout to contain a LiveMemberItemView with this id.
            memberItemView = (LiveMemberItemView) itemView.findViewById(LiveResources.AppId.live_item_view);

            memberItemView.setIsLandScape(landscape);
            memberItemView.session = session;
            memberItemView.setFillParent(fillParent);
            // Each holder gets its own decor view for the member overlay.
            memberItemView.setDecorView(new LiveMemberDecorView(itemView.getContext()));

            memberItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is taken at click time; RecyclerView returns NO_POSITION
                        // (-1) when the item has been removed but layout has not yet run.
                        itemClickListener.onGridItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}

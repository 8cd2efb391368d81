/*
 * Binds a list of introducer objects to RecyclerView rows, each inflated from the introducer item
 * layout and held by an IntroducerViewHolder. The adapter keeps the list it was given rather than
 * copying it, and getItemCount treats a null list as empty. Binding hides a whole row when its
 * position has no item and hides each optional part, whether organisation, relation or reason,
 * when its text is empty.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 内推人列表
 *
 */

public final class IntroducerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<IntroducerObject> items;

    public IntroducerAdapter(Context context, List<IntroducerObject> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Ids equal positions, so an id follows the slot rather than the item once the list shifts.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so layout parameters resolve against it, while attachToRoot is
        // false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(Resources2.Layout.recruitment_item_introducer, viewGroup, false);
        return new IntroducerViewHolder(context, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IntroducerViewHolder holder = (IntroducerViewHolder) viewHolder;
        // A null list or an out-of-range index leaves the holder with a null item, and the row is
        // hidden instead of failing.
        holder.item = items != null && i >= 0 && i < items.size() ? items.get(i) : null;
        if (holder.item == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        } else {
            // Visibility is set on both branches because holders are reused, and a row hidden for
            // an earlier position would otherwise stay hidden.
            holder.itemView.setVisibility(View.VISIBLE);
        }
        holder.avatar.setAvatar(holder.item.name, holder.item.avatarMediaId);
        holder.name.setText(holder.item.name);
        holder.authIcon.setVisibility(holder.item.authed ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(holder.item.orgName)) {
            holder.orgLayout.setVisibility(View.GONE);
        } else {
            holder.orgLayout.setVisibility(View.VISIBLE);
            holder.orgName.setText(holder.item.orgName);
            // The organisation badge comes from RightsUtils using the item's organisation auth
            // level.
            holder.orgAuthIcon.setImageDrawable(RightsUtils.getAuthIcon(holder.item.orgAuthLevel));
        }

        if (TextUtils.isEmpty(holder.item.relation)) {
            holder.relation.setVisibility(View.GONE);
        } else {
            holder.relation.setVisibility(View.VISIBLE);
            holder.relation.setText(holder.item.relation);
        }

        if (TextUtils.isEmpty(holder.item.reason)) {
            holder.reason.setVisibility(View.GONE);
        } else {
            holder.reason.setVisibility(View.VISIBLE);
            holder.reason.setText(holder.item.reason);
        }
    }
}

/*
 * Flips whether an org's department list is expanded. The holder's expandListener is told the
 * row's adapter position, and orgHasExpanded on the shared model records the new state.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.user.contact.homepage.v3.model.OrgInfoModel;

final class ExpandToggleClickListener implements View.OnClickListener {
    final OrgTitleViewHolder holder;
    final OrgInfoModel model;

    ExpandToggleClickListener(OrgTitleViewHolder orgTitleViewHolder, OrgInfoModel orgInfoModel) {
        this.holder = orgTitleViewHolder;
        this.model = orgInfoModel;
    }

    @Override
    public final void onClick(View v) {
        // The listener is called before the flag changes, and the flag flips even when no listener
        // is set; the arrow text updates only on the next bindData, which reads orgHasExpanded.
        if (this.model.orgHasExpanded) {
            if (this.holder.expandListener != null) {
                this.holder.expandListener.onCollapse(this.holder.getAdapterPosition());
            }
            this.model.orgHasExpanded = false;
            return;
        }
        if (this.holder.expandListener != null) {
            this.holder.expandListener.onExpand(this.holder.getAdapterPosition());
        }
        this.model.orgHasExpanded = true;
    }
}

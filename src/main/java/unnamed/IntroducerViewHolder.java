/*
 * Looks up every child view of an introducer row once, when the holder is built, so
 * IntroducerAdapter can fill them on each bind without searching the view tree again. The adapter
 * writes the bound item into the package-private fields and reads the views from them.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

/**
 * 内推人列表viewholder
 *
 */

final class IntroducerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds the same view passed to super, and IntroducerAdapter reads it to hide or show the
     * whole row.
     */
    View itemView;
    IntroducerObject item;

    AvatarImageView avatar;
    TextView name;
    ImageView authIcon;

    LinearLayout orgLayout;
    TextView orgName;
    ImageView orgAuthIcon;

    TextView relation;
    TextView reason;

    private Context context;

    IntroducerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;

        // Each cast must match the widget type in the layout, or construction fails with a
        // ClassCastException.
        avatar = (AvatarImageView) this.itemView.findViewById(Resources2.Id.iv_avatar);
        name = (TextView) this.itemView.findViewById(Resources2.Id.tv_name);
        authIcon = (ImageView) this.itemView.findViewById(Resources2.Id.iv_auth);

        orgLayout = (LinearLayout) this.itemView.findViewById(Resources2.Id.ll_org);
        orgName = (TextView) this.itemView.findViewById(Resources2.Id.tv_org_name);
        orgAuthIcon = (ImageView) this.itemView.findViewById(Resources2.Id.iv_org_auth);

        relation = (TextView) this.itemView.findViewById(Resources2.Id.tv_relation);
        reason = (TextView) this.itemView.findViewById(Resources2.Id.tv_reason);
    }
}

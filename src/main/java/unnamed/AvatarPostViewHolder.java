/*
 * Renders a post with its author's avatar, nickname and a "more" action view above the content
 * area that PostContentViewHolder builds. initViews finds these three views and sends avatar and
 * nickname taps to onClick, which opens the author's profile. bindData lets the parent bind the
 * content first, then shows or hides the author views depending on whether the item has an author.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleMoreView;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

public final class AvatarPostViewHolder extends PostContentViewHolder implements View.OnClickListener {

    private AvatarImageView avatarView;
    private TextView nickView;
    private ProfessionCircleMoreView moreView;
    public AvatarPostViewHolder(View itemView, ICircleViewHolderContext context) {
        super(itemView, context);
    }

    @Override
    public final void initViews(View view) {
        super.initViews(view);
        // Swipe is switched off after the parent's initViews has run, so this holder never swipes;
        // the null check covers a holder without swipe state.
        if (swipeState != null) {
            swipeState.swipeEnabled = false;
        }
        avatarView = (AvatarImageView)view.findViewById(AppResources2.IdRes.avi_avatar);
        nickView = (TextView)view.findViewById(AppResources2.IdRes.tv_user_nick);
        moreView = (ProfessionCircleMoreView)view.findViewById(AppResources2.IdRes.iftv_profession_more);

        avatarView.setOnClickListener(this);
        nickView.setOnClickListener(this);
    }

    @Override
    public final void bindData(ComponentItem<ContentObject> baseItem) {
        super.bindData(baseItem);

        // A null item hides all three author-area views; by this point the parent has already
        // hidden the content container.
        if (baseItem == null) {
            avatarView.setVisibility(View.GONE);
            nickView.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
            return;
        }
        moreView.setVisibility(View.VISIBLE);
        // Without a context, the more view keeps whatever key and scene it got from an earlier
        // bind.
        if (context != null) {
            moreView.setDataKey(context.getKey());
            moreView.setScene(context.getMoreViewActionScene());
        }
        moreView.bindData(baseItem.data);
        // Avatar and nickname both come from the author. With no author they are hidden, but the
        // more view stays visible.
        if (baseItem.data != null && baseItem.data.author != null) {
            avatarView.setVisibility(View.VISIBLE);
            nickView.setVisibility(View.VISIBLE);
            String avatarMediaId = baseItem.data.author.avatarMediaId;
            String userNick = baseItem.data.author.nick;
            avatarView.setAvatar(userNick, avatarMediaId);
            nickView.setText(userNick);
        } else {
            avatarView.setVisibility(View.GONE);
            nickView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onGuideCloseClick(View contentViewV) {
        ViewGroup.LayoutParams layoutParams = contentViewV.getLayoutParams();
        if (null == layoutParams) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        contentViewV.setLayoutParams(layoutParams);
    }

    @Override
    public final void onClick(View viewClicked) {
        if (viewClicked == avatarView || viewClicked == nickView) {
            // The profile opens only when the author has a non-empty profile URL; otherwise the
            // tap does nothing.
            if (item != null && item.data != null && item.data.author != null &&
                !TextUtils.isEmpty(item.data.author.profileUrl)) {
                CircleRouter.openProfile(hostContext, item.data.author.profileUrl, item.data.author.uid);
            }
        }
    }
}

/*
 * Adds a follow button, the author's title, recommendation tips and a timed follow-guide popup to
 * the content holder of PostContentViewHolder. The holder context tracks one post id for a follow
 * prompt. notifyPostOpt sets that id for this post. bindData shows the highlighted button and the
 * popup when the id matches and the author is not yet followed. hidePopRunnable hides the popup
 * after 8 seconds and resets the id, and a rebind that no longer matches cancels the pending hide.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;
import com.alibaba.android.dingtalk.circle.profession.widget.FollowActionButton;
import com.alibaba.android.dingtalk.circle.profession.widget.IconTextTipsView;

public final class UserFollowViewHolder extends PostContentViewHolder {

    private FollowActionButton followButton;
    private TextView titleView;

    private IconTextTipsView recTipsView;

    private View followPopGuide;

    public UserFollowViewHolder(View itemView, ICircleViewHolderContext context) {
        super(itemView, context);
    }

    /**
     * Reports this post to the context only when the item, data and context exist, the post id is
     * valid and PostHelper says the post can be followed.
     */
    public final void notifyPostOpt() {
        if (item == null) {
            return;
        }
        if (item.data == null || context == null) {
            return;
        }
        if (PostHelper.isInvalidPostId(item.data.postId)) {
            return;
        }
        if (!PostHelper.isFollowable(item.data)) {
            return;
        }
        context.notifyPostOptEvent(item.data.postId, true);
    }

    @Override
    public final void initViews(View itemView) {
        super.initViews(itemView);
        followButton = (FollowActionButton) itemView.findViewById(AppResources2.IdRes.vg_follow_button);
        followButton.setFollowedStyle(AppResources2.DrawableRes.shape_user_home_followed,
            AppResources2.ColorRes.ui_common_level1_base_color,
            AppResources2.DrawableRes.shape_user_home_followed,
            AppResources2.ColorRes.ui_common_level1_base_color);
        titleView = (TextView) itemView.findViewById(AppResources2.IdRes.tv_user_title);
        recTipsView = (IconTextTipsView) itemView.findViewById(AppResources2.IdRes.vg_profession_circle_rec_tips);
        followPopGuide = itemView.findViewById(AppResources2.IdRes.include_profession_follow_pop_guide_view);
    }

    @Override
    public final void bindData(ComponentItem<ContentObject> baseItem) {
        super.bindData(baseItem);

        // With no item or data every extra view is hidden; any pending hide stays queued.
        if (baseItem == null || baseItem.data == null) {
            followButton.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            recTipsView.setVisibility(View.GONE);
            followPopGuide.setVisibility(View.GONE);
            return;
        }

        // The button is bound to the author's id and current followed state; the spm value is null
        // when there is no context.
        if (baseItem.data.author != null && PostHelper.isFollowable(baseItem.data)) {
            followButton.setVisibility(View.VISIBLE);
            followButton.bindUser(baseItem.data.author.uid,
                baseItem.data.author.beenFollowed, null);
            followButton.setPageSpmCnt(null != context ? context.getUtPageSpmCnt() : null);
        } else {
            followButton.setVisibility(View.GONE);
        }

        boolean skipShowTitle;
        // The title is skipped when there is no author, no template, no mate or no detail
        // position, or when the position is "ATTACH_NAME". Any other non-empty position shows the
        // author's title.
        if (baseItem.data.author == null) {
            skipShowTitle = true;
        } else {
            ContentObject postData = baseItem.data;
            skipShowTitle = (postData == null ||
                postData.contentTemplate == null ||
                postData.contentTemplate.mate == null ||
                TextUtils.isEmpty(postData.contentTemplate.mate.detailPosition) ||
                "ATTACH_NAME".equals(postData.contentTemplate.mate.detailPosition));
        }
        if (!skipShowTitle) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(baseItem.data.author.title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (baseItem.data.contentTopObject != null) {
            recTipsView.setVisibility(View.VISIBLE);
            String tipsTitle = baseItem.data.contentTopObject.title;
            String tipsIconMediaId = baseItem.data.contentTopObject.iconMediaId;
            // The title and icon inside the tips view are shown independently, so a tip can have
            // just one of them.
            if (TextUtils.isEmpty(tipsTitle)) {
                recTipsView.titleView.setVisibility(View.GONE);
            } else {
                recTipsView.titleView.setVisibility(View.VISIBLE);
                recTipsView.titleView.setText(tipsTitle);
            }
            if (TextUtils.isEmpty(tipsIconMediaId)) {
                recTipsView.iconView.setVisibility(View.GONE);
            } else {
                // iconSize is passed as both width and height, so the icon loads square.
                recTipsView.iconView.loadMedia(tipsIconMediaId, recTipsView.iconSize, recTipsView.iconSize);
                recTipsView.iconView.setVisibility(View.VISIBLE);
            }
        } else {
            recTipsView.setVisibility(View.GONE);
        }

        // The popup shows only for the post the context flagged, and only when the button is
        // visible and the author is not yet followed.
        if (context != null && context.getPostOptEventPostId() == baseItem.data.postId
            && followButton.getVisibility() == View.VISIBLE
            && baseItem.data.author != null && !baseItem.data.author.beenFollowed) {
            // The 8 * 1000 = 8000 ms hide is scheduled only when the popup is not already showing,
            // so rebinding a visible popup keeps the original deadline. Any earlier pending hide
            // is removed first, so only one is queued.
            if (followPopGuide.getVisibility() != View.VISIBLE) {
                MainHandler4.getHandler().removeCallbacks(hidePopRunnable);
                MainHandler4.getHandler().postDelayed(hidePopRunnable, 8 * 1000);
            }

            followButton.setHighlighted(true, AppResources2.ColorRes.ui_common_white1_color);
            followPopGuide.setVisibility(View.VISIBLE);
        } else {
            // Cancelling here stops a hide queued for an earlier item from acting on this one.
            MainHandler4.getHandler().removeCallbacks(hidePopRunnable);
            followButton.setHighlighted(false, AppResources2.ColorRes.ui_common_level1_base_color);
            followPopGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the event using the item bound when the runnable runs, not the one bound when it was
     * posted.
     */
    private final Runnable hidePopRunnable = new Runnable() {
        @Override
        public final void run() {
            followPopGuide.setVisibility(View.GONE);

            if (context != null && item != null && item.data != null) {
                context.resetPostOptEvent(item.data.postId);
            }
        }
    };
}

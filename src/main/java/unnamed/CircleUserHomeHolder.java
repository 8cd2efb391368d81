/*
 * Binds a personal-page response into a profile header: cover, avatar, name, org/title row,
 * description, region, statistics, follow or subscribe controls and a forecast panel. bindData
 * stores the page in personalPage, which the avatar preview, the follow click listener and the
 * presenter callbacks read later. Until a page has been bound, those do nothing. A follow click
 * asks the presenter to follow or unfollow according to the current beenFollowed flag. The
 * presenter reports back through headerView, which updates the flag, redraws through
 * updateFollowView and posts a FollowStatusEvent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.ProfessionCircleEditInfoActivity;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCForecastInfoObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCLoadForecastsResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCPersonalPageResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.presenter.ICircleUserHomeHeaderView;
import com.alibaba.android.dingtalk.circle.profession.userhome.ForecastLayout;
import com.alibaba.android.dingtalk.circle.profession.userhome.UserProfileStatisticsView;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleImageView;
import com.alibaba.android.dingtalk.circle.profession.widget.UGCFollowActionButton;
import com.alibaba.android.dingtalk.circle.profession.widget.UserTitleView;
import com.alibaba.android.dingtalk.circle.widget.GroupSubscribeView;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

public final class CircleUserHomeHolder extends ContentViewHolder {
    private final ProfessionCircleImageView backgroundImage;
    private final AvatarImageView avatarView;
    private final TextView editButton;
    private final TextView nickText;
    private final TextView descText;
    private final TextView regionText;
    private final View regionPlaceholder;
    private final UserProfileStatisticsView statisticsView;
    private final UserTitleView titleView;
    private final View followButton;
    private final UGCFollowActionButton ugcFollowButton;
    private final TextView followText;
    private final View followIcon;
    private final View orderView;
    private final GroupSubscribeView groupSubscribeView;
    private final ForecastLayout forecastLayout;
    private final CircleUserHomeHeaderPresenter presenter;
    /**
     * Page from the last bindData whose header was a CCPersonalPageResponseObject. It stays null
     * until then, and it is replaced in place, so callbacks and clicks always act on the most
     * recently bound user.
     */
    private CCPersonalPageResponseObject personalPage;
    /**
     * Callbacks handed to the presenter in the constructor; they run whenever a follow or unfollow
     * request completes.
     */
    private final ICircleUserHomeHeaderView headerView = new ICircleUserHomeHeaderView() {
        @Override
        public final void onFollowAction(long userId, String userLinkUrl, boolean result) {
            // A callback counts only if a page is still bound and its uid matches, so a late
            // response for a different user leaves this header alone. The local flag and view
            // change, and the event is posted, only when result is true.
            if (CircleUserHomeHolder.this.personalPage != null && CircleUserHomeHolder.this.personalPage.uid == userId) {
                if (result) {
                    CircleUserHomeHolder.this.personalPage.beenFollowed = true;
                    CircleUserHomeHolder.this.updateFollowView(CircleUserHomeHolder.this.personalPage);
                    CircleEventBus.getInstance().post(new FollowStatusEvent(userId, true));
                }
            }
        }

        // Same uid guard as onFollowAction; a successful result clears beenFollowed and posts the
        // matching false event.
        @Override
        public final void onUnFollowAction(long userId, String userLinkUrl, boolean result) {
            if (CircleUserHomeHolder.this.personalPage != null && CircleUserHomeHolder.this.personalPage.uid == userId) {
                if (result) {
                    CircleUserHomeHolder.this.personalPage.beenFollowed = false;
                    CircleUserHomeHolder.this.updateFollowView(CircleUserHomeHolder.this.personalPage);
                    CircleEventBus.getInstance().post(new FollowStatusEvent(userId, false));
                }
            }
        }
    };
    /**
     * Picks the request from the current beenFollowed flag. The flag is not changed here, only in
     * the headerView callbacks after a successful result, so the button's look changes only once
     * the presenter answers.
     */
    private final View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (CircleUserHomeHolder.this.personalPage != null) {
                if (CircleUserHomeHolder.this.personalPage.beenFollowed) {
                    CircleUserHomeHolder.this.presenter.unfollow(CircleUserHomeHolder.this.personalPage.uid);
                    CircleStatistics.getInstance().commitEvent("unfollow", "kankan.user", null);
                } else {
                    CircleUserHomeHolder.this.presenter.follow(CircleUserHomeHolder.this.personalPage.uid);
                    CircleStatistics.getInstance().commitEvent("follow", "kankan.user", null);
                }
            }
        }
    };
    private final View.OnClickListener editClickListener = view -> openEditInfo(view);
    private final View.OnClickListener settingsClickListener = view -> openSettings(view);

    /**
     * Opens the edit-info screen with request code 16, but only if the view's context resolves to
     * an activity that ActivityUtils2 reports alive. The result comes back to that activity's
     * onActivityResult.
     */
    private static void openEditInfo(View view) {
        Activity activity = ActivityUtils2.getActivity(view.getContext());
        if (ActivityUtils2.isActivityAlive(activity)) {
            Intent intent = new Intent();
            intent.setClass(activity, ProfessionCircleEditInfoActivity.class);
            activity.startActivityForResult(intent, 16);
        }
    }

    private static void openSettings(View view) {
        CircleRouter.openSettings(ActivityUtils2.getActivity(view.getContext()));
    }

    /**
     * Every child view is looked up once here. The casts require the layout's ids to be these
     * widget types, or construction throws ClassCastException.
     */
    public CircleUserHomeHolder(View view, ICircleViewHolderContext context) {
        super(view, context);
        this.backgroundImage = (ProfessionCircleImageView) view.findViewById(AppResources2.IdRes.ipcuhh_bg);
        this.avatarView = (AvatarImageView) view.findViewById(AppResources2.IdRes.ipcuhh_avatar);
        this.avatarView.setOnClickListener(v -> openAvatar(v));
        this.editButton = (TextView) view.findViewById(AppResources2.IdRes.ipcuhh_edit);
        this.nickText = (TextView) view.findViewById(AppResources2.IdRes.ipcuhh_nick);
        this.descText = (TextView) view.findViewById(AppResources2.IdRes.ipcuhh_user_desc);
        this.regionText = (TextView) view.findViewById(AppResources2.IdRes.ipcuhh_region);
        this.regionPlaceholder = view.findViewById(AppResources2.IdRes.ipcuhh_region_placeholder);
        this.statisticsView = (UserProfileStatisticsView) view.findViewById(AppResources2.IdRes.ipcuhh_circle_statistics);
        this.titleView = (UserTitleView) view.findViewById(AppResources2.IdRes.ipcuhh_user_title);
        this.followButton = view.findViewById(AppResources2.IdRes.ipcuhh_follow_bt);
        this.ugcFollowButton = (UGCFollowActionButton) view.findViewById(AppResources2.IdRes.ipcuhh_ugc_follow);
        this.followText = (TextView) view.findViewById(AppResources2.IdRes.ipcuhh_follow_text);
        this.followIcon = view.findViewById(AppResources2.IdRes.ipcuhh_follow_icon);
        this.orderView = view.findViewById(AppResources2.IdRes.ipcuhh_order);
        this.groupSubscribeView = (GroupSubscribeView) view.findViewById(AppResources2.IdRes.ipcuhh_group_subscribe_bt);
        this.forecastLayout = (ForecastLayout) view.findViewById(AppResources2.IdRes.user_home_forecast_layout);
        GroupSubscribeView groupSubscribeView = this.groupSubscribeView;
        // These sizes are in dp and do not follow the user's font scale.
        groupSubscribeView.descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        groupSubscribeView.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        // Of these three listeners, only the follow listener reads personalPage, so only it
        // ignores taps before the first bind.
        this.followButton.setOnClickListener(this.followClickListener);
        this.editButton.setOnClickListener(this.editClickListener);
        this.orderView.setOnClickListener(this.settingsClickListener);
        // Created last, so headerView and the fields its callbacks touch are already assigned.
        this.presenter = new CircleUserHomeHeaderPresenter(this.headerView);
    }

    /**
     * Previews the full avatar URL when one is present; otherwise it falls back to previewing by
     * avatarMediaId with the nick. Example: avatarUrl "" and avatarMediaId "m1" go to
     * previewAvatar.
     */
    private void openAvatar(View v) {
        if (this.personalPage != null) {
            Activity activity = ActivityUtils2.getActivity(v.getContext());
            if (!TextUtils.isEmpty(this.personalPage.avatarUrl)) {
                CircleRouter.previewImageUrl(activity, this.personalPage.avatarUrl, (Bundle) null);
                return;
            }
            CircleRouter.previewAvatar(ActivityUtils2.getActivity(v.getContext()), this.personalPage.avatarMediaId, this.personalPage.nick);
        }
    }

    /**
     * Does nothing for a null item, null data or a header of another type, and the previously
     * bound views stay as they were. An empty cover id skips setImageMediaId, so the image view
     * keeps whatever it already shows.
     */
    @Override
    public final void bindData(ComponentItem<ContentObject> item) {
        if (item != null && item.data != null) {
            if (item.data.customHeaderData instanceof CCPersonalPageResponseObject) {
                CCPersonalPageResponseObject user = (CCPersonalPageResponseObject) item.data.customHeaderData;
                this.personalPage = user;
                if (!TextUtils.isEmpty(user.albumCoverMediaId)) {
                    this.backgroundImage.setImageMediaId(user.albumCoverMediaId);
                }
                this.avatarView.setAvatar(user.nick, user.avatarMediaId);
                this.nickText.setText(user.nick);
                // Missing org or title become "" before joining, so StringUtils2.join never
                // receives a null part.
                String org = TextUtils.isEmpty(user.orgName) ? "" : user.orgName;
                String title = TextUtils.isEmpty(user.title) ? "" : user.title;
                String[] strArray = new String[2];
                strArray[0] = org;
                strArray[1] = title;
                title = StringUtils2.join(strArray);
                // showProfile alone decides the title row. When it is false, the row is cleared
                // with nulls before it is hidden.
                if (user.showProfile) {
                    this.titleView.setTitleInfo(title, user.authIconMediaId, user.titleIconActionUrl);
                    this.titleView.setVisibility(View.VISIBLE);
                } else {
                    this.titleView.setTitleInfo(null, null, null);
                    this.titleView.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(user.desc)) {
                    this.descText.setVisibility(View.GONE);
                } else {
                    this.descText.setText(user.desc);
                    this.descText.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(user.region)) {
                    this.regionText.setVisibility(View.GONE);
                } else {
                    this.regionText.setText(user.region);
                    this.regionText.setVisibility(View.VISIBLE);
                }
                // The placeholder is shown if either the description or the region is present, and
                // hidden only when both are empty.
                if (TextUtils.isEmpty(user.desc) && TextUtils.isEmpty(user.region)) {
                    this.regionPlaceholder.setVisibility(View.GONE);
                } else {
                    this.regionPlaceholder.setVisibility(View.VISIBLE);
                }
                // Own page: follow controls and settings are hidden and the edit button is shown.
                // updateFollowView is not called on this branch.
                if (this.personalPage.isMyself) {
                    this.followButton.setVisibility(View.GONE);
                    this.ugcFollowButton.setVisibility(View.GONE);
                    this.orderView.setVisibility(View.GONE);
                    this.editButton.setVisibility(View.VISIBLE);
                } else {
                    // UGC accounts use ugcFollowButton, bound with mateRelationStatus, unless
                    // followDisplayStyle is "HIDE_ALL". Other accounts use followButton.
                    // updateFollowView runs afterwards, so its GONE for group-subscribe pages
                    // overrides the VISIBLE set here.
                    if (user.isUGC) {
                        if ("HIDE_ALL".equals(user.followDisplayStyle)) {
                            this.ugcFollowButton.setVisibility(View.GONE);
                        } else {
                            this.ugcFollowButton.setVisibility(View.VISIBLE);
                            this.ugcFollowButton.bindFollowState(user.uid, "", user.mateRelationStatus);
                        }
                        this.followButton.setVisibility(View.GONE);
                    } else {
                        this.ugcFollowButton.setVisibility(View.GONE);
                        this.followButton.setVisibility(View.VISIBLE);
                    }
                    this.editButton.setVisibility(View.GONE);
                    this.orderView.setVisibility(View.GONE);
                    updateFollowView(user);
                }
                UserProfileStatisticsView userProfileStatisticsView = this.statisticsView;
                CCPersonalPageResponseObject page = this.personalPage;
                // The XOR with true negates the comparison. The last argument is false only for
                // accountType "creator" and true for every other value, including null.
                userProfileStatisticsView.setStatistics(page, page.isMyself, false, TextUtils.equals(user.accountType, "creator") ^ true);
                ForecastLayout forecastLayout = this.forecastLayout;
                CCLoadForecastsResponseObject forecasts = this.personalPage.forecasts;
                // A null forecasts object or an empty list skips to hiding the layout.
                if (!(forecasts == null || CollectionUtils3.isEmpty(forecasts.forecasts))) {
                    // Prefer the selected live forecast, otherwise the first one
                    if (TextUtils.isEmpty(forecasts.selectedLiveUuid)) {
                        forecastLayout.info = (CCForecastInfoObject) forecasts.forecasts.get(0);
                    } else {
                        // If selectedLiveUuid is set but no entry matches, forecastLayout.info is
                        // left as it was. Example: with 3 forecasts and the second one matching,
                        // info becomes that second entry and briefCount becomes 3.
                        for (CCForecastInfoObject forecast : forecasts.forecasts) {
                            if (forecast != null && TextUtils.equals(forecasts.selectedLiveUuid, forecast.liveUuid)) {
                                forecastLayout.info = forecast;
                                break;
                            }
                        }
                    }
                    forecastLayout.jumpUrl = forecasts.moreUrl;
                    forecastLayout.briefCount = forecasts.forecasts.size();
                    forecastLayout.bindData();
                    // Returning here skips the hiding below; showing the layout is left to
                    // forecastLayout.bindData.
                    return;
                }
                forecastLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from bindData and from both presenter callbacks; does nothing for null. The subscribe
     * type is 2 when group subscribe is enabled, 1 for a followed "creator" account, and otherwise
     * 0, in which case the view is hidden. The type and ids are passed to setSubscribeInfo even
     * when the view is hidden.
     */
    private void updateFollowView(CCPersonalPageResponseObject user) {
        if (user != null) {
            int type;
            if (user.enableGroupSubscribe) {
                this.groupSubscribeView.setVisibility(View.VISIBLE);
                type = 2;
            } else if (user.beenFollowed && TextUtils.equals(user.accountType, "creator")) {
                this.groupSubscribeView.setVisibility(View.VISIBLE);
                type = 1;
            } else {
                this.groupSubscribeView.setVisibility(View.GONE);
                type = 0;
            }
            this.groupSubscribeView.setSubscribeInfo(type, user.uid, user.groupSubscribeCid, user.isSubscribe);
            this.groupSubscribeView.setViewHolderContext(getViewHolderContext(), 0);
            // This block never makes followButton visible. When a callback redraws, the visibility
            // set by bindData stays; only the icon, text, background and color change between the
            // followed and unfollowed styles.
            if (user.enableGroupSubscribe) {
                this.followButton.setVisibility(View.GONE);
            } else if (user.beenFollowed) {
                this.followIcon.setVisibility(View.GONE);
                this.followText.setText(AppResources2.StringRes.dt_circle_been_followed);
                this.followButton.setBackgroundResource(AppResources2.DrawableRes.shape_user_home_followed);
                this.followText.setTextColor(ResourceUtils4.getColor(AppResources2.ColorRes.ui_common_level1_base_color));
            } else {
                this.followIcon.setVisibility(View.VISIBLE);
                this.followText.setText(AppResources2.StringRes.dt_circle_category_follow);
                this.followButton.setBackgroundResource(AppResources2.DrawableRes.shape_user_home_follow);
                this.followText.setTextColor(ResourceUtils4.getColor(AppResources2.ColorRes.ui_common_white1_color));
            }
        }
    }
}

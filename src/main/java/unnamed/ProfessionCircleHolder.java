/*
 * Binds one feed post, a ContentObject in a ComponentItem, into a card of optional child views:
 * the author row, the action bar, location, the referenced circle, a time and meta row, a source
 * row and an emotion guide bubble. initViews looks the children up and installs callbacks that
 * read the holder's item field when clicked, so they act on whatever post is bound at that moment.
 * bindData runs the base binding, then either hides views when there is no data or sets each
 * view's content and visibility, skipping views the layout lacks. One preference flag links
 * bindData, the emotion action and the guide's close button. destroy releases animators and
 * delegates held by child views.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.BaseCircleActivity;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentPendantObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentTemplateObject;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IUserActionCallback;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleGeoView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleNameView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCirclePopGuideView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCirclePostActionView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleSourceView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleTimeView;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleUserActionView;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

public class ProfessionCircleHolder extends ProfessionCircleBaseHolder {

    /**
     * Any of these view fields stays null when the inflated layout lacks its id, which is why each
     * use below is null-checked.
     */
    private ProfessionCircleTimeView timeView; // 时间、评论、删除、更多
    private ProfessionCircleGeoView geoView; // 地理位置
    private ProfessionCircleNameView nameView; // 所属的圈子/其他图标
    private ProfessionCircleSourceView sourceView;
    private View authorLayout; // 作者（头像及名字）
    protected ProfessionCircleUserActionView userActionView;
    protected ProfessionCirclePostActionView postActionView;
    protected ViewGroup contentContainer;
    /**
     * On every bind this is hidden first, and shown again only when all guide conditions hold and
     * this post owns the guide slot kept in the context.
     */
    ProfessionCirclePopGuideView popGuideView;

    /**
     * A static method reference, so the listener keeps no reference to this holder. A click only
     * records the dismissal flag, and the next bindData keeps the guide hidden because its show
     * condition needs that flag to be false.
     */
    private final View.OnClickListener closeClickListener = ProfessionCircleHolder::onGuideCloseClick;

    public ProfessionCircleHolder(View itemView, ICircleViewHolderContext context) {
        super(itemView, context);
    }

    @Override
    public void initViews(View itemView) {
        super.initViews(itemView);
        // The views found here are cached in fields that bindData and the callbacks below read. If
        // this has not run, those fields are null and bindData skips those views.
        contentContainer = itemView.findViewById(R.id.fl_profession_circle_content_container);
        authorLayout = itemView.findViewById(R.id.ll_author_layout);
        userActionView = itemView.findViewById(R.id.vg_profession_circle_user_actions);
        if (userActionView != null) {
            if (context != null) {
                // The data key comes from the host context; without a context the view keeps
                // whatever key it already had.
                userActionView.setDataKey(context.getKey());
            }
            AvatarImageView avatarView = itemView.findViewById(R.id.avi_avatar);
            // Without a context the avatar click action falls back to 0.
            int avatarClickAction = context == null ? 0 : context.getAvatarClickAction();
            userActionView.avatarView = avatarView;
            userActionView.avatarClickAction = avatarClickAction;
            // The avatar is optional in the layout. When present, its clicks are routed to the
            // user action view's own listener rather than handled here.
            if (userActionView.avatarView != null) {
                userActionView.avatarView.setOnClickListener(userActionView.getListener());
            }
            // The callback only adds tracking. It reads the holder's item field when invoked, not
            // when installed, so after recycling it reports the post that is bound now.
            userActionView.setUserActionCallback(new IUserActionCallback() {
                @Override
                public void onFollowAction(long uid, String name, boolean fromSearch) {
                    // 点击关注按钮
                    if (fromSearch && item != null && item.data != null) {
                        UtTracker.getInstance().track(
                                "follow",
                                "kankan.category",
                                getPageId(),
                                null,
                                String.valueOf(uid),
                                name,
                                getTrackingKey(),
                                null,
                                item.data.eventTracking
                        );
                    }
                }
                @Override
                public void onAvatarClicked() {
                    // Without a bound post and author there is no post id or uid to report, so the
                    // click goes untracked.
                    if (item == null
                            || item.data == null
                            || item.data.author == null) {
                        return;
                    }
                    // 点击头像
                    UtTracker.getInstance().track(
                            "avatar",
                            "kankan.category",
                            getPageId(),
                            String.valueOf(item.data.postId),
                            String.valueOf(item.data.author.uid),
                            null,
                            getTrackingKey(),
                            null,
                            item.data.eventTracking
                    );
                }
            });

        }
        postActionView = itemView.findViewById(R.id.vg_profession_circle_post_actions);
        if (postActionView != null) {
            if (context != null) {
                // Key, scene and the default like animator come from the context; bindData may
                // replace the animator for each post.
                postActionView.setDataKey(context.getKey());
                postActionView.setScene(context.getMoreViewActionScene());
                postActionView.setLikeAnimator(context.getLikeAnimator());
            }
            // As in the user callback, each method re-reads item when called and does nothing
            // without bound data.
            postActionView.setPostActionCallback(new PostActionCallback() {
                @Override
                public void onLikeAction(boolean liked, MotionEvent motionEvent) {
                    if (item == null  || item.data == null) {
                        return;
                    }
                    // Tracked as like or unlike, depending on the new state the view passes in.
                    String utKey = liked ? "like" : "unlike";
                    UtTracker.getInstance().track(utKey, getPageId(), item.data, getTrackingKey());
                }

                @Override
                public void onCommentAction() {
                    if (item == null  || item.data == null) {
                        return;
                    }
                    UtTracker.getInstance().track(
                            "comment",
                            getPageId(),
                            item.data,
                            getTrackingKey()
                    );
                    // A comment click has three outcomes, chosen by the post source: an inline
                    // input panel, going back to the comment list, or opening the post detail.
                    String postSource = IdValidator.getPostSource(item.data);
                    // The inline panel needs the non-legacy comment mode, the panel switch turned
                    // on, a context to show it, and a FEED source. A FEED post with no context
                    // therefore falls through to the detail page.
                    boolean showAfeCommentPanel = (!CircleSwitches.isLegacyCommentMode() && CircleSwitches.isCommentPanelEnabled()
                            && context != null && "FEED".equals(postSource));
                    if (showAfeCommentPanel && postActionView != null) {
                        // The panel is anchored at the bar's bottom edge in screen coordinates.
                        // For example, a bar at screen y 1200 with height 96 gives bottomY 1296.
                        int[] location = new int[2];
                        postActionView.getLocationOnScreen(location);
                        int bottomY = location[1] + postActionView.getHeight();
                        context.showCommentInputPanelView(item.data, null, bottomY);
                        return;
                    } else if ("COMMENT_LIST".equals(postSource)) {
                        // 从评论列表进入，还是退回到评论列表
                        CircleRouter.openCommentList(activity, item.data.bizType, item.data.postId, item.data.token);
                        return;
                    }
                    // 打开详情页
                    CircleRouter.openPostDetail(activity, item.data, getPageId(), getDetailArgs());
                }

                @Override
                public void onShareAction() {
                    if (item == null  || item.data == null) {
                        return;
                    }
                    // 分享
                    UtTracker.getInstance().track(
                            "share",
                            "kankan.category",
                            getPageId(),
                            String.valueOf(item.data.postId),
                            null,
                            null,
                            getTrackingKey(),
                            "IM",
                            item.data.eventTracking
                    );
                }

                @Override
                public void onEmotionAction() {
                    if (item == null  || item.data == null) {
                        return;
                    }
                    UtTracker.getInstance().track(
                            "addByLongPress",
                            getPageId(),
                            item.data,
                            getTrackingKey()
                    );
                    // Using the emotion action counts as seeing the guide. A bubble that is still
                    // shown is hidden, and the same flag the close button writes is set, so
                    // bindData no longer shows the guide.
                    if (popGuideView != null && popGuideView.getVisibility() != View.GONE) {
                        popGuideView.setVisibility(View.GONE);
                        PreferenceUtils.putBoolean("pref_key_profession_circle_show_emotion_guide_pop_view", true);
                    }
                }
            });
        }
        timeView = itemView.findViewById(R.id.include_profession_circle_time_view);
        geoView = itemView.findViewById(R.id.include_profession_circle_geo_view);
        nameView = itemView.findViewById(R.id.include_profession_circle_name_view);
        sourceView = itemView.findViewById(R.id.include_profession_circle_source_view);
        // Looked up last. bindData hides it on every bind before deciding whether to show it.
        popGuideView = itemView.findViewById(R.id.include_profession_emotion_pop_guide_view);
    }

    @Override
    public void bindData(ComponentItem<ContentObject> item) {
        super.bindData(item);
        // Without data the author, action, geo, name and time views are hidden. The source view
        // and the guide bubble keep their previous state because the method returns early.
        if (item == null || item.data == null) {
            bindAuthor((ContentObject) null);
            if (postActionView != null) {
                postActionView.setVisibility(View.GONE);
            }
            if (geoView != null) {
                geoView.setVisibility(View.GONE);
            }
            if (nameView != null) {
                nameView.setVisibility(View.GONE);
            }
            if (timeView != null) {
                timeView.setVisibility(View.GONE);
            }
            return;
        }

        // The author row comes first. It is hidden when the post hides its author and filled from
        // the post otherwise.
        bindAuthor(item.data);
        if (postActionView != null) {
            postActionView.setVisibility(View.VISIBLE);
            ContentObject contentObject = item.data;
            // A custom emotion counts only when its action model names a non-empty Lottie
            // animation id; otherwise the default animator is used.
            boolean hasCustomAnim = IdValidator.hasCustomEmotion(contentObject)
                    && !TextUtils.isEmpty(contentObject.contentOperation.customEmotionActionModel.animationLottieId);
            // The animator is set again on every bind because the holder is recycled. Without the
            // else branch, a plain post would keep the previous post's custom animation. Without a
            // context, neither animator is set.
            if (context != null && hasCustomAnim) {
                // 如果有互动自定义的动效，那么需要用自定义的动效
                postActionView.setLikeAnimator(context.getCircleLottieAnimation());
            } else if (context != null) {
                // 使用默认的动效
                postActionView.setLikeAnimator(context.getLikeAnimator());
            }
        }
        if (geoView != null) {
            geoView.setVisibility(View.VISIBLE);
            // The geo row is shown only when a POI with a non-empty title is found; that POI is
            // kept on the view.
            geoView.poi = ProfessionCircleGeoView.getPoi(item.data);
            if (geoView.poi == null || TextUtils.isEmpty(geoView.poi.poiTitle)) {
                geoView.setVisibility(View.GONE);
            } else {
                geoView.setVisibility(View.VISIBLE);
                geoView.poiText.setText(geoView.poi.poiTitle);
            }
        }
        if (nameView != null) {
            // The referenced-circle pendant drives this row. The time row looks up the same
            // pendant type, but with the last argument true instead of false.
            ContentPendantObject refCircle = IdValidator.findPendant(item.data, "REF_CIRCLE", false);
            if (refCircle == null) {
                // Clearing the link when there is no pendant stops a recycled row from keeping an
                // old target.
                nameView.link = null;
                nameView.setVisibility(View.GONE);
            } else {
                nameView.setVisibility(View.VISIBLE);
                nameView.link = refCircle.link;
                // A custom icon needs both type CUSTOM and an icon media id. A CUSTOM pendant
                // without an icon id is treated like the other non-CIRCLE types, so the row is
                // hidden.
                boolean useCustomIcon = "CUSTOM".equals(refCircle.type) && !TextUtils.isEmpty(refCircle.iconMediaId);
                if (!useCustomIcon && !"CIRCLE".equals(refCircle.type)) {
                    // 只展示自定义图标或圈子类型
                    nameView.setVisibility(View.GONE);
                } else {
                    if (useCustomIcon) {
                        // The icon-font text and the custom image are toggled as a pair, so
                        // exactly one icon shows.
                        nameView.customIcon.setMediaId(refCircle.iconMediaId);
                        nameView.circleIconText.setVisibility(View.GONE);
                        nameView.customIcon.setVisibility(View.VISIBLE);
                    } else {
                        nameView.circleIconText.setText(R.string.icon_XDS_Circle);
                        nameView.circleIconText.setVisibility(View.VISIBLE);
                        nameView.customIcon.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(refCircle.title)) {
                        // Empty fields clear their view's content as well as hiding it, so
                        // recycled rows show no stale title, image or subtitle.
                        nameView.titleText.setText("");
                        nameView.titleLayout.setVisibility(View.GONE);
                    } else {
                        nameView.titleText.setText(refCircle.title);
                        nameView.titleLayout.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(refCircle.subIconMediaId)) {
                        nameView.subIcon.setMediaId(null);
                        nameView.subIcon.setVisibility(View.GONE);
                    } else {
                        nameView.subIcon.setMediaId(refCircle.subIconMediaId);
                        // The sub icon is tinted with the level-3 base colour in SRC_IN mode,
                        // which keeps only the icon's shape.
                        nameView.subIcon.setColorFilter(ResourceUtils4.getColor(R.color.ui_common_level3_base_color), PorterDuff.Mode.SRC_IN);
                        nameView.subIcon.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(refCircle.subTitle)) {
                        nameView.subTitleText.setText("");
                        nameView.subTitleText.setVisibility(View.GONE);
                    } else {
                        nameView.subTitleText.setText(refCircle.subTitle);
                        nameView.subTitleText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (timeView != null) {
            // 显示时间视图
            if (item.data != null && item.data.contentTemplate != null && ContentTemplateObject.isShowTimeView(item.data.contentTemplate)) {
                timeView.setVisibility(View.VISIBLE);
                ContentObject timeContent = item.data;
                // The post is kept on the view. Every part of the row is then set or reset, since
                // a recycled row may carry the previous post's state.
                timeView.content = timeContent;
                if (timeContent == null) {
                    timeView.setVisibility(View.GONE);
                } else {
                    timeView.setVisibility(View.VISIBLE);
                    // The creation time is formatted with the view's context. An empty result
                    // hides only the time text, not the whole row.
                    String time = CircleTimeFormatter.formatPostTime(timeView.getContext(), timeContent.gmtCreate);
                    if (TextUtils.isEmpty(time)) {
                        timeView.timeText.setVisibility(View.GONE);
                    } else {
                        timeView.timeText.setVisibility(View.VISIBLE);
                        timeView.timeText.setText(time);
                    }
                    // The reference text shows only when the pendant has a title; without one, the
                    // stored link is cleared too.
                    ContentPendantObject refCircle = IdValidator.findPendant(timeContent, "REF_CIRCLE", true);
                    if (refCircle == null) {
                        timeView.refCircleLink = null;
                        timeView.refCircleText.setVisibility(View.GONE);
                    } else {
                        String subTitle = refCircle.subTitle;
                        String title = refCircle.title;
                        if (TextUtils.isEmpty(title)) {
                            timeView.refCircleLink = null;
                            timeView.refCircleText.setVisibility(View.GONE);
                        } else {
                            timeView.refCircleText.setVisibility(View.VISIBLE);
                            timeView.refCircleLink = refCircle.link;
                            // Subtitle and title are joined, and only the title range is coloured.
                            // For example, subtitle "In " (3 chars) and title "Design" (6 chars)
                            // give start 3 and end 9; with no subtitle, start is 0.
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            if (!TextUtils.isEmpty(subTitle)) {
                                builder.append(subTitle);
                            }
                            builder.append(title);
                            int start;
                            if (TextUtils.isEmpty(subTitle)) {
                                start = 0;
                            } else {
                                start = subTitle.length();
                            }
                            int end = title.length() + start;
                            // 有链接时标题使用链接颜色
                            if (TextUtils.isEmpty(timeView.refCircleLink)) {
                                builder.setSpan(new ForegroundColorSpan(timeView.normalColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                builder.setSpan(new ForegroundColorSpan(timeView.linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            timeView.refCircleText.setText(builder);
                        }
                    }
                    // Without a scope, both its icon and its text hide. With a scope, each part
                    // shows only when its own field is non-empty, and the icon gets the same tint
                    // as the sub icon.
                    if (timeContent.scope == null) {
                        timeView.scopeIcon.setVisibility(View.GONE);
                        timeView.scopeText.setVisibility(View.GONE);
                    } else {
                        if (TextUtils.isEmpty(timeContent.scope.iconMediaId)) {
                            timeView.scopeIcon.setMediaId(null);
                            timeView.scopeIcon.setVisibility(View.GONE);
                        } else {
                            timeView.scopeIcon.setMediaId(timeContent.scope.iconMediaId);
                            timeView.scopeIcon.setColorFilter(ResourceUtils4.getColor(R.color.ui_common_level3_base_color), PorterDuff.Mode.SRC_IN);
                            timeView.scopeIcon.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(timeContent.scope.message)) {
                            timeView.scopeText.setVisibility(View.GONE);
                        } else {
                            timeView.scopeText.setText(timeContent.scope.message);
                            timeView.scopeText.setVisibility(View.VISIBLE);
                        }
                    }
                    // The relation label needs both an author and a non-empty mateRelation.
                    if (timeContent.author != null && !TextUtils.isEmpty(timeContent.author.mateRelation)) {
                        timeView.mateRelationText.setVisibility(View.VISIBLE);
                        timeView.mateRelationText.setText(timeContent.author.mateRelation);
                    } else {
                        timeView.mateRelationText.setVisibility(View.GONE);
                    }
                    // The plate label shows the PLATE pendant's title; it hides when either the
                    // pendant or its title is missing.
                    ContentPendantObject plate = IdValidator.findPendant(timeContent, "PLATE", true);
                    if (plate == null) {
                        timeView.plateText.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(plate.title)) {
                        timeView.plateText.setVisibility(View.GONE);
                    } else {
                        timeView.plateText.setVisibility(View.VISIBLE);
                        timeView.plateText.setText(plate.title);
                    }
                    // 只有自己发的内容才能删除
                    if (timeContent.author != null && timeContent.author.isMyself) {
                        // Even on the author's own post, the template can hide the delete button.
                        if (timeContent.contentTemplate != null
                                && ContentTemplateObject.isHideTimeViewDeleteButton(timeContent.contentTemplate)) {
                            timeView.deleteButton.setVisibility(View.GONE);
                        } else {
                            timeView.deleteButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        timeView.deleteButton.setVisibility(View.GONE);
                    }
                    // The more button and its divider are shown and hidden together, and the more
                    // view is bound to the post only when it is shown.
                    if (timeContent.contentTemplate != null
                            && ContentTemplateObject.isHideTimeViewMoreButton(timeContent.contentTemplate)) {
                        timeView.moreView.setVisibility(View.GONE);
                        timeView.moreDivider.setVisibility(View.GONE);
                    } else {
                        timeView.moreDivider.setVisibility(View.VISIBLE);
                        timeView.moreView.setVisibility(View.VISIBLE);
                        timeView.moreView.bindData(timeContent);
                    }
                    // The status text is cleared first so a recycled row does not keep an earlier
                    // message. It is shown again only for publishStatus 5.
                    timeView.statusText.setVisibility(View.GONE);
                    timeView.statusText.setText("");
                    // 发布失败
                    if (timeContent.publishStatus == 5) {
                        timeView.statusText.setVisibility(View.VISIBLE);
                        timeView.statusText.setText(R.string.dt_circle_publish_failed_and_retry);
                    }
                    // Runs after all child visibilities are set, so the row lays out from their
                    // final state.
                    timeView.updateLayout();
                }
            } else {
                timeView.setVisibility(View.GONE);
            }
        }
        // A second pass over the action bar sets the visibility, alpha and counts of its parts.
        // The first pass above only chose the like animator.
        if (postActionView != null) {
            ContentObject actionContent = item.data;
            // The post is stored on the bar and handed to its emotion and more views before any
            // visibility is decided.
            postActionView.content = actionContent;
            postActionView.emotionView.bindData(actionContent);
            postActionView.moreView.bindData(actionContent);
            if (actionContent == null) {
                CircleLog.log("onBindDynamicData contentObject is null");
                postActionView.commentText.setText(R.string.dt_circle_action_comment);
            } else {
                // The bar is shown unless shouldShowPostAction rejects the post.
                postActionView.setVisibility(View.VISIBLE);
                if (IdValidator.shouldShowPostAction(actionContent)) {
                    postActionView.setVisibility(View.VISIBLE);
                } else {
                    postActionView.setVisibility(View.GONE);
                }
                // Share and more are reset to visible first, then the rules hide them.
                // shouldHideActions hides share and more together; otherwise a HIDE_MORE template
                // hides only more.
                postActionView.shareIcon.setVisibility(View.VISIBLE);
                postActionView.shareText.setVisibility(View.VISIBLE);
                postActionView.moreView.setVisibility(View.VISIBLE);
                if (IdValidator.shouldHideActions(postActionView.content)) {
                    postActionView.shareIcon.setVisibility(View.GONE);
                    postActionView.shareText.setVisibility(View.GONE);
                    postActionView.moreView.setVisibility(View.GONE);
                } else {
                    ContentObject boundContent = postActionView.content;
                    if (boundContent != null && boundContent.contentTemplate != null
                            && "HIDE_MORE".equals(ContentTemplateObject.getOperDisplayType(boundContent.contentTemplate))) {
                        postActionView.moreView.setVisibility(View.GONE);
                    }
                }
                // Alpha 0.4 dims a limited part and 1.0 is normal. Share ends at the smaller of
                // its own alpha and the action alpha. If share is allowed but actions are limited,
                // like, comment and share are all 0.4. If share is limited but actions are
                // allowed, like and comment are 1.0 and share is 0.4.
                boolean shareLimited = IdValidator.isShareLimited(postActionView.content);
                float alpha = 0.4F;
                float shareAlpha;
                if (shareLimited) {
                    shareAlpha = 0.4F;
                } else {
                    shareAlpha = 1.0F;
                }
                postActionView.shareIcon.setAlpha(shareAlpha);
                postActionView.shareText.setAlpha(shareAlpha);
                if (!IdValidator.isActionLimited(postActionView.content)) {
                    alpha = 1.0F;
                }
                postActionView.likeIcon.setAlpha(alpha);
                postActionView.likeText.setAlpha(alpha);
                postActionView.commentText.setAlpha(alpha);
                postActionView.shareIcon.setAlpha(Math.min(shareAlpha, alpha));
                postActionView.shareText.setAlpha(Math.min(shareAlpha, alpha));
                // A zero count shows the comment label instead of 0; any other count is passed
                // through formatCount.
                if (actionContent.commentsCount == 0) {
                    postActionView.commentText.setText(R.string.dt_circle_action_comment);
                } else {
                    postActionView.commentText.setText(IdValidator.formatCount(actionContent.commentsCount));
                }
                // The same for likes: the like label until the post has any.
                if (actionContent.likedCount == 0) {
                    postActionView.likeText.setText(R.string.dt_circle_action_like);
                } else {
                    postActionView.likeText.setText(IdValidator.formatCount(actionContent.likedCount));
                }
            }
        }
        if (sourceView != null) {
            // The source row shows only when the template asks for it. When hidden, it is still
            // rebound, with null content and params but the same source tag.
            boolean showSource = item.data != null
                    && item.data.contentTemplate != null
                    && ContentTemplateObject.isShowSource(item.data.contentTemplate);
            if (showSource) {
                sourceView.setVisibility(View.VISIBLE);
                sourceView.bindSource(item.data, getPageParams(), getSourceTag());
            } else {
                sourceView.setVisibility(View.GONE);
                sourceView.bindSource(null, null, getSourceTag());
            }
        }

        // 处理表情pop引导
        ContentObject content = item.data;
        // The guide is hidden on every bind and shown again only when every condition below holds.
        if (null != popGuideView) {
            popGuideView.setVisibility(View.GONE);
            if (null != content && context != null && context.getDisplayStyle() != null) {
                // Conditions: an eligible post, an activity for which isActivityEligible returns
                // false, the dismissal flag still false, the workmate category, and a post not
                // made by the current user.
                boolean show = IdValidator.isEmotionGuideEligible(content)
                        && !BaseCircleActivity.isActivityEligible(activity)
                        && !PreferenceUtils.getBoolean("pref_key_profession_circle_show_emotion_guide_pop_view", false)
                        && context.getDisplayStyle() != null
                        && "workmate".equals(context.getDisplayStyle().categoryType)
                        && !IdValidator.isSelfPost(content)
                        && popGuideView != null;
                if (show) {
                    long emotionPopGuidePostId = context.getEmotionPopGuidePostId();
                    // The context holds one guide post id. A value of -1 lets this post claim it;
                    // once claimed, only the same post id shows the guide, so other eligible posts
                    // stay without it.
                    if (emotionPopGuidePostId == -1L || emotionPopGuidePostId == content.postId) {
                        context.setEmotionPopGuidePostId(content.postId);
                        this.popGuideView.setPopGuideText(R.string.circle_emotion_pop_guide_text);
                        this.popGuideView.setCloseButtonClickListener(closeClickListener);
                        popGuideView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    /**
     * For a null or author-hidden post, hides the author row and binds null to the user action
     * view. Otherwise it sets the author id and follow button visibility, then binds the post.
     */
    private void bindAuthor(final ContentObject contentObject) {
        if (contentObject == null || IdValidator.isAuthorHidden(contentObject)) {
            if (authorLayout != null) {
                authorLayout.setVisibility(View.GONE);
            }
            if (userActionView != null) {
                userActionView.setVisibility(View.GONE);
                userActionView.bindData(null);
            }
        } else {
            if (authorLayout != null) {
                authorLayout.setVisibility(View.VISIBLE);
            }
            if (userActionView != null) {
                userActionView.setVisibility(View.VISIBLE);
                userActionView.userId = IdValidator.getAuthorId(contentObject);
                userActionView.setFollowBtnVisibility(IdValidator.shouldShowFollow(contentObject));
                userActionView.bindData(contentObject);
            }
        }
    }

    /**
     * Writes the same flag the emotion action writes. bindData checks that flag before showing the
     * guide.
     */
    private static void onGuideCloseClick(View v) {
        PreferenceUtils.putBoolean("pref_key_profession_circle_show_emotion_guide_pop_view", true);
    }

    /**
     * Releases what the child views hold: the like animator, both more views and the source
     * delegate. Each is null-checked because any view or part may be missing.
     */
    public void destroy() {
        if (postActionView != null) {
            if (postActionView.likeAnimator != null) {
                postActionView.likeAnimator.release();
            }
            if (postActionView.moreView != null) {
                postActionView.moreView.release();
            }
        }
        if (null != sourceView) {
            if (null != sourceView.sourceDelegate) {
                sourceView.sourceDelegate.release();
            }
        }
        if (null != timeView
                && null != timeView.moreView) {
            timeView.moreView.release();
        }
    }
}

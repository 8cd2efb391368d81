/*
 * Styles @role mention ranges in a message's Spannable and wires up their clicks. applyAtSpans
 * walks each AtRoleRange. When the role-name gray switch is on, the range whose role id matches
 * MessageUtils.getHighlightedRoleId gets a rounded blue background, white text and a leading
 * indent. Every other range goes through applyAtSpan, which attaches an AtRoleClickableSpan
 * carrying the shared static listener. Each step is skipped when a span of the checked type
 * already overlaps that range.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.views.spans.AtRoleClickableSpan;
import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * Applies AtRoleClickableSpan to text ranges in messages that mention a role,
 * and handles span click events.
 */
public final class AtRoleSpanApplier {

    /**
     * Shared by every clickable span this class creates; it keeps no per-message state because the
     * message and role id arrive as click arguments.
     */
    private static final AtRoleClickableSpan.AtRoleClickListener atRoleListener =
            new AtRoleClickableSpan.AtRoleClickListener() {
                @Override
                public void onClick(Context context, Message message, long roleId) {
                    // With the role-name gray switch on and a DingtalkBaseActivity context, all
                    // decisions go to AtRoleClickHandler. Otherwise only the message's sender
                    // reacts, and only with a positive role id, the group-role switch on and an
                    // Activity context.
                    if (ImGrayUtil.isGroupRoleOpt419Enabled() && (context instanceof DingtalkBaseActivity)) {
                        AtRoleClickHandler.handleAtRoleClick((DingtalkBaseActivity) context, message, roleId);
                    } else if (roleId > 0) {
                        if (null != message && message.senderId() == UserEngineInterface.getInstance().getCurrentUid()) {
                            if (!ImGrayUtil.isGroupRole2Enabled(message.conversation())) {
                                return;
                            }
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                TrackerManager.getInstance().uploadClickPropsWithSpmD("atCustomGroupRoleUnread", ImUtUtils.buildUtProps(message.conversation()));
                                CardBinder.showRoleUnreadMembers((Activity) activity, message, roleId, false);
                            }
                        }
                    }
                }
            };

    /**
     * isMainText false marks quoted text, whose spans may get no click listener; see applyAtSpan.
     */
    public static void applyAtSpans(Message message, Spannable finalSpannable, List<AtRoleRange> atSpans,
                                     boolean isMainText) {
        if (null == message || MessageUtils.shouldSkipAtRole(message) || null == atSpans) {
            return;
        }
        boolean isRoleNameGrayOn = ImGrayUtil.isGroupRoleOpt419Enabled();
        // The highlighted role id, compared with each range's roleId to choose which mention gets
        // the background style.
        long senderId = MessageUtils.getHighlightedRoleId(message);
        for (AtRoleRange span : atSpans) {
            // A range must start at 0 or later and end within the text, so for a 10-character text
            // a range of 3 to 12 is skipped while 3 to 10 is styled.
            if (span == null || span.start < 0 || span.end > finalSpannable.length()) {
                continue;
            }

            long roleId = span.roleId;
            if (isRoleNameGrayOn) {
                if (roleId == senderId) {
                    // highlight the mention with a background color
                    BaseBackgroundSpan[] bgSpan = finalSpannable.getSpans(span.start, span.end, BaseBackgroundSpan.class);
                    // Styles the range only when no background span overlaps it, so the background
                    // and the white foreground are added together or not at all.
                    if (bgSpan == null || bgSpan.length == 0) {
                        RoundBackgroundSpan bgColorSpan = new RoundBackgroundSpan(
                                ResourceUtils4.getColor(R.color.ui_common_blue1_color),
                                Dimens.cornerRadius,
                                span.start, span.end, Dimens.horizontalPadding);
                        bgColorSpan.fixedWidth = -1.0F;
                        bgColorSpan.roleId = roleId;
                        bgColorSpan.message = message;
                        finalSpannable.setSpan(bgColorSpan, span.start, span.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        int fontColor = R.color.pure_white;
                        finalSpannable.setSpan(new ForegroundColorSpan(ResourceUtils4.getColor(fontColor)),
                                span.start, span.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // indent before the highlighted mention
                    IndentSpan[] indentSpanArr = finalSpannable.getSpans(span.start, span.start + 1, IndentSpan.class);
                    // The indent covers just the first character and is checked apart from the
                    // background, so a missing indent is still added when a background already
                    // exists.
                    if (null == indentSpanArr || 0 == indentSpanArr.length) {
                        int indentWidth = Dimens.horizontalPadding + Dimens.bubblePadding;
                        IndentSpan indentSpan = new IndentSpan(new Rect(indentWidth, 0, 0, 0),
                            ResourceUtils4.getColor(R.color.pure_white));
                        finalSpannable.setSpan(indentSpan, span.start, span.start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    applyAtSpan(message, finalSpannable, isMainText, span, roleId);
                }
            } else {
                applyAtSpan(message, finalSpannable, isMainText, span, roleId);
            }
        }
    }

    /**
     * Adds one AtRoleClickableSpan over the range unless one already overlaps it, so repeated
     * calls don't stack spans.
     */
    private static void applyAtSpan(Message message, Spannable finalSpannable, boolean isMainText, AtRoleRange span, long roleId) {
        AtRoleClickableSpan[] spans = finalSpannable.getSpans(span.start, span.end, AtRoleClickableSpan.class);
        if (spans == null || spans.length == 0) {
            AtRoleClickableSpan.AtRoleClickListener listener = atRoleListener;
            // These quoted-text spans still get the blue color; only the listener is dropped.
            if (ImSwitchUtils.isAtRoleInRealComMessage() && !isMainText) {
                // 引用消息中暂时不需要点击事件
                listener = null;
            }
            finalSpannable.setSpan(new AtRoleClickableSpan(
                            message,
                            roleId,
                            ResourceUtils4.getColor(R.color.ui_common_blue1_color),
                            listener),
                    span.start, span.end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}

/*
 * Handles the member list fetched for a conversation before a set of uids is removed from it.
 * Requested uids found among the members are passed to the removal page through a MarkdownUtils$2
 * intent rewriter, together with the uids not found and the inviter from extras. When none of the
 * uids are members, a single uid leads to a name request whose MarkdownUtils$1$1 callback shows
 * who is missing, and several uids show a generic not-in-group dialog. On the name request path
 * the loading dialog stays open until that callback closes it.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.event.NameEvent;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MarkdownUtils$1 implements Callback {
    final List uids;
    final Activity activity;
    final Conversation conversation;
    final Map extras;

    public MarkdownUtils$1(List uids, Activity activity, Conversation conversation, Map map) {
        this.uids = uids;
        this.activity = activity;
        this.conversation = conversation;
        extras = map;
    }

    @Override
    public final void onSuccess(Object obj) {
        List members = (List) obj;
        // An empty or null member list is treated as a failure and reported with code -1 and the
        // unknown error text.
        if (members == null || members.isEmpty()) {
            AppLogger.log("im", null, StringUtils2.concat("[MdUtils]jump2DeleteMembers getMembers is null or empty"));
            MarkdownUtils.dismissLoadingDialog(activity);
            ActivityUtils2.showError("-1", AppContextHolder3.getInstance().getContext().getResources().getString(R.string.unknown_error));
            return;
        }
        List<Long> memberUids = ConversationUtils.getUidList(members);
        if (memberUids != null) {
            if (!memberUids.isEmpty()) {
                // arrayList keeps the requested uids that are members, and remainingUids keeps the
                // rest. For example, uids [1,2,3] with members [2,3,9] give [2,3] and [1].
                ArrayList arrayList = new ArrayList(uids);
                // Both lists keep duplicates as they occur in uids; for example, uids [1,1,2] with
                // members [2] give [2] and [1,1].
                arrayList.retainAll(memberUids);

                ArrayList remainingUids = new ArrayList(uids);
                remainingUids.removeAll(arrayList);

                if (arrayList.isEmpty()) {
                    if (uids.size() == 1) {
                        // The loading dialog is left open here; MarkdownUtils$1$1 closes it once
                        // the name request answers.
                        new NameEvent(activity, new MarkdownUtils$1$1(this)).requestName(conversation.conversationId(), ConversationUtils.getNameContext(conversation), ((Long) uids.get(0))
                                .longValue(), ConversationUtils.getNameScheme(conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY.CHAT));
                    } else {
                        MarkdownUtils.dismissLoadingDialog(activity);
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
                        builder.setMessage(R.string.dt_members_not_in_group);
                        builder.setPositiveButton(R.string.dt_common_i_know, null);
                        builder.show();
                    }
                    return;
                }
                MarkdownUtils.dismissLoadingDialog(activity);
                Activity activity = this.activity;
                String conversationId = conversation.conversationId();
                String str = (String) extras.get("group_add_member_inviter");
                // The page opens only with an activity, a non-empty conversation id and at least
                // one matching uid; the last condition always holds after the empty check above.
                if (activity != null && !TextUtils.isEmpty(conversationId) && !arrayList.isEmpty()) {
                    TrackerManager.obtain(activity).from(activity)
                            .to("https://qr.app.example/page/remove_my_added_members_internal", new MarkdownUtils$2(conversationId, arrayList, remainingUids, str));
                }
            }
        }
    }

    @Override
    public final void onException(String code, String reason) {
        MarkdownUtils.dismissLoadingDialog(activity);
        ActivityUtils2.showError(code, reason);
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}

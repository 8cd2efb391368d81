package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.android.dingtalkim.base.config.ConversationPlusConfig;

/**
 * The class bill's entry when the class's toolbar names no bill of its own: it opens the class bill
 * mini app of the chat's org.
 */
class DefaultChatEntry extends EduGroupEntry {
    DefaultChatEntry(Activity activity, IChatMsgView view) {
        super(activity, view, ConversationPlusConfig.EntryType.GroupBill, "https://gw.alicdn.com/tfs/TB1SmHFalv0gK0jSZKbXXbK2FXa-128-128.png",
                ResourceUtils4.getString(AppResources5.StringRes.dt_pay_class_bill_pay),
                "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=2018092561515364&query=corpId%3D${corpId}%26lwfrom%3D${lwfrom}");
    }
}

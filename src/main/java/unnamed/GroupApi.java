package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.VerifyModel;
import com.alibaba.wukong.im.ConversationCard;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/** Group calls of the chat module. */
public class GroupApi {
    private static final GroupApi INSTANCE = new GroupApi();

    public static GroupApi getInstance() {
        return INSTANCE;
    }

    /**
     * The scheme of the org invitation that a group qr code carries (the group's "orgInviteScheme"
     * extension), to join the org the group belongs to; null when the group has none.
     */
    public void getOrgInviteInfoByQrcode(String qrcode, final ApiEventListener listener) {
        VerifyModel model = new VerifyModel();
        model.code = qrcode;
        IMEngine.getIMService(ConversationService.class).verifyCodeV2(new Callback<ConversationCard>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(ConversationCard card) {
                listener.onDataReceived(card == null ? null : card.getConversation().extension("orgInviteScheme"));
            }

            @Override
            public void onException(String code, String reason) {
                listener.onException(code, reason);
            }

            @Override
            public void onProgress(ConversationCard data, int progress) {
            }
        }, model);
    }

    /**
     * Clears the mark of a group the person joined lately; the messaging server keeps no such mark
     * (ConversationUtils.isFirstJoinGroup), so there is nothing to clear and the call succeeds.
     */
    public void clearGroupFirstJoin(String cid, ApiEventListener listener) {
        if (listener != null) {
            listener.onDataReceived(null);
        }
    }
}

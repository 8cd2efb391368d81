package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.setting.ConversationSettingContract;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Member;

/**
 * Sends the group settings screen's changes to the server and shows the result on the screen;
 * a refused change is shown rolled back.
 */
public class ConversationSettingPresenter implements ConversationSettingContract.Presenter {
    private Conversation conversation;
    private final ConversationSettingContract.View view;

    public ConversationSettingPresenter(Conversation conversation, ConversationSettingContract.View view) {
        this.conversation = conversation;
        this.view = view;
    }

    @Override
    public void setAtAllRestrictedToAdmin(final boolean restricted) {
        conversation.updateExtension("atAllType", restricted ? "1" : "0", new Result() {
            @Override
            public void onException(String code, String reason) {
                view.showAtAllRestrictedToAdmin(!restricted);
            }
        });
    }

    @Override
    public void clickGroupIdSearchableToggle(Member.RoleType roleType) {
        // Making the group searchable is confirmed first; hiding it is sent at once.
        boolean searchable = !isSearchable();
        if (searchable) {
            view.showSearchableFirstTip(true, !ConversationUtils.isOrgGroup(conversation));
        } else {
            setGroupIdSearchable(false, roleType);
        }
    }

    @Override
    public void checkGroupIdShow(final Member.RoleType roleType) {
        conversation.genGroupId(new Callback<String>() {
            @Override
            public void onSuccess(String groupId) {
                view.showGroupIdSearchable(ConversationPermissions2.hasPermission(roleType, conversation, true), isSearchable(), NumberUtils.parseLong(groupId, 0L));
                view.showSearchableTip(!ConversationUtils.isOrgGroup(conversation));
            }

            @Override
            public void onException(String code, String reason) {
                view.showGroupIdSearchable(false, false, 0L);
            }

            @Override
            public void onProgress(String data, int progress) {
            }
        });
    }

    @Override
    public void setGroupIdSearchable(final boolean searchable, final Member.RoleType roleType) {
        conversation.updateSearchable(new Result() {
            @Override
            public void onSuccess(Void data) {
                conversation.sync();
                checkGroupIdShow(roleType);
            }
        }, searchable, true);
    }

    @Override
    public void setSyncFilesToSpace(final boolean sync) {
        conversation.updateExtension("orgGroupSync", sync ? "1" : "0", new Result() {
            @Override
            public void onSuccess(Void data) {
                view.showSyncFilesToSpaceStatus(sync);
            }

            @Override
            public void onException(String code, String reason) {
                view.showSyncFilesToSpaceStatus(!sync);
            }
        });
    }

    /** The screen's bill switch is on while the group bill is off (see GroupBillUtils.isBillEnabled). */
    @Override
    public void setGroupBillEnable(final boolean switchOn) {
        conversation.updateExtension("groupBill", switchOn ? "0" : "1", new Result() {
            @Override
            public void onSuccess(Void data) {
                view.showGroupBillSwitch(switchOn);
            }

            @Override
            public void onException(String code, String reason) {
                view.showGroupBillSwitch(!switchOn);
            }
        });
    }

    @Override
    public void sync(Conversation conversation) {
        if (conversation != null) {
            this.conversation = conversation;
        }
    }

    private boolean isSearchable() {
        return "1".equals(conversation.extension("searchable"));
    }

    private abstract static class Result implements Callback<Void> {
        @Override
        public void onSuccess(Void data) {
        }

        @Override
        public void onException(String code, String reason) {
            AppLogger.log("im", "ConversationSettingPresenter", StringUtils2.concat("update failed:", code, ", ", reason));
        }

        @Override
        public void onProgress(Void data, int progress) {
        }
    }
}

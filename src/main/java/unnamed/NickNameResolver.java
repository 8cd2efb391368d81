package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.GroupNickService;
import com.alibaba.wukong.im.IMEngine;

/** Who the live's user is: the name they go by in a chat (the group nickname there, else the account's nickname), their current org. */
public final class NickNameResolver {
    private NickNameResolver() {
    }

    public static String getNick(String cid) {
        String nick = null;
        if (!TextUtils.isEmpty(cid)) {
            GroupNickObject groupNick = IMEngine.getIMService(GroupNickService.class).getGroupNickSync(cid, AccountManager2.getInstance().getUid(), true);
            nick = groupNick != null ? groupNick.getGroupNick() : null;
        }
        return TextUtils.isEmpty(nick) ? AccountManager2.getInstance().getNickname() : nick;
    }

    /** The org the user works in now, or -1 when none. */
    public static long getOrgId() {
        return HomeTabUtils.getCurrentOrgId();
    }
}

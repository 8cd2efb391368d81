package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.template.UiTemplate;

/** The member's tags in the conference's wording (UiTemplate): a class's host is its teacher. */
public final class MemberTagTemplate {
    private MemberTagTemplate() {
    }

    public static String getMemberTag(IConfSession session, ConfMember member) {
        return ConfMemberTagUtils.getMemberTag(member, UiTemplate.forSession(session).getString(UiTemplate.UiTemplateKey.STRING_MEMBER_TAG_HOST));
    }
}

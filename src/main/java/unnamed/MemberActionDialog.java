package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

/** What may be done to a member of the gallery: a member not in the meeting can be called. */
public final class MemberActionDialog {
    private MemberActionDialog() {
    }

    public static void show(final Context context, FragmentManager fragmentManager, final IConfSession session, final ConfMember member, final String spm) {
        if (context == null || member == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(member.getUid());
        if (member.getAttendState() != ConfMember.AttendState.Active && !member.isSelf()) {
            builder.setItems(new CharSequence[]{context.getString(R.string.dt_conf_callselect_btn_make_call)}, (dialog, which) ->
                    CallMemberHelper.callMember(context, session, member, spm));
        }
        builder.show();
    }
}

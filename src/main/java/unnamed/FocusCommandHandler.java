/*
 * Handles focus commands from a conference session. It reads the user agent from the command and
 * finds the session member whose session id matches that agent's participant id. It then makes
 * that member the focused one and switches the display to gallery mode.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.moziapp.extra.DisplayModeManager;
import com.alibaba.android.moziapp.extra.FocusManager;
import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.utils.Filter;

public class FocusCommandHandler extends BaseCommandHandler {
    public FocusCommandHandler() {
        super(ConfCommand.CommandType.Focus);
    }

    @Override
    public final void handle(IConfSession session, ConfCommand command) {
        if (session == null || command == null) {
            return;
        }
        // A command without a parseable user agent skips the member lookup and passes null as the
        // member to focus.
        final UserAgent userAgent = CommandParser.parseUserAgent(command);
        applyFocus(session, userAgent == null ? null : session.getMember(new Filter() {
            @Override
            public final boolean filter(Object o) {
                ConfMember confMember = (ConfMember) o;
                return confMember != null && TextUtils.equals(confMember.getSessionId(), userAgent.participantId);
            }
        }));
    }

    public void applyFocus(IConfSession session, ConfMember confMember) {
        if (session == null) {
            return;
        }
        // Focus is set before the display mode switches. Either manager may be missing for the
        // session, and each step is skipped on its own when it is.
        FocusManager focusManager = FocusManager.getInstance(session);
        if (focusManager != null) {
            focusManager.setFocusedMember(confMember);
        }
        DisplayModeManager displayModeManager = DisplayModeManager.getInstance(session);
        if (displayModeManager != null) {
            displayModeManager.switchDisplayMode(DisplayModeManager.DisplayMode.Gallery);
        }
    }
}

package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** The server's "ConvMemberLocalVersion" commands, heard through the messaging SDK's command channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class GroupMemberCommandHandlerTest {
    private static final long OWNER = 7301L;
    private static final long ME = 7302L;
    private static final long OTHER = 7303L;
    private static final String TRACE = "im/GroupMemberCmdUtil";

    private String cid;

    @Before
    public void setUp() throws Exception {
        cid = ImServer.get().createGroup(OWNER, "Command group", null, 0, Arrays.asList(OWNER, ME, OTHER), null).cid;
        AuthService.getInstance().autoLogin(ME);
    }

    @After
    public void tearDown() {
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "member_version_support_cmd_android", "false");
        AuthService.getInstance().autoLogin(0L);
    }

    private String traceAfter(String type) {
        ShadowLog.clear();
        WKManager.onCommand(new CommandEvent("ConvMemberLocalVersion", "{\"cid\":\"" + cid + "\",\"type\":\"" + type + "\"}"));
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TRACE)) {
            text.append(item.msg);
        }
        return text.toString();
    }

    @Test
    public void printCommandsTraceTheGroupsMembersOnceTheSwitchIsOn() {
        // switch off: the IM start registers no listener, so a command leaves no trace
        GroupMemberCommandHandler.registerCommandListener();
        assertTrue(traceAfter("printAll").isEmpty());

        GaeaConfigInterface.getInstance().updateModuleConfig("im", "member_version_support_cmd_android", "true");
        GroupMemberCommandHandler.registerCommandListener();

        String print = traceAfter("print");
        assertTrue(print, print.contains("memberSize=3"));
        assertTrue(print, print.contains("owner uid=" + OWNER));
        assertFalse(print, print.contains("normal uid="));

        String all = traceAfter("printAll");
        assertTrue(all, all.contains("owner uid=" + OWNER));
        assertTrue(all, all.contains("normal uid=" + ME));
        assertTrue(all, all.contains("normal uid=" + OTHER));

        // a type it does not know, or a group the person can't see, leaves no trace
        assertTrue(traceAfter("dump").isEmpty());
        cid = "no-such-group";
        assertTrue(traceAfter("printAll").isEmpty());
    }
}

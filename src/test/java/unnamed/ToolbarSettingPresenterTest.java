package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.android.dingtalkim.chat.toolbar.presenter.ToolbarSettingContract;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ToolbarSettingPresenterTest {
    private final List<Object> shown = new ArrayList<Object>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ToolbarSettingPresenter presenter = new ToolbarSettingPresenter(new ToolbarSettingContract.View() {
        public void onShowToolbarSetting(Conversation conversation, ToolbarSetting setting) { shown.add(setting.isOn()); }
        public void onUpdateToolbarStatus(boolean open) { shown.add("status " + open); }
        public Activity getActivity() { return activity; }
    });

    /** The owner's switch holds on the server; a member's is refused and the switch goes back. */
    @Test
    public void ownerSwitchHoldsAndMemberSwitchRollsBack() {
        AuthService.getInstance().autoLogin(3001L);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Team");
        params.setOpenIds(Arrays.asList(3001L, 3002L));
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            public void onSuccess(Conversation c) { created[0] = c; }
            public void onException(String code, String reason) { }
            public void onProgress(Conversation c, int p) { }
        }, params);
        shadowOf(Looper.getMainLooper()).idle();

        presenter.updateToolbarStatus(created[0], true);
        presenter.loadToolbarSetting(created[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.<Object>asList("status true", true), shown);

        shown.clear();
        AuthService.getInstance().autoLogin(3002L);
        presenter.updateToolbarStatus(created[0], false);
        presenter.loadToolbarSetting(created[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.<Object>asList("status true", true), shown);
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
    }
}

package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkim.session.header.ISessionHeaderManager;
import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MailTopTipPluginTest {

    /** The mail module's tip shows in the home session; cancelling another mail leaves it, cancelling its own removes it. */
    @Test
    public void mailTipIsShownAndRemovedByItsOwnMail() {
        final Map<HeaderSlot, SessionHeaderHolder> shown = new HashMap<>();
        final ISessionHeaderManager manager = new ISessionHeaderManager() {
            public void addHeaderView(HeaderSlot slot) {
                addHeaderView(slot, null);
            }

            public void removeHeaderView(HeaderSlot slot) {
                shown.remove(slot);
            }

            public void addHeaderView(HeaderSlot slot, Object data) {
                SessionHeaderHolder holder = new SessionHeaderHolder() {
                    protected View onCreateView(Activity activity, ViewGroup parent) {
                        return null;
                    }
                };
                holder.bindData(data);
                shown.put(slot, holder);
            }

            public SessionHeaderHolder getHeaderHolder(HeaderSlot slot) {
                return shown.get(slot);
            }
        };
        MailTopTipPlugin plugin = new MailTopTipPlugin();
        plugin.attach(new SessionHeaderHost() {
            public Activity getActivity() {
                return null;
            }

            public boolean isHomeSession() {
                return true;
            }

            public ISessionHeaderManager getSessionHeaderManager() {
                return manager;
            }

            public void reInitStickView() {
            }

            public com.alibaba.android.dingtalkim.session.header.deploy.expert.VoiceRecordManager getVoiceRecordManager() {
                return null;
            }
        });
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.sendBroadcastSync(new Intent("action_mail_to_im_top_tip").putExtra("intent_key_mail_account_name", "a@b.com")
                .putExtra("intent_key_mail_subject", "Hello").putExtra("intent_key_mail_msg_id", 7L));
        assertEquals("Hello", ((MailTipHeaderData) shown.get(HeaderSlot.SLOT_LOWER_L).data).mailSubject);

        broadcasts.sendBroadcastSync(new Intent("action_mail_cancel_im_top_tip").putExtra("intent_key_mail_account_name", "a@b.com")
                .putExtra("intent_key_mail_msg_id", 8L));
        assertEquals(7L, ((MailTipHeaderData) shown.get(HeaderSlot.SLOT_LOWER_L).data).msgId);

        broadcasts.sendBroadcastSync(new Intent("action_mail_cancel_im_top_tip").putExtra("intent_key_mail_account_name", "a@b.com")
                .putExtra("intent_key_mail_msg_id", 7L));
        assertNull(shown.get(HeaderSlot.SLOT_LOWER_L));
        plugin.onDestroy();
    }
}

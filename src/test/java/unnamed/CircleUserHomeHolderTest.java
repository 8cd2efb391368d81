package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCPersonalPageResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCUserFollowIService;
import com.alibaba.android.dingtalk.circle.server.FeedServer;
import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The header of another person's home page: following him through the feed server turns the
 * button to "Followed", unfollowing turns it back; one's own page shows only the edit button. A
 * follow the server refuses leaves the button and tells no other page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CircleUserHomeHolderTest {

    @Test
    public void followingAPersonFromHisHeader() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = LayoutInflater.from(activity).inflate(R.layout.item_profession_circle_user_home_header, null);
        activity.setContentView(view);
        CircleUserHomeHolder holder = new CircleUserHomeHolder(view, null);
        CCPersonalPageResponseObject page = new CCPersonalPageResponseObject();
        page.uid = 4242L;
        page.nick = "Lin";
        ContentObject header = new ContentObject();
        header.customHeaderData = page;
        holder.bindItem(new ComponentItem<ContentObject>(header));

        TextView followText = view.findViewById(R.id.ipcuhh_follow_text);
        assertEquals("Lin", ((TextView) view.findViewById(R.id.ipcuhh_nick)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.ipcuhh_edit).getVisibility());
        assertEquals("Follow", followText.getText().toString());

        view.findViewById(R.id.ipcuhh_follow_bt).performClick();
        waitFor(followText, "Followed");
        assertEquals(true, page.beenFollowed);

        view.findViewById(R.id.ipcuhh_follow_bt).performClick();
        waitFor(followText, "Follow");
        assertEquals(false, page.beenFollowed);

        page.isMyself = true;
        holder.bindItem(new ComponentItem<ContentObject>(header));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ipcuhh_edit).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ipcuhh_follow_bt).getVisibility());
    }

    @Test
    public void aFollowTheServerRefusesIsNotBroadcast() throws Exception {
        final List<FollowStatusEvent> events = new ArrayList<FollowStatusEvent>();
        CircleUpdateAdapter listener = new CircleUpdateAdapter() {
            @Override
            public void onUserFollowStatusChanged(FollowStatusEvent event) {
                events.add(event);
            }
        };
        final boolean[] answered = new boolean[1];
        LwpServer.get().register("/r/CCUserFollowIService/follow", new LwpServer.Handler() {
            @Override
            public Response handle(Request request) {
                answered[0] = true;
                return Response.response(request, Constants.Status.BAD_REQUEST).build();
            }
        });
        CircleEventBus.getInstance().register(listener);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            View view = LayoutInflater.from(activity).inflate(R.layout.item_profession_circle_user_home_header, null);
            activity.setContentView(view);
            CircleUserHomeHolder holder = new CircleUserHomeHolder(view, null);
            CCPersonalPageResponseObject page = new CCPersonalPageResponseObject();
            page.uid = 4243L;
            ContentObject header = new ContentObject();
            header.customHeaderData = page;
            holder.bindItem(new ComponentItem<ContentObject>(header));

            view.findViewById(R.id.ipcuhh_follow_bt).performClick();
            for (int i = 0; i < 300 && !answered[0]; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertEquals(true, answered[0]);
            assertEquals(false, page.beenFollowed);
            assertEquals(0, events.size());
        } finally {
            CircleEventBus.getInstance().unregister(listener);
            LwpServer.get().register("/r/CCUserFollowIService/follow", new LwpServer.Handler() {
                @Override
                public Response handle(Request request) {
                    try {
                        return UserServer.call(request, CCUserFollowIService.class.getMethod("follow", Long.class, RequestHandler.class), FeedServer.get());
                    } catch (NoSuchMethodException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
    }

    private static void waitFor(TextView text, String expected) throws InterruptedException {
        for (int i = 0; i < 300 && !expected.equals(text.getText().toString()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(expected, text.getText().toString());
    }
}

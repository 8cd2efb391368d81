package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.views.calendar.UniformGridView;
import com.alibaba.android.oa.model.calendar.ManagerCalLinkObject;
import com.alibaba.android.oa.model.calendar.ManagerCalTabObject;
import com.alibaba.android.oa.model.calendar.ManagerCalTextObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** The manager calendar tab's avatar block: its header, the people it counts in a grid, a tap opening its link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CalendarAvatarItemTest {

    private static OrgNodeItemObject person(String nick) {
        OrgNodeItemObject node = new OrgNodeItemObject();
        node.nodeType = OrgNodeItemObject.NodeType.EMPLOYEE;
        node.userProfileObject = new UserProfileObject();
        node.userProfileObject.nick = nick;
        return node;
    }

    @Test
    public void theBlockShowsTheCountedPeopleUnderItsHeaderAndACellOpensItsLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ManagerCalTabObject block = new ManagerCalTabObject();
        ManagerCalTextObject header = new ManagerCalTextObject();
        header.mContent = "On leave today";
        block.mTextModels = Collections.singletonList(header);
        block.mOrgNodes = new ArrayList<>();
        for (String nick : new String[]{"Ann", "Bo", "Cy", "Di", "Ed", "Flo", "Gus"}) {
            block.mOrgNodes.add(person(nick));
        }
        block.mOrgNodeNum = 6;
        block.mLinkModel = new ManagerCalLinkObject();
        block.mLinkModel.mLink = "dingtalk://dingtalkclient/page/calendarHome";

        View view = new CalendarAvatarItem().buildView(activity, block);
        assertEquals("On leave today", ((TextView) view.findViewById(R.id.calendar_avatar_header)).getText().toString());
        UniformGridView grid = (UniformGridView) view.findViewById(R.id.calendar_avatar_content);
        assertEquals(2, grid.getChildCount());
        ViewGroup secondRow = (ViewGroup) grid.getChildAt(1);
        assertEquals(1, secondRow.getChildCount());
        assertEquals("Flo", ((TextView) secondRow.getChildAt(0).findViewById(R.id.calendar_avatar_name)).getText().toString());

        secondRow.getChildAt(0).performClick();
        assertEquals("dingtalk://dingtalkclient/page/calendarHome", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

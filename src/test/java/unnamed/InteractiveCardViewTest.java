package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.idl.models.ActionParam;
import com.alibaba.android.search.server.SearchActionServer;
import com.alibaba.fastjson.JSON;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A search result's interactive card: it is shown in its container, and its "feedback" action opens the
 * drop-down whose "dislike" choices are sent to the search action service once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class InteractiveCardViewTest {

    @Test
    public void feedbackChoiceIsSentFromTheCardsDropDown() {
        AuthService.getInstance().autoLogin(4201L);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        FrameLayout row = new FrameLayout(activity);
        activity.setContentView(row);

        SearchInteractiveCardInfo info = new SearchInteractiveCardInfo();
        info.uniqueId = "card-1";
        info.widgetName = "weather";
        info.renderInfo = new SearchRenderInfo("r1", "card");
        info.setBaseModel(new BaseModel("r1", "card", "Weather"));
        info.setBaseTemplateViewHolder(new BaseTemplateViewHolder(row) { });

        InteractiveCardView cardView = new InteractiveCardView(activity, container, "search");
        cardView.setCardInfo(info);
        assertEquals(1, container.getChildCount());
        assertTrue(info.getCardId() > 0);

        cardView.onCallbackData("card-1", JSON.parseObject("{\"localData\":{\"searchAction\":{\"link\":"
                + "\"dingtalk://dingtalkclient/action/search_card_action?action=feedback\"}}}"));
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.alibaba.android.rimet.R.id.ly_close).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(com.alibaba.android.rimet.R.id.ly_page_2).getVisibility());

        LinearLayout lines = (LinearLayout) dialog.findViewById(com.alibaba.android.rimet.R.id.ly_feedback_container);
        ((LinearLayout) lines.getChildAt(0)).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        // The first choice ("unlike brand", code 1001, with the keyword) was kept: sent again, it is refused.
        com.alibaba.fastjson.JSONObject arg = new com.alibaba.fastjson.JSONObject();
        arg.put("keyword", null);
        assertFalse(SearchActionServer.get().doAction(4201L, new ActionParam("1001", arg.toJSONString())).isSuccess);
    }
}

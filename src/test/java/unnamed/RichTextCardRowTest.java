package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.chatlistdetail.viewmodel.ChatDetailModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * A rich text message of a chat record shows as a card row: the data center holds its content, and
 * what its card reports folds it out and has the chat laid out again only when the height changed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class RichTextCardRowTest {

    @Test
    public void aRichTextCardUnfoldsAndRelaysOutTheChatOnlyWhenItsHeightChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String payload = "{\"contents\":[{\"type\":\"markdown\",\"text\":{\"items\":[{\"type\":\"text\",\"data\":{\"text\":\"hello\"}}]}}]}";
        MessageImpl message = MessageImpl.newInstance();
        message.mMid = 7701L;
        message.mContent = new MessageContent.RichTextMessageContent() {
            @Override
            public String getPayloadV2() {
                return payload;
            }

            @Override
            public int type() {
                return 0;
            }
        };
        ChatDetailModel model = new ChatDetailModel();
        model.message = message;
        final int[] refreshes = {0};
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes[0]++;
            }
        }, new IntentFilter("com.workapp.msg.update"));

        ChatDetailAdapter adapter = new ChatDetailAdapter(activity, null, Collections.singletonList(model));
        View row = adapter.getView(0, null, new ListView(activity));

        assertEquals(1, adapter.visibleItems.size());
        RichTextCardViewHolder holder = adapter.visibleItems.iterator().next();
        assertTrue(holder instanceof RichTextV2ViewHolder);
        assertEquals(7701L, holder.cardView.getCardId());
        assertEquals(holder.cardView.getView().getParent(), row.findViewById(R.id.card_view_container));
        CardData card = CardDataCenter.getInstance().getCard(7701L);
        assertTrue(card.content, card.content.contains("hello") && !card.expanded);

        JSONObject expand = new JSONObject();
        expand.put("cardId", "7701");
        expand.put("action", "expand");
        expand.put("height", 480);
        holder.cardView.cardCallbackListener.onCallbackData("7701", expand);
        ShadowLooper.idleMainLooper();
        assertTrue(card.expanded);
        assertEquals(1, refreshes[0]);

        JSONObject resize = new JSONObject();
        resize.put("cardId", "7701");
        resize.put("action", "onResize");
        resize.put("expand", 1);
        resize.put("height", 480);
        holder.cardView.cardCallbackListener.onCallbackData("7701", resize);
        ShadowLooper.idleMainLooper();
        assertEquals(1, refreshes[0]);
        // another card's report is not this row's
        resize.put("cardId", "9");
        resize.put("height", 600);
        holder.cardView.cardCallbackListener.onCallbackData("9", resize);
        ShadowLooper.idleMainLooper();
        assertEquals(1, refreshes[0]);
        assertEquals(480f, RichTextLimits.getCachedHeight(message), 0f);
        assertFalse(card.content.isEmpty());
    }
}

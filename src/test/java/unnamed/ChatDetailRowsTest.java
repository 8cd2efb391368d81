package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.chatlistdetail.viewmodel.ChatDetailModel;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.server.ImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The rows of a chat's message search detail: a long text shows the part around the keyword,
 * highlighted, under "sender > chat", and its arrow expands it to the whole text (kept with the
 * message); the search highlight cuts a long text around the found words; a search file row opens
 * nothing itself and a search picture keeps to the rows' height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChatDetailRowsTest {
    private static final long ME = 3201L;
    private static final long OTHER = 3202L;

    @Test
    public void aLongTextShowsItsKeywordHighlightedUnderSenderAndChatAndExpandsOnItsArrow() throws Exception {
        AuthService.getInstance().autoLogin(ME);
        ImServer.Conv conv = ImServer.get().createGroup(ME, "Rows", null, 0, Arrays.asList(ME, OTHER), null);
        Conversation group = ConversationImpl.from(ImServer.get().getConversation(ME, conv.cid));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            text.append("words ");
        }
        text.append("needle");
        for (int i = 0; i < 150; i++) {
            text.append(" more");
        }
        ChatDetailModel model = new ChatDetailModel();
        model.senderId = OTHER;
        model.senderName = "Ann";
        model.content = text.toString();
        model.keyword = "Needle";
        model.message = MessageImpl.newInstance();

        ChatDetailItemView row = new ChatDetailItemView(activity, new TextItemView(activity));
        View view = row.inflateView(activity);
        row.bindConversation(group);
        row.bindModel(model);
        row.bindView(view, false);

        assertEquals("Ann > Rows", ((TextView) view.findViewById(R.id.tv_chat_detail_title)).getText().toString());
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        String shown = content.getText().toString();
        assertTrue(shown, shown.startsWith("…") && shown.endsWith("…"));
        int at = shown.indexOf("needle");
        ForegroundColorSpan[] spans = ((Spanned) content.getText()).getSpans(at, at + 6, ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(at, ((Spanned) content.getText()).getSpanStart(spans[0]));
        View arrow = view.findViewById(R.id.iv_expand);
        assertEquals(View.VISIBLE, arrow.getVisibility());

        arrow.performClick();
        assertEquals(text + " ", content.getText().toString());
        assertEquals(Boolean.TRUE, model.message.getMemoryCache("msg_expand"));
        assertEquals(activity.getString(R.string.icon_up), ((TextView) arrow).getText().toString());
    }

    @Test
    public void theHighlightCutsALongTextAroundTheFoundWordsAndMarksThem() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            text.append("abcde");
        }
        text.append("Key");
        text.append("xyz");
        CharSequence marked = HighlightUtils.highlightWithColor(TextTruncator.truncate(text.toString(), "key", 40), 0xFFFF0000);
        String shown = marked.toString();
        assertEquals(41, shown.length());
        assertTrue(shown, shown.startsWith("…") && shown.endsWith("Keyxyz"));
        ForegroundColorSpan[] spans = ((Spanned) marked).getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(shown.indexOf("Key"), ((Spanned) marked).getSpanStart(spans[0]));

        // the server's own marks are kept, whatever the keyword
        assertTrue(HighlightUtils.containsKeyword("a <red>b</red> c", "zzz"));
        assertEquals("plain", HighlightUtils.applyHighlight("plain", "", null));
        CharSequence applied = HighlightUtils.applyHighlight("one Two two", "two", new HighlightUtils.SpanProvider() {
            @Override
            public Object createSpan() {
                return new ForegroundColorSpan(0xFF00FF00);
            }
        });
        assertEquals("one Two two", applied.toString());
        assertEquals(2, ((Spanned) applied).getSpans(0, applied.length(), ForegroundColorSpan.class).length);
    }

    @Test
    public void aSearchFileRowHidesItsArrowAndOpensNothingAndASearchPictureIsCapped() throws Exception {
        AuthService.getInstance().autoLogin(ME);
        ImServer.Conv conv = ImServer.get().createGroup(ME, "Files", null, 0, Arrays.asList(ME, OTHER), null);
        Conversation group = ConversationImpl.from(ImServer.get().getConversation(ME, conv.cid));
        ImServer.Msg sent = ImServer.get().sendMessage(OTHER, group.conversationId(), 4, "plan.pdf");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatDetailModel model = new ChatDetailModel();
        model.message = MessageImpl.from(sent, group);
        model.senderName = "Ann";
        model.title = "plan.pdf";
        model.content = "the plan";

        ChatDetailItemView fileRow = new ChatDetailItemView(activity, new FileItemView(activity));
        View fileView = fileRow.inflateView(activity);
        fileRow.bindModel(model);
        fileRow.bindView(fileView, false);
        assertEquals("Ann", ((TextView) fileView.findViewById(R.id.tv_chat_detail_title)).getText().toString());
        assertEquals("plan.pdf", ((TextView) fileView.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals(View.GONE, fileView.findViewById(R.id.iv_file_indicator).getVisibility());
        assertFalse(fileView.isClickable());
        assertFalse(fileView.hasOnClickListeners());

        ChatDetailItemView imageRow = new ChatDetailItemView(activity, new ImageItemView(activity));
        View imageView = imageRow.inflateView(activity);
        imageRow.bindModel(model);
        imageRow.bindView(imageView, false);
        ImageView picture = (ImageView) imageView.findViewById(R.id.iv_chat_detail_image);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.search_img_view_holder_max_height), picture.getMaxHeight());
    }
}

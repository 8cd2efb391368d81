package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkim.base.markdown.IMdBizProvider;
import com.alibaba.android.dingtalkim.mdrender.layout.LayoutNodeRendererContext;
import com.alibaba.android.dingtalkim.mdrender.layout.LayoutRender;
import com.alibaba.android.dingtalkim.mdrender.scheme.MdParams;
import com.alibaba.android.dingtalkim.mdrender.scheme.MdUrlDispatcher;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.MessageContent;

/**
 * A robot markdown message's row: its markdown laid out as its blocks (`LayoutRender`) in the row's content, as the
 * chat lays it out; a tap on one of its links goes through the markdown link dispatcher. The markdown provider of the
 * row's business is kept for the holders it is handed on to.
 */
public class MarkdownItemBase extends BaseChatViewHolder {

    private final MdRenderCacher mdRenderCacher = new MdRenderCacher();

    public MarkdownItemBase(Activity activity, IMdBizProvider provider) {
        super(activity);
        this.mdBizProvider = provider;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chat_detail_item_markdown;
    }

    @Override
    protected void bindView(View view, boolean expanded) {
        View content = activity == null ? null : activity.findViewById(R.id.ll_md_core_content);
        if (!(content instanceof ViewGroup) || message == null
                || !(message.messageContent() instanceof MessageContent.RobotMarkdownContent)) {
            return;
        }
        String markdown = ((MessageContent.RobotMarkdownContent) message.messageContent()).text();
        LayoutRender render = new LayoutRender.Builder().createRenderer(context,
                (ImageMagician) Doraemon.getArtifact("IMAGE"), null, new LayoutNodeRendererContext.LinkClickListener() {
                    @Override
                    public void onUrlClickedListener(long messageId, String linkUrl) {
                        MdUrlDispatcher.dispatch(new MdParams.Builder(context).conversation(conversation)
                                .targetId(messageId).url(linkUrl).params);
                    }
                }, null, null);
        boolean left = message.senderId() != AuthService.getInstance().getOpenId();
        ((ViewGroup) content).removeAllViews();
        ((ViewGroup) content).addView(render.buildLayout(mdRenderCacher.getDocument(message.messageId(), markdown),
                message.messageId(), message, null, MarkdownViewFactory.getRenderStyle(message), left, mdRenderCacher,
                markdown));
    }
}

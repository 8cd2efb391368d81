/*
 * Base class for scene renderers. It holds the conversation, its id and a message sender, and
 * passes animation and show/dismiss events to an optional RenderListener. The message hooks and
 * reset do nothing, so subclasses override only what they need; getState is left to each subclass.
 */
package unnamed;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.imtools.scene.SceneRender;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;

import java.util.List;

public abstract class AbstractSceneRender implements SceneRender {
    protected Conversation conversation;
    protected String conversationId;

    protected ChatMessageSender messageSender;

    private RenderListener renderListener;

    public final void setMessageSender(ChatMessageSender messageSender) {
        this.messageSender = messageSender;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
        // The id is derived again on each call, so a null conversation also clears conversationId
        // and the two fields never disagree.
        this.conversationId = (null == this.conversation? null : this.conversation.conversationId());
    }

    @Override
    public void setRenderListener(RenderListener listener){
        this.renderListener = listener;
    }

    /**
     * Does nothing here; subclasses that react to incoming messages override it.
     */
    public void onMessages(List<Message> messages) {

    }

    public void onMessagesWithType(List<Message> messages, MessageListener.DataType type) {

    }

    public void reset() {

    }

    /**
     * Each notify method does nothing while no listener has been set.
     */
    protected final void notifyAnimatingStart(){
        if (renderListener != null) {
            renderListener.onAnimatingStart();
        }
    }

    protected final void notifyAnimatingEnd(){
        if (renderListener != null) {
            renderListener.onAnimatingEnd();
        }
    }

    protected final void notifyRequestShow(){
        if (renderListener != null) {
            renderListener.requestShow();
        }
    }

    protected final void notifyRequestDismiss(){
        if (renderListener != null) {
            renderListener.requestDismiss();
        }
    }

    @Override
    public abstract STATE getState();
}

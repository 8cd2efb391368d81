/*
 * Parameters for topic navigation: the topic key and id are fixed at construction, and the public
 * fields are filled in by the caller, with the long fields left at 0 unless set.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

public final class ReplyParams {
    public final long topicId;
    public final String topicKey;
    public String text;
    public boolean flag;
    public long messageId;
    public long senderId;
    public long startTime;
    public long endTime;
    public Conversation conversation;
    public Message message;

    public ReplyParams(String topicKey, long topicId) {
        this.topicKey = topicKey;
        this.topicId = topicId;
    }
}

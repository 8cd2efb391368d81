/*
 * Markdown reply info for a red packet comment: each setCommentMsg call copies the text into the
 * held parameters and sends one comment through the RedPacketInterface singleton.
 */
package unnamed;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketCommentParams;
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo;

/**
 * 红包评论回复信息类
 * 继承自MarkdownReplyInfo，专门用于处理红包评论的回复
 */
public final class RedPacketCommentReplyInfo extends MarkdownReplyInfo {
    private final RedPacketCommentParams commentParams; // 评论参数，包含评论的具体信息

    /**
     * Keeps the caller's parameter object itself, so later setCommentMsg calls write into that
     * same object.
     */
    public RedPacketCommentReplyInfo(RedPacketCommentParams commentParams) {
        this.commentParams = commentParams;
    }

    /**
     * 重写setCommentMsg方法，在设置评论消息时触发红包评论发送
     * @param commentMsg 评论消息内容
     */
    @Override
    public final void setCommentMsg(String commentMsg) {
        // 调用父类方法设置评论消息
        super.setCommentMsg(commentMsg);
        
        // 更新评论参数中的消息内容
        commentParams.commentMsg = commentMsg;
        
        // 使用红包接口发送评论
        RedPacketInterface.getInstance().sendComment(this.commentParams);
    }
    
}

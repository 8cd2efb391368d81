package unnamed;

import com.alibaba.wukong.im.Conversation;

/**
 * The recruiting chats that gather others: the recruiter's and the student's. The messaging
 * server marks no conversation as one, so no chat of the build is.
 */
public class RecruitConversationChecker {

    public static boolean isHrAggregateConversation(Conversation conversation) {
        return false;
    }

    public static boolean isStudentAggregateConversation(Conversation conversation) {
        return false;
    }
}

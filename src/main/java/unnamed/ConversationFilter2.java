package unnamed;

import com.alibaba.wukong.im.Conversation;

/**
 * The kinds of conversation that the chat list files apart: campus recruiting, shopping, customer
 * and secondary-list chats. The messaging server marks no conversation as one of these kinds and no
 * file names the mark, so no conversation of the build is one; a conversation listed under a
 * secondary entrance carries that entrance's id.
 */
public class ConversationFilter2 {

    /** A campus recruiting chat on the recruiter's side. */
    public static boolean isCampusHr(Conversation conversation) {
        return false;
    }

    /** A campus recruiting chat on the student's side. */
    public static boolean isCampusStudent(Conversation conversation) {
        return false;
    }

    /** A shop's chat with a buyer. */
    public static boolean isShopping(Conversation conversation) {
        return false;
    }

    /** A chat with a customer of the person's org. */
    public static boolean isCustomerConversation(Conversation conversation) {
        return false;
    }

    /** A recruiter's recommended candidates' chat. */
    public static boolean isHrRecommendConversation(Conversation conversation) {
        return false;
    }

    /** The row of a secondary list: it opens the conversations of its entrance. */
    public static boolean isSecondaryListConversation(Conversation conversation) {
        return false;
    }

    /** Whether the entrance id names a secondary entrance (0 is the main list). */
    public static boolean isSecondaryEntrance(long entranceId) {
        return entranceId > 0;
    }
}

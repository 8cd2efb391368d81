/*
 * Supplies conversation titles from IMInterface, falling back to the caller's startingTitle when
 * that lookup returns null or empty.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationTitleProvider;

public final class LocaleTitleProvider implements ConversationTitleProvider {


	@Override
	public final String getLocaleTitle(Conversation conversation,
			String startingTitle) {
		String title = IMInterface.getInstance().getConversationTitle(conversation);
		if (TextUtils.isEmpty(title)) {
			title = startingTitle;
		}
		return title;
	}
}

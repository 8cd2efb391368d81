/*
 * Sets a group avatar view. A null or empty string shows the default group icon; anything else is
 * passed to loadImage.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

public final class GroupAvatarUtils {
    public static void setGroupAvatar(AvatarImageView avatarImageView, String str) {
        if (TextUtils.isEmpty(str)) {
            avatarImageView.setImageResource(ImResources.EmojiResourceIds.default_group_icon);
        } else {
            avatarImageView.loadImage(null, str, null);
        }
    }
}

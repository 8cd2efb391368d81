package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.rimet.R;

/**
 * The avatar at the start of the home header: shows the signed-in person and takes the clicks on
 * it. With the realm logo it stays hidden.
 */
public class HeaderLogoHelper {
    private final Context context;
    private final View contentView;
    public boolean isRealmLogo;

    public HeaderLogoHelper(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
    }

    public void refresh() {
        if (contentView == null) {
            return;
        }
        View avatarLayout = contentView.findViewById(R.id.h_head_logo_layout);
        if (avatarLayout != null) {
            avatarLayout.setVisibility(isRealmLogo ? View.GONE : View.VISIBLE);
        }
        View avatar = contentView.findViewById(R.id.h_avatar);
        UserProfileObject user = AccountManager2.getInstance().getUserObject();
        if (!isRealmLogo && avatar instanceof AvatarImageView && user != null) {
            ((AvatarImageView) avatar).setAvatar(user.nick, user.avatarMediaId);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        if (contentView != null) {
            contentView.setOnClickListener(listener);
        }
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        if (contentView != null) {
            contentView.setOnLongClickListener(listener);
        }
    }

    public void release() {
        if (contentView != null) {
            contentView.setOnClickListener(null);
            contentView.setOnLongClickListener(null);
        }
    }
}

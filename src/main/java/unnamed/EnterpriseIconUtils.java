package unnamed;

import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.Conversation;

/** The authentication icon of an org group (its "authIcon" extension) and its loading. */
public class EnterpriseIconUtils {
    private static final EnterpriseIconUtils INSTANCE = new EnterpriseIconUtils();

    public static EnterpriseIconUtils getInstance() {
        return INSTANCE;
    }

    public String getAuthIconUrl(Conversation conversation) {
        return conversation == null ? null : conversation.extension("authIcon");
    }

    public void loadIcon(ImageView view, String url) {
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        if (magician != null && view != null) {
            magician.setImageDrawable(view, url, null);
        }
    }
}

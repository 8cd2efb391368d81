package unnamed;

import android.content.Context;

import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.oabase.models.UserSpaceObject;

/**
 * The work tab's title and icon for what it shows. An org gives no title or icon of its own (null:
 * the tab keeps its own); the personal space is titled as such.
 */
public final class TabTitleResolver {
    public static String getTitle(OrgMicroAPPObject org, Context context) {
        return null;
    }

    public static String getIcon(OrgMicroAPPObject org) {
        return null;
    }

    public static String getTitle(UserSpaceObject space) {
        return ResourceUtils4.getString(com.taobao.taopai.sdk.R.string.personal_space_title);
    }
}

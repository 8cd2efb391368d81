package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

/**
 * The tab apps that the "home_data" config names by plug-in name. Each takes its app id, seat and
 * order from its config entry; the title is the app's own, or for a mini-app or page entry the
 * string its "iconText" names. Messages shows the chat list; the other pages (contacts, me, the
 * mini-app container) are in no file, so they give no content yet.
 */
public final class HomeConfigTabApps {
    private HomeConfigTabApps() {
    }

    abstract static class ConfigTabApp extends BaseHomeTab {
        @Override
        public IHomeTabApp.Content getContent() {
            return null;
        }

        String title(String resName) {
            Context context = AppContextHolder3.getInstance().getContext();
            int id = TextUtils.isEmpty(resName) ? 0 : context.getResources().getIdentifier(resName, "string", context.getPackageName());
            return id == 0 ? getAppId() : context.getString(id);
        }
    }

    @RegisterPlugin("home_im_tabApp")
    public static final class ImTabApp extends ConfigTabApp {
        private IHomeTabApp.Content content;

        /** The chat list (SessionFragmentImplV4), kept while the home screen lives. */
        @Override
        public IHomeTabApp.Content getContent() {
            if (content == null) {
                content = new IHomeTabApp.Content(null, new com.alibaba.android.dingtalkim.session.SessionFragmentImplV4());
            }
            return content;
        }

        @Override
        public String getTitle() {
            return title("dt_home_tab_im");
        }
    }

    @RegisterPlugin("home_contact_tabApp")
    public static final class ContactTabApp extends ConfigTabApp {
        @Override
        public String getTitle() {
            return title("tab_label_contact");
        }
    }

    @RegisterPlugin("home_mine_tabApp")
    public static final class MineTabApp extends ConfigTabApp {
        @Override
        public String getTitle() {
            return title("dt_home_tab_mine");
        }
    }

    @RegisterPlugin("home_eapp_tabApp")
    public static final class EappTabApp extends ConfigTabApp {
        @Override
        public String getTitle() {
            return title(attr("iconText", null));
        }
    }
}

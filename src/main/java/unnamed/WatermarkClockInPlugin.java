/*
 * Adds a statistics button to the picture viewer for images tagged as watermark clock-in photos.
 * onCreateView inflates the button hidden, along with a hidden tip. bindPluginContext shows the
 * button when the message extension "watermarkClockInTag" is "1", and it also shows the tip on the
 * first such display ever, which is remembered in preferences. Clicking the icon hides the tip,
 * logs the tap, and opens a mini-app statistics page with the conversation id and corp id as an
 * encoded query. getCorpId resolves the corp from the conversation's org id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.photoui.plugin.AbstractPicViewPlugin;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.im.Conversation;

import java.net.URLEncoder;

public final class WatermarkClockInPlugin extends AbstractPicViewPlugin {
    private IconFontTextView iconView;
    AbstractPicViewPlugin.PluginContext pluginContext;
    private View rootView;
    TextView statisticsTipView;

    @Override
    public final View onCreateView(Context context) {
        // With a null context, the earlier root is returned, which is null if none was created.
        if (context == null) {
            return this.rootView;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_pic_view_button_plugin, null);
        this.statisticsTipView = (TextView) inflate.findViewById(R.id.button_guide_tv);
        this.statisticsTipView.setText(R.string.dt_watermark_camera_statistic_tips);
        this.statisticsTipView.setVisibility(View.GONE);
        // Tapping the tip just hides it.
        this.statisticsTipView.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                if (WatermarkClockInPlugin.this.statisticsTipView != null) {
                    WatermarkClockInPlugin.this.statisticsTipView.setVisibility(View.GONE);
                }
            }
        });
        this.iconView = (IconFontTextView) inflate.findViewById(R.id.button_if);
        this.iconView.setText(R.string.icon_total_icon);
        inflate.setVisibility(View.GONE);
        this.rootView = inflate;
        return this.rootView;
    }

    @Override
    public final void bindPluginContext(AbstractPicViewPlugin.PluginContext pluginContext) {
        boolean isClockInImage;
        this.pluginContext = pluginContext;
        if (this.rootView != null) {
            // A null context hides the whole button.
            if (this.pluginContext == null) {
                this.rootView.setVisibility(View.GONE);
            } else {
                AbstractPicViewPlugin.PluginContext currentContext = this.pluginContext;
                if (currentContext.message == null) {
                    isClockInImage = false;
                } else {
                    // Comparing from the literal side makes a missing extension simply false.
                    isClockInImage = "1".equals(currentContext.message.extension("watermarkClockInTag"));
                }
                if (isClockInImage) {
                    this.rootView.setVisibility(View.VISIBLE);
                    if (this.statisticsTipView != null) {
                        // The tip is shown only the first time
                        boolean notClicked = PreferenceUtils.getBoolean("pref_key_watermark_clock_in_statistics_not_clicked", true);
                        // The flag is cleared the first time the tip is shown, so later binds keep
                        // it hidden.
                        if (notClicked) {
                            PreferenceUtils.putBoolean("pref_key_watermark_clock_in_statistics_not_clicked", false);
                        }
                        this.statisticsTipView.setVisibility(notClicked ? View.VISIBLE : View.GONE);
                    }
                } else {
                    this.rootView.setVisibility(View.GONE);
                }
            }
        }
        IconFontTextView iconFontTextView = this.iconView;
        if (iconFontTextView != null) {
            // Reinstalled on every bind; the handler reads the pluginContext field at click time.
            iconFontTextView.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View view) {
                    TrackerManager.getStatistics().ctrlClicked("watermark_clock_in_preview_statistics");
                    if (WatermarkClockInPlugin.this.statisticsTipView != null) {
                        WatermarkClockInPlugin.this.statisticsTipView.setVisibility(View.GONE);
                    }
                    if (WatermarkClockInPlugin.this.pluginContext != null) {
                        AbstractPicViewPlugin.PluginContext currentContext = WatermarkClockInPlugin.this.pluginContext;
                        // The id comes from the context's conversation first and falls back to the
                        // message's conversation when empty; it can still end up null.
                        String conversationId = currentContext.conversation != null ? currentContext.conversation.conversationId() : null;
                        if (TextUtils.isEmpty(conversationId) && currentContext.message != null && currentContext.message.conversation() != null) {
                            conversationId = currentContext.message.conversation().conversationId();
                        }
                        MiniAppUrlUtils.UrlBuilder urlBuilder = new MiniAppUrlUtils.UrlBuilder("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=MINI_APP_ID&containerType=miniapp", "pages/stat/index");
                        DDStringBuilder queryBuilder = DDStringBuilderProxy.getDDStringBuilder();
                        // Builds "cid=<id>&corpId=<corp>" and then encodes the whole string, so it
                        // travels as the single value of "query". For example, "cid=a&corpId=b"
                        // becomes "cid%3Da%26corpId%3Db".
                        queryBuilder.append("cid").append("=").append(conversationId).append("&").append("corpId").append("=").append(WatermarkClockInPlugin.this.getCorpId());
                        String query = URLEncoder.encode(queryBuilder.toString());
                        if (!TextUtils.isEmpty("query")) {
                            // Uses "?" or "&" according to firstParam and then clears firstParam,
                            // so the page parameter that follows is joined with "&".
                            urlBuilder.url = StringUtils2.concat(new String[]{urlBuilder.url, urlBuilder.firstParam ? "?" : "&", "query", "=", query});
                            urlBuilder.firstParam = false;
                        }
                        // The page path is encoded too, so "pages/stat/index" is sent as
                        // "pages%2Fstat%2Findex".
                        WebViewInterface.getInstance().openUrl(view.getContext(), StringUtils2.concat(new String[]{urlBuilder.url, urlBuilder.firstParam ? "?" : "&", "page=", URLEncoder.encode(urlBuilder.page)}), null);
                    }
                }
            });
        }
    }

    /**
     * Returns null without a bound context. Otherwise it prefers the context's conversation, falls
     * back to the message's conversation, and passes the result, possibly null, to the org id
     * lookup.
     */
    private String getCorpId() {
        if (this.pluginContext == null) {
            return null;
        }
        Conversation conversation = this.pluginContext.conversation;
        if (conversation == null && this.pluginContext.message != null) {
            conversation = this.pluginContext.message.conversation();
        }
        long orgId = IMInterface.getInstance().getConversationOrgId(conversation);
        return OAInterface.getInstance().getCorpIdByOrgId(orgId);
    }
}

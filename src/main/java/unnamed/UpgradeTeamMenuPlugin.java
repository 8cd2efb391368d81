/*
 * Adds a settings row that opens a team-upgrade web page for the current conversation. createView
 * builds it only when the gray switch is on, the user created the conversation, it is a normal
 * group and isMenuHidden(2017) is false. Otherwise it returns null. A tap opens the page in a
 * common web view with the conversation id in the URL.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

/**
 * 群设置里面的升级团队菜单插件
 */
@RegisterPlugin(value = "im_conversationSetting_menu_create_org_plugin",
    cacheType = PluginCacheType.NO_CACHE,
    description = "群设置里面的升级团队插件")
public class UpgradeTeamMenuPlugin extends ConversationSettingMenuPlugin {

  @Override
  public final View createView() {
    boolean showCreateGroup = ImGrayUtil.isNormalGroupCreateOrgEnabled()
        && ConversationPermissions2.isCreator(this.menuContext.conversation) && ConversationUtils.isNormalGroup(this.menuContext.conversation);
    // The conditions are checked before the cached-row check, so a row built earlier is still
    // dropped once any of them fails.
    if (!showCreateGroup || isMenuHidden(2017)) {
      return null;
    }

    if (rootView != null) {
      return rootView;
    }
    inflateView(ChatResources.Layout.con_setting_menu_item_anchor);
    TextView textView = (TextView) rootView.findViewById(ChatResources.Id.menu_item_title);
    textView.setText(ChatResources.ChatStringIds.dt_quick_create_org);

    rootView.setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        // A tap with no conversation does nothing.
        if (menuContext.conversation != null) {
          String cid = menuContext.conversation.conversationId();
          // The conversation id fills the cid query value, and the URL is passed through
          // DebugFlags.wrapUrl before it is bundled.
          String url = String.format("https://n.app.example/app/agile-group-manage/team/index.html?cid=%s#/", cid);
          Bundle bundle = new Bundle();
          bundle.putString("url", DebugFlags.wrapUrl(url));
          LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(menuContext.activity, bundle);
        }
      }
    });
    return rootView;
  }

  @Override
  public final int getLayoutId() {
    return ChatResources.Layout.con_setting_menu_item_anchor;
  }

  @Override
  public final boolean isEnabled() {
    // Unlike the group-type and shortcut plugins here, this one reports itself as not enabled.
    return false;
  }
}

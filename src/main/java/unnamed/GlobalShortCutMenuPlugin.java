/*
 * Builds the shortcut-bar toggle row in conversation settings. createView inflates the row once,
 * then asks the toolbar service for the conversation's scene settings. The asynchronous reply
 * decides whether the row stays visible and sets the toggle's first state. A tap on the toggle
 * records a tracking event and writes the new global status to the cloud setting service. Its
 * callback then either confirms the toggled state or restores the previous one. updateToggle keeps
 * toggle and hint text in step and needs both views already looked up by createView.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.chat.toolbar.utils.SingleChatToolbarHelper;
import com.alibaba.android.dingtalkim.chat.toolbar.utils.SingleChatToolbarHelper$1;
import com.alibaba.android.dingtalkim.chat.toolbar.utils.SingleChatToolbarHelper$2;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import java.util.HashMap;
import java.util.Map;

// 群设置里面的快捷菜单插件
@RegisterPlugin(value = "im_conversationSetting_menu_globalShortCut_plugin",
    cacheType = PluginCacheType.NO_CACHE, description = "群设置里面的快捷菜单插件")
public class GlobalShortCutMenuPlugin extends ConversationSettingMenuPlugin {

  /**
   * Set in createView; updateToggle and the click listener read it, so neither may run before the
   * row is inflated.
   */
  ToggleButton shortcutToggle;
  /**
   * Hint under the toggle whose text updateToggle switches between the on and off descriptions.
   */
  private TextView shortcutHintView;

  @Override
  public final View createView() {
    // Returns the row built earlier, so the settings request below is sent only on the first call.
    if (rootView != null) {
      return rootView;
    }

    inflateView(ChatResources.Layout.con_setting_menu_item_global_shotcut);
    TextView textView = (TextView) rootView.findViewById(ChatResources.Id.menu_item_title);
    textView.setText(ChatResources.ChatStringIds.dt_chat_shortcut_bar);
    // 通过开关控制按钮隐藏/显示
    shortcutToggle = (ToggleButton) rootView.findViewById(ChatResources.Id.plugin_toggle);
    shortcutHintView = (TextView) rootView.findViewById(ChatResources.Id.plugin_hint);

    Conversation conversation = menuContext.conversation;
    if (conversation != null) {
      // The request's listener is wrapped together with the host activity. Until the reply
      // arrives, the row keeps the visibility its layout gives it.
      ImServiceProvider.getInstance().getToolbarService()
              .getSceneSettings(conversation.conversationId(), CallbackProxyFactory.create(new ApiEventListener() {
                @Override
                public void onDataReceived(Object data) {
                  ToolbarSetting setting = (ToolbarSetting) data;
                  if (setting != null) {
                    // Reads the conversation from the menu context again at reply time instead of
                    // reusing the one captured when the request was sent.
                    Conversation conversation = menuContext.conversation;
                    if (conversation != null && setting != null) {
                      // The row is shown only when the setting's mode equals 1 and the toolbar is
                      // not disabled for this conversation. For example, mode 1 with the toolbar
                      // enabled shows the row, and any other mode hides it.
                      boolean visible = setting.mode == 1 && !ConversationUtils.isToolbarDisabled(conversation);
                      rootView.setVisibility(visible ? View.VISIBLE : View.GONE);

                      if (visible) {
                        // The toggle starts checked when either the local helper or the server
                        // setting reports the toolbar as on.
                        boolean on = SingleChatToolbarHelper.isToolbarOn(conversation) || setting.isOn();
                        updateToggle(on);
                        // The listener is attached only when the row is visible, so a hidden row
                        // never sends status updates.
                        shortcutToggle.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("type", "oto");
                            // A ToggleButton flips its checked state before click listeners run,
                            // so isChecked here already holds the new state. Both the tracked
                            // status and the value sent to the server use it.
                            params.put("status", shortcutToggle.isChecked() ? "on" : "off");
                            TrackerManager.getInstance().ctrlClicked("chat_setting_global_toolbar_status_click", params);
                            final boolean checked = shortcutToggle.isChecked();
                            Callback statusCallback = new Callback() {
                              @Override
                              public void onSuccess(Object data) {
                                Logger4.log("IMConversationSettingMenuPlugin", StringUtils2.join(new Object[]{
                                        "[updateGlobalToolbarStatus] success, checked: ", checked}));
                                //同步ui
                                updateToggle(checked);
                                // After a successful write, the helper is told the new state
                                // through a task posted to the main handler.
                                MainHandler.getInstance().post(new SingleChatToolbarHelper$2(SingleChatToolbarHelper.Holder.INSTANCE, checked));
                              }

                              @Override
                              public void onProgress(Object data, int progress) {
                              }

                              @Override
                              public void onException(String code, String reason) {
                                Logger4.log("IMConversationSettingMenuPlugin", StringUtils2.join(new String[]{
                                        "[updateToolbarStatus] error, ", code, ", error = ", reason}));
                                ActivityUtils2.showError(code, reason);
                                // On failure the toggle is set to the opposite of the requested
                                // state, undoing the flip the tap made.
                                updateToggle(!checked);
                              }
                            };
                            SingleChatToolbarHelper helper = SingleChatToolbarHelper.Holder.INSTANCE;
                            final Callback callback = CallbackProxyFactory.create(statusCallback, Callback.class, menuContext.activity);
                            // Stores the global status as the string "1" for on or "0" for off,
                            // with scope ALL. The activity-bound callback is handed over inside
                            // the helper's callback wrapper.
                            IMEngine.getIMService(CloudSettingService.class)
                                    .updateString("dt_im", "im_toolbar_oto_global_status", checked ? "1" : "0",
                                            CloudSetting.EffectScopeType.ALL, new SingleChatToolbarHelper$1(helper, callback));
                          }
                        });
                      }
                    }

                  }
                }

                @Override
                public void onProgress(Object data, int progress) {

                }

                @Override
                public void onException(String code, String reason) {
                  // A load failure is only logged: the row keeps its layout visibility and gets no
                  // click listener.
                  Logger4.log("IMConversationSettingMenuPlugin", StringUtils2.join(new String[]{
                          "[loadToolbarSetting] error, ", code, ", error = ", reason}));
                }
              }, ApiEventListener.class, menuContext.activity));

    }
    return rootView;
  }

  /**
   * Sets the toggle and picks the matching hint in one place, so the two never disagree.
   */
  private void updateToggle(boolean on) {
    shortcutToggle.setChecked(on);
    if (on) {
      shortcutHintView.setText(AppResources5.StringRes.dt_total_single_chat_shortcut_bar_desc_on);
    } else {
      shortcutHintView.setText(AppResources5.StringRes.dt_total_single_chat_shortcut_bar_desc_off);
    }
  }

  /**
   * Must name the same layout that createView inflates.
   */
  @Override
  public final int getLayoutId() {
    return ChatResources.Layout.con_setting_menu_item_global_shotcut;
  }

  @Override
  public final boolean isEnabled() {
    return true;
  }
}
